// Stand-in for the ads SDK's banner view (no ads SDK and no ad server here): an empty view whose
// every load answers "no fill", so the app keeps its no-ad layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // Always no fill; the SDK fetches a real ad.
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
