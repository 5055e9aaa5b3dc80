/*
 * One-shot CountDownTimer that defers turning the new text view into a sticker. When it finishes,
 * it builds the text view's drawing cache, adds that bitmap as a sticker on the shown sticker
 * layout, and dismisses the text dialog.
 */
package com.belsatra.hordingdualphotoframe;

import android.os.CountDownTimer;
import android.view.View;

class PreviewTimer extends CountDownTimer {
    final TextConfirmClickListener outer;

    PreviewTimer(TextConfirmClickListener outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        outer.outer.activity.textView.setDrawingCacheEnabled(true);
        outer.outer.activity.textView.buildDrawingCache();
        // Add sticker
        Edit_Add_Photo_Activity.stickerLayout.setVisibility(View.VISIBLE);
        Edit_Add_Photo_Activity.stickerLayout.addSticker(outer.outer.activity.textView.getDrawingCache());
        outer.dialog.dismiss();
    }
}
