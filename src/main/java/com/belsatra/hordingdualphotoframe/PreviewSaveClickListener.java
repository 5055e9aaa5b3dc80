/*
 * Save button handler for the edit screen. It calls getPreview on the static sticker layout, hides
 * the picture panel with the side animation, hides the menus and galleries, clears the flipped and
 * imageSelected flags, and runs the activity's SaveImageTask. Any exception, or a
 * NoSuchMethodError, is printed rather than thrown.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class PreviewSaveClickListener implements View.OnClickListener {

    final Edit_Add_Photo_Activity activity;

    PreviewSaveClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {


            Edit_Add_Photo_Activity.stickerLayout.getPreview();


            activity.selectPicLayout.setVisibility(View.GONE);

            activity.selectPicLayout.startAnimation(activity.sideRightAnim);

            activity.leftMenuOptions.setVisibility(View.GONE);

            activity.flipped = false;
            activity.imageSelected = false;
            activity.overlaySeekBar.setVisibility(View.GONE);
            activity.overlayGallery.setVisibility(View.GONE);
            activity.frameScrollView.setVisibility(View.GONE);

            activity.stickerGallery.setVisibility(View.GONE);

            // SaveImageTask is an inner class of the activity, so it is created through that
            // instance; the path string is the task's execute argument.
            activity.new SaveImageTask()
                    .execute("/sdcard/abc.jpg");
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
