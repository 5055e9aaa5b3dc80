/*
 * Forwards a tap on a row's share button to the host's onShare, passing the position captured at
 * bind time.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CreationAdapter adapter;
    final int position;

    ShareClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onShare(position);
    }
}
