/*
 * OK button of the text dialog. It builds a size-60 TextView in the helper's color and font and
 * adds it, invisible, to the activity's main frame. It then starts a 1 ms PreviewTimer that turns
 * the view into a sticker and closes the dialog; INVISIBLE still lets the view take part in
 * layout.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

class TextConfirmClickListener implements View.OnClickListener {
    final TextDialogClickListener outer;
    final Dialog dialog;

    TextConfirmClickListener(TextDialogClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        outer.activity.textView = new TextView(outer.activity);
        outer.activity.textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        outer.activity.textView.setTextColor(outer.activity.imageHelper.getColor());
        // The font is the fontFileNames entry at the helper's font index, so that index must stay
        // within the array.
        outer.activity.textView.setTypeface(Typeface.createFromAsset(outer.activity.getAssets(), outer.activity.fontFileNames[outer.activity.imageHelper
                .getFontIndex()]));
        outer.activity.textView.setTextSize(60);
        String txt = outer.activity.textInput.getText().toString().trim();
        Log.e("et text", txt);
        outer.activity.textView.setText(" " + txt + " ");


        // For example, input of two spaces trims to "", is padded to "  " and trims to "" again,
        // so the toast shows and the dialog stays open for another try.
        if (outer.activity.textView.getText().toString().trim().length() == 0) {
            Toast.makeText(outer.activity, "PLEASE ENTER TEXT", Toast.LENGTH_SHORT)
                    .show();

        } else {


            outer.activity.textView.setVisibility(View.INVISIBLE);
            outer.activity.textView.setDrawingCacheEnabled(false);
            outer.activity.mainFrame.addView(outer.activity.textView);
            // turn the text view into a sticker once the timer finishes

            new PreviewTimer(this, 1, 1).start();

        }
    }
}
