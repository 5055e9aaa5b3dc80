/*
 * Shares the saved image to one named app. It first asks the activity whether that package is
 * installed; if so, it sends the usual captioned image intent restricted to that package, and
 * otherwise it shows a long toast asking the user to install the app.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareInstagramListener implements View.OnClickListener {
    final Save_Image_PreView_Activity activity;

    ShareInstagramListener(Save_Image_PreView_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isAppInstalled("com.instagram.android", activity)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Create By : " + AppInfo.createdBy);
            // setPackage limits resolution to this single app, so no chooser is offered.
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    "com.belsatra.hordingdualphotoframe.provider", new File(AppInfo.savedImagePath)
            ));
            activity.startActivity(shareIntent);
            // Returning here means the install toast below runs only when the installed check
            // fails.
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Please Install Instagram", Toast.LENGTH_LONG).show();
    }
}
