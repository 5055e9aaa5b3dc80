/*
 * Connects the text dialog's font spinner to the activity's imageHelper: each selection passes the
 * spinner row's position on as the font index.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.View;
import android.widget.AdapterView;

/**
 * Makes the chosen spinner row the text's font.
 */
class FontSelectListener implements AdapterView.OnItemSelectedListener {
    final TextDialogClickListener outer;

    FontSelectListener(TextDialogClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is used unchanged, so the spinner rows must be in the same order as the
        // fonts imageHelper indexes.
        outer.activity.imageHelper.setFontIndex(position);
    }

    /**
     * Left empty: losing the selection keeps the last font.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
