/*
 * Forwards a tap on a row's image to the host's onPreview, passing the position the row had when
 * it was bound.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final CreationAdapter adapter;
    final int position;

    PreviewClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPreview(position);
    }
}
