/*
 * Ad listener whose only action, when the ad is closed, is calling fallbackFour on the given edit
 * activity.
 */
package com.belsatra.hordingdualphotoframe;

class AdFourthCallback extends com.google.android.gms.ads.AdListener {
    final Edit_Add_Photo_Activity activity;

    AdFourthCallback(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.fallbackFour();

    }
}
