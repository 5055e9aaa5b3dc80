/*
 * Shows the hording12 frame in mainImage2 and hides mainImage with GONE, then calls
 * showAdFourThenFallback on the activity after the swap.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class Frame12Listener implements View.OnClickListener {
    final Edit_Add_Photo_Activity activity;

    Frame12Listener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mainImage2.setImageResource(R.mipmap.hording12);
        activity.mainImage.setVisibility(View.GONE);

        activity.showAdFourThenFallback();
    }
}
