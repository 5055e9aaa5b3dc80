/*
 * Toggles the overlay panel in the editor, using activity.imageSelected as the open/closed flag.
 * When the flag is set, it plays the right-slide animation on the overlay gallery and seek bar and
 * hides every panel. When it is clear, it plays the left-slide animation and shows only the
 * overlay gallery and seek bar. Each tap flips the flag, so two taps return to the starting state.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    TogglePanelClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getPreview runs on every tap, before either branch and outside the try block.
        Edit_Add_Photo_Activity.stickerLayout.getPreview();
        try {
            if (activity.imageSelected) {
                activity.overlayGallery.startAnimation(activity.sideRightAnim);
                activity.overlaySeekBar.startAnimation(activity.sideRightAnim);
                activity.imageSelected = false;
                activity.overlayGallery.setVisibility(View.GONE);
                activity.frameScrollView.setVisibility(View.GONE);
                activity.stickerGallery.setVisibility(View.GONE);
                activity.overlaySeekBar.setVisibility(View.GONE);
                activity.leftMenuOptions.setVisibility(View.GONE);
                // Returning skips the opening branch. The flag was cleared above, so the next tap
                // opens the panel again.
                return;
            }
            activity.overlayGallery.startAnimation(activity.sideLeftAnim);
            activity.overlaySeekBar.startAnimation(activity.sideLeftAnim);
            activity.imageSelected = true;
            activity.overlayGallery.setVisibility(View.VISIBLE);
            activity.frameScrollView.setVisibility(View.GONE);
            activity.stickerGallery.setVisibility(View.GONE);
            activity.overlaySeekBar.setVisibility(View.VISIBLE);
            activity.leftMenuOptions.setVisibility(View.GONE);
        } catch (NumberFormatException e) {
            // The catches run from specific types to Exception; NoSuchMethodError needs its own
            // catch because it is an Error. Each one only prints the trace.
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
