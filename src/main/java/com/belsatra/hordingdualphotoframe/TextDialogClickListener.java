/*
 * Opens the text dialog. It first hides the picture panel, menus and galleries and clears the flip
 * and selection flags, then shows an untitled dialog that cannot be canceled. The dialog's input,
 * font spinner and color button are stored on the activity, where TextConfirmClickListener,
 * ColorPickClickListener and TextColorSelectListener reach them through this listener. Each
 * opening installs a fresh ImageHelper that carries over the previous color.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belsatra.hordingdualphotoframe.helper.ImageHelper;

class TextDialogClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    TextDialogClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {


            activity.leftMenuOptions.setVisibility(View.GONE);
            activity.flipped = false;
            activity.imageSelected = false;
            activity.overlaySeekBar.setVisibility(View.GONE);
            activity.overlayGallery.setVisibility(View.GONE);
            activity.frameScrollView.setVisibility(View.GONE);

            activity.stickerGallery.setVisibility(View.GONE);
            activity.selectPicLayout.setVisibility(View.GONE);
            activity.selectPicLayout.startAnimation(activity.sideRightAnim);
            // custom dialog
            final Dialog dialog = new Dialog(activity);
            // The window feature must be requested before setContentView, otherwise the dialog
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.text_custom_dialog_phtfrm);

            // setCancelable(false) means back presses and taps outside do not dismiss the dialog,
            // so it closes only through its own buttons' handlers.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.setCancelable(false);

            // The views are looked up in the dialog because they belong to its inflated layout,
            // and they are stored on the activity for the confirm and color listeners.
            activity.textInput = dialog.findViewById(R.id.et_view);

            dialog.setTitle("Text Appearance");

            dialog.show();

            activity.fontSpinner = dialog.findViewById(R.id.spinner_text_style);

            activity.colorButton = dialog.findViewById(R.id.ibtn_color_text);

            // The spinner lists fontFileNames through the activity's inner FontSpinnerAdapter;
            // TextConfirmClickListener later indexes the same array with the helper's font index.
            activity.fontSpinner.setAdapter(activity.new FontSpinnerAdapter(
                    activity, R.layout.spinner_row, activity.fontFileNames));
            activity.fontSpinner.setOnItemSelectedListener(new FontSelectListener(this));


            // Reads the old helper's color before the helper is replaced, so the swatch shows the
            // previous color and the new helper carries it on.
            int color = activity.imageHelper.getColor();
            activity.colorButton.setBackgroundColor(color);
            activity.imageHelper = new ImageHelper();
            activity.imageHelper.setColor(color);
            activity.colorButton.setOnClickListener(new ColorPickClickListener(this));

            Button cancelButton = dialog.findViewById(R.id.btn_cancel);


            // The cancel and OK handlers both receive this listener, reaching the activity through
            // it, and the dialog they act on.
            cancelButton.setOnClickListener(new TextCancelClickListener(this, dialog));

            Button okButton = dialog.findViewById(R.id.btn_ok);


            okButton.setOnClickListener(new TextConfirmClickListener(this, dialog));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
