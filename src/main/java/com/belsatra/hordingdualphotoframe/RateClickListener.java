/*
 * Sends a view intent for AppInfo.appStoreUrl when the rate button is clicked, and shows a toast
 * instead when no installed app can open that address.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the app's store page, as the rate_us menu item does.
 */
class RateClickListener implements View.OnClickListener {
    final Main_Activity activity;

    RateClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.appStoreUrl));
        // startActivity throws ActivityNotFoundException when nothing handles the intent; catching
        // it keeps the click from crashing the screen.
        try {
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
