/*
 * Turns a click in the sticker gallery into a new sticker: the position picks a drawable id from
 * the activity's stickerResIds, which is decoded and added to the shared static stickerLayout.
 */
package com.belsatra.hordingdualphotoframe;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Adds the sticker picture at the clicked gallery position to the sticker layout.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final Edit_Add_Photo_Activity activity;

    StickerItemClickListener(Edit_Add_Photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The gallery position indexes stickerResIds directly, so the gallery must list its
        // stickers in the same order as that array.
        Edit_Add_Photo_Activity.stickerLayout.addSticker(
                BitmapFactory.decodeResource(activity.getResources(), activity.stickerResIds[position]));
    }
}
