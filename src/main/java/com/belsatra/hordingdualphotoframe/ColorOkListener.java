/*
 * Reads the colour from the activity's colorPickerView when OK is pressed and gives it to the
 * ColorSelectListener, then closes the dialog.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Dialog;
import android.view.View;

/**
 * Hands the picked colour to the listener and closes the colour dialog.
 */
class ColorOkListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;
    final Edit_Add_Photo_Activity.ColorSelectListener listener;
    final Dialog dialog;

    ColorOkListener(Edit_Add_Photo_Activity activity, Edit_Add_Photo_Activity.ColorSelectListener listener, Dialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The colour is read at click time, so it is whatever the last touch on the picker or the
        // last setColor left there.
        listener.onColorSelected(activity.colorPickerView.getColor());
        // Dismissal comes after the callback, so an exception thrown by onColorSelected leaves the
        // dialog open.
        dialog.dismiss();
    }
}
