/*
 * Switches the editor to the picture-selection panel. It slides selectPicLayout in with the left
 * animation and hides the menu, the frame strip, the overlay controls and the sticker gallery. It
 * then calls getPreview on the static stickerLayout shared through the activity class.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class ShowPreviewClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    ShowPreviewClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.selectPicLayout.setVisibility(View.VISIBLE);
            activity.selectPicLayout.startAnimation(activity.sideLeftAnim);
            activity.leftMenuOptions.setVisibility(View.GONE);
            activity.frameScrollView.setVisibility(View.GONE);
            activity.overlaySeekBar.setVisibility(View.GONE);
            activity.overlayGallery.setVisibility(View.GONE);
            activity.leftMenuOptions.setVisibility(View.GONE);
            activity.stickerGallery.setVisibility(View.GONE);
            Edit_Add_Photo_Activity.stickerLayout.getPreview();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
