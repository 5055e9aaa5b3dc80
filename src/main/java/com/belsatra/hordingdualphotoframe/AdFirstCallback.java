/*
 * Ad listener whose only action, when the ad is closed, is calling openGallery on the given edit
 * activity.
 */
package com.belsatra.hordingdualphotoframe;

class AdFirstCallback extends com.google.android.gms.ads.AdListener {
    final Edit_Add_Photo_Activity activity;

    AdFirstCallback(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

        activity.openGallery();

    }
}
