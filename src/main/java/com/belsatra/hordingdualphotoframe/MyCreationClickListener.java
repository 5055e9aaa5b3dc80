/*
 * Starts MyCreation_Activity from the main screen on a click, with no extras and no ad first.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of saved pictures.
 */
class MyCreationClickListener implements View.OnClickListener {
    final Main_Activity activity;

    MyCreationClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The list screen reads the save folder itself in onCreate, so nothing needs passing.
        activity.startActivity(new Intent(activity, MyCreation_Activity.class));
    }
}
