package com.belsatra.hordingdualphotoframe.helper;

import android.graphics.Color;

/**
 * The text sticker's colour and font, as chosen in the text dialog.
 */
public class ImageHelper {

    /**
     * Red until the text dialog sets another colour.
     */
    private int color = Color.RED;
    private int fontIndex;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The index into the editor's font file names. */
    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    /** Readies the colour for the colour picker, whose colours are all opaque. */
    public void prepare() {
        // Forces full alpha and keeps RGB: 0x00FF0000 becomes 0xFFFF0000.
        color |= 0xFF000000;
    }
}
