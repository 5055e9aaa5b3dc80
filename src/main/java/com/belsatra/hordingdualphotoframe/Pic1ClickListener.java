package com.belsatra.hordingdualphotoframe;

import android.view.View;

/**
 * Picks the first photo, after the first interstitial when one is loaded.
 */
class Pic1ClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Pic1ClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The order of ad and gallery is left to showAdThenOpenGallery.
        activity.showAdThenOpenGallery();
    }
}
