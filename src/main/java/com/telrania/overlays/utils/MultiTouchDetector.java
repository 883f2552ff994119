package com.telrania.overlays.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows two-finger gestures: the focus (midpoint of the two fingers), the span vector (from the
 * first finger to the second) and the scale factor (span length now over the span length of the
 * last step the listener consumed by returning true from onScale).
 */
public class MultiTouchDetector {

    /**
     * Callbacks of a gesture; by default they do nothing (a gesture is accepted at its start).
     */
    public static class MultiTouchListener {

        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        /**
         * Returning false keeps the previous span, so the next scale factor is measured from the
         * last consumed step.
         */
        public boolean onScale(View view, MultiTouchDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, MultiTouchDetector detector) {
        }
    }

    private final MultiTouchListener listener;

    private boolean inProgress;

    /**
     * Pointer ids of the two fingers of the gesture.
     */
    private int firstId = -1;
    private int secondId = -1;

    private float focusX;
    private float focusY;

    private final Vector2D currentSpanVector = new Vector2D();
    private float currentSpan;
    private float previousSpan;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The gesture follows the pointers at indexes 0 and 1. Fingers added while it is
                // in progress are not followed.
                if (!inProgress && event.getPointerCount() >= 2) {
                    firstId = event.getPointerId(0);
                    secondId = event.getPointerId(1);
                    update(event);
                    // Makes the factor of the first step start from this span.
                    previousSpan = currentSpan;
                    // If onScaleBegin returns false, the gesture stays unstarted, and a later
                    // POINTER_DOWN can start it.
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // update fails when a followed finger is missing from the event; that step is
                // skipped.
                if (inProgress && update(event) && listener.onScale(view, this)) {
                    // Only consumed steps move the baseline. If onScale returns false at span 110
                    // after 100, the factor at span 120 is 1.2, not about 1.09.
                    previousSpan = currentSpan;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int liftedId = event.getPointerId(event.getActionIndex());
                // Lifting a finger other than the two followed ones does not end the gesture.
                if (inProgress && (liftedId == firstId || liftedId == secondId)) {
                    end(view);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    end(view);
                }
                break;
        }
        return true;
    }

    /**
     * Reads both fingers; false when one of them is not in the event.
     */
    private boolean update(MotionEvent event) {
        int firstIndex = event.findPointerIndex(firstId);
        int secondIndex = event.findPointerIndex(secondId);
        if (firstIndex < 0 || secondIndex < 0) {
            return false;
        }
        float x1 = event.getX(firstIndex);
        float y1 = event.getY(firstIndex);
        float x2 = event.getX(secondIndex);
        float y2 = event.getY(secondIndex);
        focusX = (x1 + x2) / 2;
        focusY = (y1 + y2) / 2;
        currentSpanVector.set(x2 - x1, y2 - y1);
        currentSpan = currentSpanVector.length();
        return true;
    }

    private void end(View view) {
        inProgress = false;
        listener.onScaleEnd(view, this);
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

    public Vector2D getCurrentSpanVector() {
        return currentSpanVector;
    }

    public float getScaleFactor() {
        // Both fingers on one point give a zero span. The factor is then 1 instead of a division
        // by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1.0f;
    }
}
