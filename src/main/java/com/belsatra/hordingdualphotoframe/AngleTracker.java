package com.belsatra.hordingdualphotoframe;

import android.graphics.PointF;

/**
 * A 2-D vector, such as the one between the two fingers of a pinch.
 */
public class AngleTracker extends PointF {

    public AngleTracker(float x, float y) {
        super(x, y);
    }

    /**
     * The signed angle in degrees that turns a onto b, in -180..180; positive is clockwise on the
     * screen, where y points down, as in View.setRotation.
     */
    public static float angleBetween(AngleTracker a, AngleTracker b) {
        // Example: a = (1, 0) and b = (0, 1) give cross 1 and dot 0, so 90 degrees, a quarter turn
        // clockwise on screen.
        double cross = a.x * b.y - a.y * b.x;
        double dot = a.x * b.x + a.y * b.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
