package com.belsatra.hordingdualphotoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds bitmap stickers over the picture. The selected sticker shows a border and three handles:
 * remove at its top-left corner, rotate at its top-right and zoom at its bottom-right. A tap
 * selects a sticker and a drag moves it; dragging a handle rotates or scales the sticker about
 * its centre, and a tap on the remove handle takes it away.
 */
public class StickerLayout extends FrameLayout {

    /**
     * What the current touch does: set on ACTION_DOWN, back to NONE on ACTION_UP.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ROTATE = 3;
    private static final int REMOVE = 4;

    /** The stickers, the topmost last. */
    final List<Sticker> stickers = new ArrayList<>();
    /** The sticker whose border and handles show, or null. */
    Sticker selected;
    private Bitmap zoomIcon;
    private Bitmap removeIcon;
    private Bitmap rotateIcon;
    /**
     * Bitmap filtering smooths stickers once they are scaled or rotated.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, FrameLayout skips onDraw, and no stickers or handles would show.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp, in pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setZoomRes(int resId) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRemoveRes(int resId) {
        removeIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRotateRes(int resId) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    /** Adds the bitmap as a new sticker in the middle of the layout, and selects it. */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Centres the bitmap using the layout's current size. A sticker added before layout (size
        // 0) has its centre at (0, 0).
        sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Clears the selection, so the layout draws the stickers alone, with no border or handle. */
    public void getPreview() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // List order, so later stickers draw over earlier ones.
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
        if (selected != null) {
            float[] c = selected.corners();
            // Joins each corner to the next; % 8 closes the border from bottom-left back to
            // top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Handles draw after the border so they sit on top. Corner pairs: 0,1 top-left, 2,3
            // top-right, 4,5 bottom-right.
            drawHandle(canvas, removeIcon, c[0], c[1]);
            drawHandle(canvas, rotateIcon, c[2], c[3]);
            drawHandle(canvas, zoomIcon, c[4], c[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
        }
    }

    /** Which handle of the selected sticker lies under (x, y): REMOVE, ROTATE, ZOOM or NONE. */
    private int handleAt(float x, float y) {
        if (selected == null) {
            return NONE;
        }
        float[] c = selected.corners();
        // On a small sticker the handles can overlap. Remove then wins over rotate, and rotate
        // over zoom.
        if (near(removeIcon, c[0], c[1], x, y)) {
            return REMOVE;
        }
        if (near(rotateIcon, c[2], c[3], x, y)) {
            return ROTATE;
        }
        if (near(zoomIcon, c[4], c[5], x, y)) {
            return ZOOM;
        }
        return NONE;
    }

    private boolean near(Bitmap icon, float hx, float hy, float x, float y) {
        // With no icon set, the hit radius falls back to 24 dp.
        float radius = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) / 2f
                : 24 * getResources().getDisplayMetrics().density;
        return Math.hypot(x - hx, y - hy) <= radius;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker stickerAt(float x, float y) {
        // Searches from the end because the last sticker draws on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * A touch that starts on no sticker and no handle clears the selection and is left to the
     * views beneath, so the photos can still be moved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before stickers, so a handle lying outside its sticker still
                // takes the touch.
                mode = handleAt(x, y);
                if (mode == NONE) {
                    selected = stickerAt(x, y);
                    invalidate();
                    if (selected == null) {
                        // Returning false on a down means this gesture's later events go to the
                        // views beneath, not here.
                        return false;
                    }
                    // The touched sticker moves to the end, so it draws on top and wins later hit
                    // tests.
                    stickers.remove(selected);
                    stickers.add(selected);
                    mode = DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // selected is non-null here: a down that found no sticker returned false, so no
                // moves follow it.
                float[] centre = selected.centre();
                if (mode == DRAG) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // Scales by the finger's distance from the centre now, against its distance at
                    // the last event: 50 px then 60 px scales by 1.2. The guard skips a step that
                    // started exactly on the centre.
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    if (before > 0) {
                        float factor = (float) (Math.hypot(x - centre[0], y - centre[1]) / before);
                        selected.matrix.postScale(factor, factor, centre[0], centre[1]);
                    }
                } else if (mode == ROTATE) {
                    // The angle swept about the centre since the last event. Crossing ±180° gives
                    // a turn near ±360°, which rotates the same as the small turn.
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    selected.matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Removes only if the finger lifts still on the remove handle, so sliding off
                // cancels it.
                if (mode == REMOVE && handleAt(x, y) == REMOVE) {
                    stickers.remove(selected);
                    selected = null;
                }
                mode = NONE;
                break;
            default:
                break;
        }
        // Every event stores its point, so each move applies only the change since the previous
        // event.
        lastX = x;
        lastY = y;
        invalidate();
        // True keeps this gesture's later events coming here.
        return true;
    }

    /** A bitmap placed on the layout by its matrix. */
    static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The placed corners: top-left, top-right, bottom-right and bottom-left, x then y. */
        float[] corners() {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            // Corners in the bitmap's own pixels, mapped into layout coordinates.
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }

        float[] centre() {
            // Scaling and rotating about this point leave it where it is.
            float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(point);
            return point;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            // The test runs in the bitmap's own pixels, so a rotated or scaled sticker hits
            // exactly where it draws. Edges count as inside.
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }
}
