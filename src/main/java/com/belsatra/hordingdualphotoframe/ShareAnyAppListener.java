/*
 * Shares the last saved image through a send intent with no target package, so the system decides
 * which app receives it. The caption is the app name plus the creator.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

class ShareAnyAppListener implements View.OnClickListener {
    final Save_Image_PreView_Activity activity;

    ShareAnyAppListener(Save_Image_PreView_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Create By : " + AppInfo.createdBy);
        // The content URI comes from FileProvider, whose authority string must match the provider
        // declared in the manifest. getUriForFile throws IllegalArgumentException for a file
        // outside the provider's configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                activity.getApplicationContext(),
                "com.belsatra.hordingdualphotoframe.provider", new File(AppInfo.savedImagePath)
        ));
        activity.startActivity(shareIntent);
    }
}
