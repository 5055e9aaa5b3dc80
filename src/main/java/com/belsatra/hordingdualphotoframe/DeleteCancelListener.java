/*
 * Handles the delete dialog's negative button by only dismissing the dialog, leaving the file and
 * the list untouched.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteCancelListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
