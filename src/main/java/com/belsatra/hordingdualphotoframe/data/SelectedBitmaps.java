package com.belsatra.hordingdualphotoframe.data;

import android.graphics.Bitmap;

/**
 * The two photos the editor opens with; the editor shows them in its two photo views.
 */
public class SelectedBitmaps {

    /**
     * Shared statics, so any activity can set or read them; each stays null until set.
     */
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
}
