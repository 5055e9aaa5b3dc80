package com.belsatra.hordingdualphotoframe.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A field of colours: the hue runs from left to right, and from top to bottom each hue goes from
 * white through its full colour to black. A touch picks the colour under it, which a ring marks.
 */
public class ColorPickerView extends View {

    private static final int SIZE_DP = 240;

    private int color = Color.WHITE;
    private float markX;
    private float markY;
    private Bitmap field;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** The colour at (x, y) on a field w wide and h high. */
    static int colorAt(float x, float y, int w, int h) {
        // x is clamped to 0..w-1, so the hue stays below 360; on a field 240 wide, x = 120 gives
        // hue 180.
        float hue = 360f * Math.max(0, Math.min(x, w - 1)) / w;
        // t runs 0..2 down the field: at h = 241, y = 120 gives 1, full colour, and y = 240 gives
        // 2, black.
        float t = 2f * Math.max(0, Math.min(y, h - 1)) / (h - 1);
        // For t up to 1, saturation rises from white at full value; past 1, value falls toward
        // black.
        float[] hsv = {hue, Math.min(t, 1f), Math.min(2f - t, 1f)};
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps 240 dp unless the parent fixes or caps the size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The whole field is rebuilt for every new size, one colorAt call per pixel.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = colorAt(x, y, w, h);
            }
        }
        field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // Places the mark again for the new size, keeping the picked colour.
        setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field != null) {
            canvas.drawBitmap(field, 0, 0, null);
        }
        // Black ring on light colours, white on dark: yellow gives 255 + 255 = 510, above 300.
        markPaint.setColor(Color.red(color) + Color.green(color) > 300 ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(markX, markY, 8 * getResources().getDisplayMetrics().density, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Clamped like colorAt, so a drag past the edge stops the mark at the border.
            markX = Math.max(0, Math.min(event.getX(), getWidth() - 1));
            markY = Math.max(0, Math.min(event.getY(), getHeight() - 1));
            color = colorAt(markX, markY, getWidth(), getHeight());
            invalidate();
        }
        // Returning true for every action keeps the MOVE events coming after DOWN.
        return true;
    }

    /** Makes c the picked colour and marks where its hue and shade lie on the field. */
    public void setColor(int c) {
        color = c;
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        // Before layout the width is 0 and the mark sits at 0; onSizeChanged calls this again once
        // the size is known.
        markX = hsv[0] / 360f * getWidth();
        // The inverse of colorAt: saturation below 1 puts the mark in the top half, otherwise
        // value sets it; pure red (s = 1, v = 1) lands in the middle.
        markY = (hsv[1] < 1f ? hsv[1] : 2f - hsv[2]) * (getHeight() - 1) / 2f;
        invalidate();
    }

    public int getColor() {
        return color;
    }
}
