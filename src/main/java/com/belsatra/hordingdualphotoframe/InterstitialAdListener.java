package com.belsatra.hordingdualphotoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Opens the frame chooser once the interstitial closes.
 */
class InterstitialAdListener extends AdListener {
    final Main_Activity activity;

    InterstitialAdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Called only when a shown ad closes; a failed load never comes here.
        activity.openChooseFrame();
    }
}
