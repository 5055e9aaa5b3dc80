package com.belsatra.hordingdualphotoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Continues the activity's flow when the ad closes.
 */
class MyCreationAdCloseListener extends AdListener {
    final MyCreation_Activity activity;

    MyCreationAdCloseListener(MyCreation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.continueAfterAd();
    }
}
