package com.belsatra.hordingdualphotoframe;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the colour dialog and keeps the colour as it was.
 */
class ColorCancelListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;
    final Dialog dialog;

    ColorCancelListener(Edit_Add_Photo_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing reaches the select listener, so the colour in use stays as it was.
        dialog.dismiss();
    }
}
