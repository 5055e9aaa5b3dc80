/*
 * Lets the user drag, pinch-scale and twist-rotate a view by touch. onTouch passes every event to
 * a ScaleGestureHelper, whose listener turns two-finger changes into a TransformState (scale
 * factor, rotation delta, focus movement and pivot) and applies it to the view. Single-pointer
 * drags are handled in onTouch itself and are skipped while a scale gesture is in progress. The
 * three enabled flags turn each kind of change off, and minScale and maxScale bound the resulting
 * scale.
 */
package com.belsatra.hordingdualphotoframe;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.hordingdualphotoframe.gesture.ScaleGestureHelper;

public class TransformTouchListener implements View.OnTouchListener {

    public boolean rotationEnabled = true;
    public boolean scaleEnabled = true;
    public boolean translationEnabled = true;

    private float lastX;
    private float lastY;
    /**
     * Id of the pointer that drives single-finger dragging, or INVALID_POINTER_ID when no pointer
     * is tracked.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * One step of a gesture: scale multiplies the current scale, rotation is degrees added to the
     * current rotation, deltaX and deltaY are the focus movement, and pivotX and pivotY are the
     * point the change is applied around.
     */
    private class TransformState {
        public float scale;
        public float rotation;
        public float deltaX;
        public float deltaY;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
    }

    private class TransformGestureListener extends ScaleGestureHelper.ScaleGestureListener {
        private float focusX;
        private float focusY;
        private AngleTracker angleTracker = new AngleTracker(focusX, focusY);

        /**
         * Records the starting focus point and the span vector between the fingers; each later
         * step measures rotation and translation against them.
         */
        @Override
        public boolean onScaleBegin(View view, ScaleGestureHelper scaleGestureHelper) {
            focusX = scaleGestureHelper.getFocusX();
            focusY = scaleGestureHelper.getFocusY();
            angleTracker.set(scaleGestureHelper.getSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureHelper scaleGestureHelper) {
            TransformState state = new TransformState();
            // A disabled part gets the identity value (1 for scale, 0 for rotation and movement),
            // so applyTransform leaves that property as it is.
            state.scale = scaleEnabled ? scaleGestureHelper.getScaleFactor() : 1.0f;
            state.rotation = rotationEnabled ? AngleTracker.angleBetween(angleTracker, scaleGestureHelper.getSpanVector()) : 0.0f;
            state.deltaX = translationEnabled ? scaleGestureHelper.getFocusX() - focusX : 0.0f;
            state.deltaY = translationEnabled ? scaleGestureHelper.getFocusY() - focusY : 0.0f;
            state.pivotX = focusX;
            state.pivotY = focusY;
            // The outer fields are read at every step, so changes to minScale or maxScale take
            // effect on the next scale event.
            state.minScale = minScale;
            state.maxScale = maxScale;
            applyTransform(view, state);
            return false;
        }
    }

    private ScaleGestureHelper scaleHelper = new ScaleGestureHelper(new TransformGestureListener());

    public float maxScale = 10.0f;
    public float minScale = 0.1f;

    /**
     * Folds an angle back into the range -180 to 180 with a single 360-degree step: 190 becomes
     * -170 and -200 becomes 160. This holds for inputs within ±540.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * Maps the delta through the view's matrix as a vector, using rotation and scale but not
     * translation, so a move in the view's own coordinates becomes one in its parent's. For a view
     * scaled by 2, a delta of (5, 0) moves it 10 pixels.
     */
    private static void translateView(View view, float dx, float dy) {
        float[] points = new float[2];
        points[0] = dx;
        points[1] = dy;
        view.getMatrix().mapVectors(points);
        view.setTranslationX(view.getTranslationX() + points[0]);
        view.setTranslationY(view.getTranslationY() + points[1]);
    }

    // Moves the pivot and offsets the translation so the view stays where it is on screen.
    private static void setPivotKeepPosition(View view, float pivotX, float pivotY) {
        // Compares where the view's local origin lands before and after the pivot change and
        // subtracts the difference. Example: at scale 2 with no rotation, moving the pivot from
        // (0, 0) to (50, 0) moves the origin from 0 to 50 × (1 − 2) = −50, so translationX grows
        // by 50 and the content does not move.
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] points = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(points);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] points2 = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(points2);

            float dx = points2[0] - points[0];
            float dy = points2[1] - points[1];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }

    /**
     * The pivot is moved to the gesture focus first, so scaling and rotation happen around the
     * fingers; the focus movement is applied after that. Scale is clamped after multiplying: at
     * scale 8 with a factor of 1.5, the result of 12 is clamped to a maxScale of 10. Only scaleX
     * is read, and both axes are given the same value.
     */
    private static void applyTransform(View view, TransformState state) {
        setPivotKeepPosition(view, state.pivotX, state.pivotY);
        translateView(view, state.deltaX, state.deltaY);
        float newScale = Math.max(state.minScale, Math.min(state.maxScale, state.scale * view.getScaleX()));
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        view.setRotation(normalizeAngle(view.getRotation() + state.rotation));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the scale helper first, so it tracks pointers even when translation
        // is off. bringToFront then raises the touched view above its siblings on each event.
        scaleHelper.onTouchEvent(v, event);
        v.bringToFront();
        if (translationEnabled) {
            int actionMasked = event.getActionMasked();
            float x, y;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    lastX = x;
                    lastY = y;
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    // The active pointer can be missing, for example after ACTION_CANCEL sets it
                    // to INVALID_POINTER_ID; the move is then ignored.
                    if (pointerIndex == -1) {
                        break;
                    }
                    x = event.getX(pointerIndex);
                    y = event.getY(pointerIndex);
                    // lastX and lastY stay at the down point. Event coordinates are relative to
                    // the view, and because the view moves with the finger, the finger sits at
                    // about that local point again after each translation. Moves are ignored while
                    // scaling, so only the two-finger handler moves the view then.
                    if (!scaleHelper.isInProgress()) {
                        translateView(v, x - lastX, y - lastY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Works out which pointer lifted from the action's index bits. If it was the
                    // tracked pointer, tracking passes to one of the first two indexes: lifting
                    // index 0 hands over to index 1, and lifting any other index hands over to
                    // index 0. lastX and lastY are reset to the new pointer's position, so the
                    // drag does not jump.
                    int liftedPointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(liftedPointerIndex);
                    if (pointerId == activePointerId) {
                        int newPointerIndex = liftedPointerIndex == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
            }
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
