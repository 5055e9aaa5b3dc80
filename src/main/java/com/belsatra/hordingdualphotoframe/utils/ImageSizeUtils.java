package com.belsatra.hordingdualphotoframe.utils;

/**
 * Sizes for decoding the editor's photo.
 */
public class ImageSizeUtils {

    /**
     * A fixed pixel count, not dp, so the same on every density.
     */
    private static final int TARGET_SIZE = 720;

    /** The edge in pixels that a photo is decoded to at least, on screens narrower than it. */
    public static int getTargetSize() {
        return TARGET_SIZE;
    }
}
