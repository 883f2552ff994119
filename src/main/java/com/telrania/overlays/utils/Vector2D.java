package com.telrania.overlays.utils;

import android.graphics.PointF;

/**
 * A 2D vector; set(Vector2D) is PointF's set(PointF).
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * Signed angle in degrees from the direction of from to the direction of to, between -360
     * and 360; on screen (y down) a positive angle is clockwise, as in View.setRotation.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        // atan2 takes y first. Each angle is within -180..180 degrees, so their difference can
        // pass 180 and is not wrapped.
        double fromAngle = Math.atan2(from.y, from.x);
        double toAngle = Math.atan2(to.y, to.x);
        return (float) Math.toDegrees(toAngle - fromAngle);
    }
}
