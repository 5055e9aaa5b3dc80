package com.belsatra.hordingdualphotoframe;

import android.view.View;

/**
 * Shows the hording5 frame in the second image and hides the first.
 */
class Sticker5ClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Sticker5ClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Replaces any frame the second view held; the first image is hidden alongside.
        activity.mainImage2.setImageResource(R.mipmap.hording5);
        activity.mainImage.setVisibility(View.GONE);
    }
}
