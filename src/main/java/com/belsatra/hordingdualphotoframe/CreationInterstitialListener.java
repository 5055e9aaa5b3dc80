package com.belsatra.hordingdualphotoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Goes on with the viewer's flow once the interstitial closes.
 */
class CreationInterstitialListener extends AdListener {
    final Creation_View_Activity activity;

    CreationInterstitialListener(Creation_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Called only when a shown ad closes; a failed load never comes here.
        activity.onInterstitialDone();
    }
}
