/*
 * Shows the hording20 frame in mainImage2 when tapped, and sets mainImage to GONE so it stops
 * taking layout space.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class Frame20Listener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Frame20Listener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mainImage2.setImageResource(R.mipmap.hording20);
        activity.mainImage.setVisibility(View.GONE);
    }
}
