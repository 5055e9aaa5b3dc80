/*
 * Opens the activity's color dialog, seeded with the image helper's current color, and hands the
 * choice to a TextColorSelectListener.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;

class ColorPickClickListener implements View.OnClickListener {
    final TextDialogClickListener outer;

    ColorPickClickListener(TextDialogClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.activity.showColorDialog(outer.activity.imageHelper.getColor(), new TextColorSelectListener(this));
    }
}
