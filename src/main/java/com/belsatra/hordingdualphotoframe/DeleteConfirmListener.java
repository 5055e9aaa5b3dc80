/*
 * Carries out a confirmed delete for the row captured by its DeleteClickListener: it removes the
 * media store entry, shows a toast, drops the path from the adapter's list and refreshes the list.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            File file = new File(owner.adapter.paths.get(owner.position));
            // When the file is already gone, nothing is removed from the list, but the dialog
            // still closes below.
            if (file.exists()) {
                owner.adapter.deleteFromMediaStore(
                        owner.adapter.context.getContentResolver(),
                        new File(owner.adapter.paths.get(owner.position))
                );
                Toast.makeText(owner.adapter.context, "Image deleted", Toast.LENGTH_SHORT).show();
                owner.adapter.paths.remove(owner.position);
                owner.adapter.parent.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure, such as an index outside paths, is printed and swallowed, so the dialog
            // is still dismissed afterwards.
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
