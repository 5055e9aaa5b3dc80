package com.belsatra.hordingdualphotoframe;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects, each a colour-matrix filter set on an image view.
 */
class FrameEffects {

    /** Sets the 4x5 colour matrix m on the view, in place of any earlier effect. */
    private static void apply(ImageView view, float[] m) {
        // Each output row, red, green, blue then alpha, is its four weights times R, G, B, A plus
        // the fifth entry, on a 0..255 scale, clamped.
        view.setColorFilter(new ColorMatrixColorFilter(m));
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves the picture as it is, and above 1 the colours get stronger.
        matrix.setSaturation(saturation);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales each channel by its factor and adds offset to all three. */
    private static void scale(ImageView view, float r, float g, float b, float offset) {
        // The alpha row 0, 0, 0, 1, 0 keeps transparency. Example: r = 1.4 turns red 100 into 140,
        // and 200 into 280, clamped to 255.
        apply(view, new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }

    /** Contrast c around the middle grey. */
    private static void contrast(ImageView view, float c) {
        // Keeps mid grey fixed: c = 1.6 gives t = -76.8, and 128 * 1.6 - 76.8 = 128.
        float t = 128 * (1 - c);
        scale(view, c, c, c, t);
    }

    /** Turns the colours about the red (0), green (1) or blue (2) axis by the given degrees. */
    private static void rotate(ImageView view, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // The axis number follows ColorMatrix.setRotate: 0 red, 1 green, 2 blue.
        matrix.setRotate(axis, degrees);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void sepia(ImageView view, float offset) {
        // The same offset is added to all three colour rows; alpha is kept.
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, offset,
                0.349f, 0.686f, 0.168f, 0, offset,
                0.272f, 0.534f, 0.131f, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Grey. */
    static void applyEffect1(ImageView view) {
        saturation(view, 0f);
    }

    static void applyEffect2(ImageView view) {
        sepia(view, 0);
    }

    /** Negative. */
    static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself: 40 turns into 215.
        apply(view, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** Red tint. */
    static void applyEffect4(ImageView view) {
        scale(view, 1.4f, 0.8f, 0.8f, 0);
    }

    /** Green tint. */
    static void applyEffect5(ImageView view) {
        scale(view, 0.8f, 1.4f, 0.8f, 0);
    }

    /** Blue tint. */
    static void applyEffect6(ImageView view) {
        scale(view, 0.8f, 0.8f, 1.4f, 0);
    }

    /** Brighter. */
    static void applyEffect7(ImageView view) {
        // 60 is added to each channel, so anything above 195 clips to white.
        scale(view, 1, 1, 1, 60);
    }

    /** Darker. */
    static void applyEffect8(ImageView view) {
        scale(view, 1, 1, 1, -60);
    }

    /** More contrast. */
    static void applyEffect9(ImageView view) {
        contrast(view, 1.6f);
    }

    /** Less contrast. */
    static void applyEffect10(ImageView view) {
        contrast(view, 0.6f);
    }

    /** Vivid. */
    static void applyEffect11(ImageView view) {
        saturation(view, 2f);
    }

    /** Faded. */
    static void applyEffect12(ImageView view) {
        saturation(view, 0.4f);
    }

    /** Yellow tint. */
    static void applyEffect13(ImageView view) {
        scale(view, 1.3f, 1.3f, 0.7f, 0);
    }

    /** Cyan tint. */
    static void applyEffect14(ImageView view) {
        scale(view, 0.7f, 1.3f, 1.3f, 0);
    }

    /** Magenta tint. */
    static void applyEffect15(ImageView view) {
        scale(view, 1.3f, 0.7f, 1.3f, 0);
    }

    /** Warm. */
    static void applyEffect16(ImageView view) {
        scale(view, 1.2f, 1.05f, 0.85f, 10);
    }

    /** Cold. */
    static void applyEffect17(ImageView view) {
        scale(view, 0.85f, 1.05f, 1.2f, 10);
    }

    /** Hard black and white: grey, then strong contrast. */
    static void applyEffect18(ImageView view) {
        float c = 2.5f;
        float t = 128 * (1 - c);
        // Grey weights that sum to 1, scaled by c; with t = -192, grey 128 stays 128 and 100
        // becomes 250 - 192 = 58.
        float r = 0.299f * c, g = 0.587f * c, b = 0.114f * c;
        apply(view, new float[]{r, g, b, 0, t, r, g, b, 0, t, r, g, b, 0, t, 0, 0, 0, 1, 0});
    }

    static void applyEffect19(ImageView view) {
        rotate(view, 2, 60);
    }

    static void applyEffect20(ImageView view) {
        rotate(view, 0, 120);
    }

    /** Red and blue swapped. */
    static void applyEffect21(ImageView view) {
        // Red out takes blue in, blue out takes red in, and green is kept.
        apply(view, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Old photo: sepia, lifted. */
    static void applyEffect22(ImageView view) {
        sepia(view, 30);
    }

    static void applyEffectOriginal(ImageView view) {
        // Removes whatever filter an earlier effect set.
        view.clearColorFilter();
    }
}
