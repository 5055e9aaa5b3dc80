/*
 * Decodes the picture at AppInfo.savedImagePath into an image view and connects four share
 * buttons, each to a listener that holds this activity. isAppInstalled gets its answer from
 * whether the package manager can find info for the package name.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture just saved, with buttons to share it.
 */
public class Save_Image_PreView_Activity extends Activity {

    /** Whether the app with that package name is installed. */
    boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flags 0 asks for the basic info only; all that matters is whether the lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_image_preview_activity);
        ImageView savedImage = findViewById(R.id.iv_saved);
        // decodeFile returns null when the file cannot be decoded, leaving the view empty;
        // savedImagePath is expected to be set before this screen opens.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(AppInfo.savedImagePath));
        findViewById(R.id.btn_facebook).setOnClickListener(new ShareFacebookListener(this));
        findViewById(R.id.btn_instagram).setOnClickListener(new ShareInstagramListener(this));
        findViewById(R.id.btn_whatsapp).setOnClickListener(new ShareWhatsAppListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareAnyAppListener(this));
    }
}
