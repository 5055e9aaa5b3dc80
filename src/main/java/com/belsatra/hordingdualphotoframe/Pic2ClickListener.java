package com.belsatra.hordingdualphotoframe;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Starts the system image picker for the second photo (request code pickSecondImageRequest), and
 * makes the second photo view movable at half scale, as openGallery does for the first.
 */
class Pic2ClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Pic2ClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If no app can pick images, the throw is only logged and the touch and scale lines below
        // are skipped.
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Edit_Add_Photo_Activity.pickSecondImageRequest);
            // Set as soon as the picker starts, before any photo comes back, so it holds even when
            // the pick is cancelled.
            activity.mainImageView2.setOnTouchListener(new TransformTouchListener());
            // Half scale on both axes.
            activity.mainImageView2.setScaleX(0.5f);
            activity.mainImageView2.setScaleY(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
