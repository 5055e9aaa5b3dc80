package com.belsatra.hordingdualphotoframe.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.hordingdualphotoframe.AngleTracker;

/**
 * Follows a two-finger pinch on a view: its focus (the point between the fingers), the vector
 * between the fingers, and its scale against a baseline span taken when the pinch begins.
 */
public class ScaleGestureHelper {

    private final ScaleGestureListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float span;
    private float baselineSpan;
    private final AngleTracker spanVector = new AngleTracker(0, 0);

    public ScaleGestureHelper(ScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds one touch event. A pinch begins once two fingers are down, goes on with each move,
     * and ends when a finger lifts or the gesture is cancelled.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Any finger lifting ends the pinch, even with two others still down. onScaleEnd fires
        // only for a pinch that began, so a lone finger ends nothing.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP || event.getPointerCount() < 2) {
            if (inProgress) {
                inProgress = false;
                listener.onScaleEnd(view, this);
            }
            return true;
        }
        // Pointer indices 0 and 1 are used, not pointer ids; a third finger is ignored.
        spanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        span = spanVector.length();
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        if (!inProgress) {
            // The baseline is set before onScaleBegin, so getScaleFactor reads 1 inside it. If
            // onScaleBegin returns false, the next event tries to begin again.
            baselineSpan = span;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            baselineSpan = span;
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /** The span between the fingers now, against the span at the baseline. */
    public float getScaleFactor() {
        // A zero baseline, with both fingers on one point, gives 1 rather than a division by zero.
        // Baseline 40 and span 80 give 2.
        return baselineSpan > 0 ? span / baselineSpan : 1.0f;
    }

    /** The vector from the first finger to the second. */
    public AngleTracker getSpanVector() {
        // The same instance each time, overwritten by the next event; copy it to keep a value.
        return spanVector;
    }

    /**
     * Told of a pinch's begin, each step and its end. onScale returns true to make the current
     * span the new baseline, false to keep measuring against the old one.
     */
    public static class ScaleGestureListener {

        public boolean onScaleBegin(View view, ScaleGestureHelper helper) {
            return true;
        }

        public boolean onScale(View view, ScaleGestureHelper helper) {
            return true;
        }

        public void onScaleEnd(View view, ScaleGestureHelper helper) {
        }
    }
}
