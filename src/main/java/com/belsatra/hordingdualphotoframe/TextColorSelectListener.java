/*
 * Receives the color picked for the text and applies it to the dialog's swatch button and to the
 * activity's image helper.
 */
package com.belsatra.hordingdualphotoframe;

class TextColorSelectListener implements Edit_Add_Photo_Activity.ColorSelectListener {
    final ColorPickClickListener outer;

    TextColorSelectListener(ColorPickClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onColorSelected(int color) {
        outer.outer.activity.colorButton.setBackgroundColor(color);
        outer.outer.activity.imageHelper.setColor(color);
    }
}
