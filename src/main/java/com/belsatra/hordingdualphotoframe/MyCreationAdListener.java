/*
 * Makes the activity's ad container visible once an ad finishes loading. A failed load only defers
 * to the base class, so the container keeps whatever visibility it had.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MyCreationAdListener extends AdListener {
    final MyCreation_Activity activity;

    MyCreationAdListener(MyCreation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
