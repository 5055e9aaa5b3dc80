package com.belsatra.hordingdualphotoframe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes large pictures at a reduced size, to spare memory.
 */
public class BitmapDecoder {

    /**
     * Reads the picture's size from forBounds, then decodes forPixels (a second stream over the
     * same data) with the largest power-of-two sample size that keeps both sides at least
     * reqWidth by reqHeight.
     */
    public static Bitmap decodeSampledBitmap(InputStream forBounds, InputStream forPixels, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(forBounds, null, options);
        int sampleSize = 1;
        // For 1000x600 asked at 250x150: 2 gives 500x300 and 4 gives 250x150. 8 would give 125 <
        // 250, so 4 is kept.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // A second stream, because the bounds pass has consumed the first.
        return BitmapFactory.decodeStream(forPixels, null, options);
    }
}
