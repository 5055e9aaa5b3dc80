/*
 * Ad listener whose only action, when the ad is closed, is calling fallbackTwo on the given edit
 * activity.
 */
package com.belsatra.hordingdualphotoframe;

class AdSecondCallback extends com.google.android.gms.ads.AdListener {
    final Edit_Add_Photo_Activity activity;

    AdSecondCallback(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {


        activity.fallbackTwo();
    }
}
