package com.belsatra.hordingdualphotoframe;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * When the banner loads, it is made visible; a failed load changes nothing.
 */
class CreationAdListener extends AdListener {
    final Creation_View_Activity activity;

    CreationAdListener(Creation_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Runs on each load; the viewer's adView must exist before loading begins.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
