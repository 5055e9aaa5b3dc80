package com.belsatra.hordingdualphotoframe;

import android.view.View;

/**
 * Opens the sticker gallery and hides the other panels.
 */
class StickerImageClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    StickerImageClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preview is refreshed first, so no sticker handle stays on while the panels change.
        Edit_Add_Photo_Activity.stickerLayout.getPreview();
        // A throw from any panel is only logged, and the panels after it keep their state.
        try {
            activity.imageSelected = false;
            activity.selectPicLayout.setVisibility(View.GONE);
            activity.overlayGallery.setVisibility(View.GONE);
            activity.overlaySeekBar.setVisibility(View.GONE);
            activity.frameScrollView.setVisibility(View.GONE);
            activity.stickerGallery.setVisibility(View.GONE);
            activity.leftMenuOptions.setVisibility(View.GONE);
            // Every panel, this one too, is hidden first, so only the sticker gallery is left
            // showing when it slides in.
            activity.stickerGallery.setVisibility(View.VISIBLE);
            activity.stickerGallery.startAnimation(activity.sideLeftAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
