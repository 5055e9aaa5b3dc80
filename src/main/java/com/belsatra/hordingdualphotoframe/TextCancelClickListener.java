/*
 * Dismisses the text dialog on cancel; nothing in it is handed on as a sticker.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the text dialog without adding a sticker.
 */
class TextCancelClickListener implements View.OnClickListener {
    final TextDialogClickListener outer;
    final Dialog dialog;

    TextCancelClickListener(TextDialogClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A font picked in the dialog's spinner has already gone to imageHelper through
        // FontSelectListener, so cancelling does not undo it.
        dialog.dismiss();
    }
}
