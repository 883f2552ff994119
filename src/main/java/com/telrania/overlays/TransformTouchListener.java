/*
 * Lets a view be dragged, pinched and rotated by changing its translation, scale, rotation and
 * pivot. Every touch event goes first to MultiTouchDetector, whose ScaleRotateListener turns a
 * two-finger gesture into a TransformInfo that applyTransform applies. onTouch then handles
 * one-finger drags itself. It tracks one pointer id and its start point, and skips the drag while
 * a multi-touch gesture is in progress. Public flags switch each kind of change on or off, and
 * minScale and maxScale bound the resulting scale.
 */
package com.telrania.overlays;

import android.view.MotionEvent;
import android.view.View;

import com.telrania.overlays.utils.MultiTouchDetector;
import com.telrania.overlays.utils.Vector2D;

public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Carries one event's change from onScale to applyTransform; a new instance is built on each
     * onScale call.
     */
    private class TransformInfo {

        public float deltaX;
        public float deltaY;

        public float deltaScale;
        public float deltaAngle;

        public float pivotX;
        public float pivotY;

        public float minimumScale;
        public float maximumScale;
    }

    public boolean enableRotation = true;

    public boolean enableTranslation = true;

    public boolean enableScale = true;

    private MultiTouchDetector detector;

    public float minScale = 0.2f;

    public float maxScale = 3.0f;

    private float startX, startY;
    /**
     * -1 means no pointer is tracked. findPointerIndex then returns -1, so ACTION_MOVE does
     * nothing.
     */
    private int pointerId = -1;

    public TransformTouchListener() {
        detector = new MultiTouchDetector(new ScaleRotateListener());
    }

    private class ScaleRotateListener extends MultiTouchDetector.MultiTouchListener {

        /**
         * The span vector and focus are captured at gesture start; onScale measures angle and
         * translation against them.
         */
        private Vector2D startVector = new Vector2D();
        private float startX, startY;

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            startX = detector.getFocusX();
            startY = detector.getFocusY();

            startVector.set(detector.getCurrentSpanVector());
            return true;

        }

        @Override
        public boolean onScale(View v, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();

            // This factor multiplies the view's current scale. 1.0 when scaling is disabled leaves
            // the scale unchanged.
            info.deltaScale = enableScale ? detector.getScaleFactor() : 1.0f;
            // This is the angle between the span vector at gesture start and the current one.
            info.deltaAngle = enableRotation ? Vector2D.getAngle(startVector, detector.getCurrentSpanVector()) : 0.0f;

            // The focus's movement since the gesture began; 0 when translation is disabled.
            info.deltaX = enableTranslation ? detector.getFocusX() - startX : 0.0f;
            info.deltaY = enableTranslation ? detector.getFocusY() - startY : 0.0f;

            info.pivotX = startX;
            info.pivotY = startY;

            info.minimumScale = minScale;
            info.maximumScale = maxScale;

            applyTransform(v, info);
            return false;
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event first, so isInProgress is up to date when ACTION_MOVE
        // checks it.
        detector.onTouchEvent(v, event);

        if (enableTranslation) {
            final int action = event.getAction();

            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the down point and tracks the first pointer, which is at index 0.
                    startX = event.getX();
                    startY = event.getY();
                    pointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The tracked pointer's index can change between events, so it is looked up by
                    // id each time.
                    int pointerIndex = event.findPointerIndex(pointerId);
                    if (pointerIndex != -1) {
                        float currentX = event.getX(pointerIndex);
                        float currentY = event.getY(pointerIndex);

                        // Single-finger drag only while no multi-touch gesture is running
                        if (!detector.isInProgress()) {
                            // Passes the offset from the recorded start point; startX and startY
                            // are not advanced here.
                            translateView(v, currentX - startX, currentY - startY);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    pointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Takes the index of the lifted pointer from the action's index bits.
                    int pointerIndexPointerUp =
                            (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                                    MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndexPointerUp);
                    if (pointerId == this.pointerId) {
                        // If the tracked pointer left, switch to another one: index 1 when index 0
                        // lifted, otherwise index 0. Resetting the start point to its position
                        // keeps the next drag offset from jumping.
                        int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                        startX = event.getX(newPointerIndex);
                        startY = event.getY(newPointerIndex);
                        this.pointerId = event.getPointerId(newPointerIndex);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    this.pointerId = -1;
                    break;
            }
        }
        return true;
    }

    /**
     * Folds the angle by one turn into the range -180 to 180. For example, 190 becomes -170 and
     * -200 becomes 160. Only one turn is applied, so 600 gives 240.
     */
    private static float normalizeAngle(float degrees) {
        if (degrees > 180.0f)
            degrees -= 360.0f;
        else if (degrees < -180.0f)
            degrees += 360.0f;
        return degrees;
    }

    /**
     * mapVectors applies the view matrix's scale and rotation but not its translation. With scale
     * 2 and no rotation, a delta of (10, 5) becomes (20, 10) before it is added to the
     * translation.
     */
    private static void translateView(View v, float deltaX, float deltaY) {
        float[] matrix = new float[]{deltaX, deltaY};
        v.getMatrix().mapVectors(matrix);
        v.setTranslationX(v.getTranslationX() + matrix[0]);
        v.setTranslationY(v.getTranslationY() + matrix[1]);
    }

    /**
     * Moving the pivot of a scaled or rotated view shifts where it draws. This maps the local
     * origin before and after the change and subtracts the shift from the translation, so the view
     * stays put on screen. It returns early when the pivot is unchanged.
     */
    private static void setPivotKeepPosition(View view, float px, float py) {
        if (view.getPivotX() == px && view.getPivotY() == py) {
            return;
        }

        float[] before = new float[]{0.0f, 0.0f};
        view.getMatrix().mapPoints(before);

        view.setPivotX(px);
        view.setPivotY(py);

        float[] after = new float[]{0.0f, 0.0f};
        view.getMatrix().mapPoints(after);

        float beforeX = before[0];
        float beforeY = before[1];

        float afterX = after[0];
        float afterY = after[1];

        float offsetX = afterX - beforeX;
        float offsetY = afterY - beforeY;

        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    /**
     * The pivot is set first, so scale and rotation happen about the gesture's start focus. Then
     * come translation, the clamped scale and the normalized rotation.
     */
    private static void applyTransform(View view, TransformInfo info) {
        setPivotKeepPosition(view, info.pivotX, info.pivotY);

        translateView(view, info.deltaX, info.deltaY);

        float currentScale = view.getScaleX();
        float newScale = currentScale * info.deltaScale;
        // Example with the default bounds: current scale 2.5 times a factor of 1.5 gives 3.75,
        // which is clamped to 3.0.
        newScale = Math.max(info.minimumScale, Math.min(info.maximumScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);

        float currentRotation = view.getRotation();
        // Example: a rotation of 170 plus 20 gives 190, which normalizeAngle turns into -170.
        float newRotation = currentRotation + info.deltaAngle;
        newRotation = normalizeAngle(newRotation);
        view.setRotation(newRotation);
    }
}
