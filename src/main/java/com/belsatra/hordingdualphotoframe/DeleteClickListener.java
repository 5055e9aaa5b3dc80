/*
 * Opens a cancelable yes/no confirmation dialog when a row's delete button is tapped. It passes
 * itself to both button listeners so they can reach the adapter and the bound position.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CreationAdapter adapter;
    final int position;

    DeleteClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the adapter's context, which must be an activity context for a
        // dialog window to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Sure to Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DeleteConfirmListener(this));
        builder.setNegativeButton("NO", new DeleteCancelListener(this));
        builder.show();
    }
}
