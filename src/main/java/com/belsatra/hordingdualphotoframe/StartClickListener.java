package com.belsatra.hordingdualphotoframe;

import android.view.View;

/**
 * Opens the frame chooser, after the interstitial when one is loaded.
 */
class StartClickListener implements View.OnClickListener {
    final Main_Activity activity;

    StartClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ad and the frame chooser order is left to showInterstitialThenOpenFrame.
        activity.showInterstitialThenOpenFrame();
    }
}
