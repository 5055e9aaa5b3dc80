/*
 * Ad listener whose only action, when the ad is closed, is calling openSaveImagePreview on the
 * given edit activity.
 */
package com.belsatra.hordingdualphotoframe;

class AdThirdCallback extends com.google.android.gms.ads.AdListener {
    final Edit_Add_Photo_Activity activity;

    AdThirdCallback(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.openSaveImagePreview();


    }
}
