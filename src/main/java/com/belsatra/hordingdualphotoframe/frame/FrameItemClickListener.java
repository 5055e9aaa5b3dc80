/*
 * Puts the clicked frame into the editor's static selectedBackgroundRes, then starts the editor
 * with a plain intent that carries no extras. The field has to be written before startActivity.
 */
package com.belsatra.hordingdualphotoframe.frame;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.hordingdualphotoframe.Edit_Add_Photo_Activity;

/**
 * Makes the clicked frame the editor's background and opens the editor.
 */
class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final Choose_Frame_Activity activity;

    FrameItemClickListener(Choose_Frame_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes frameResIds directly, because the adapter serves the array in its
        // own order.
        Edit_Add_Photo_Activity.selectedBackgroundRes = Choose_Frame_Activity.frameResIds[position];
        activity.startActivity(new Intent(activity, Edit_Add_Photo_Activity.class));
    }
}
