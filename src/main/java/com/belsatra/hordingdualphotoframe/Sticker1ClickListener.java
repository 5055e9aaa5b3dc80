package com.belsatra.hordingdualphotoframe;

import android.view.View;

/**
 * Shows the hording1 frame in the second image and hides the first.
 */
class Sticker1ClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Sticker1ClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Replaces any frame the second view held; the first image is hidden alongside.
        activity.mainImage2.setImageResource(R.mipmap.hording1);
        activity.mainImage.setVisibility(View.GONE);
    }
}
