/*
 * Shows the hording14 frame in mainImage2 when tapped, and sets mainImage to GONE so it stops
 * taking layout space.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class Frame14Listener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Frame14Listener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mainImage2.setImageResource(R.mipmap.hording14);
        activity.mainImage.setVisibility(View.GONE);
    }
}
