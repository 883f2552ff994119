/*
 * Attaches TransformTouchListener to a plain 100 x 100 View inside a 400 x 400 FrameLayout, sends
 * touch events to the parent, and reads back the view's translation, scale and rotation. Each test
 * starts from the fresh layout built in setUp, and pinch works one two-finger gesture through
 * down, second down, move and both ups. The last test checks the sign convention of
 * Vector2D.getAngle on its own.
 */
package com.telrania.overlays;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telrania.overlays.utils.Vector2D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** TransformTouchListener moves, scales and rotates a 100 x 100 view in a 400 x 400 parent. */
@RunWith(RobolectricTestRunner.class)
public class TransformTouchListenerTest {

    /**
     * << binds tighter than |, so this is ACTION_POINTER_DOWN (5) with pointer index 1 shifted
     * into the index bits, 0x105.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    private FrameLayout parent;
    private View view;

    @Before
    public void setUp() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        view = new View(parent.getContext());
        view.setOnTouchListener(new TransformTouchListener());
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        // Measuring with EXACTLY 400 fixes the parent's size; the child then sits at (0, 0) to
        // (100, 100), so early touches near the top-left land on it.
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, exactly);
        parent.layout(0, 0, 400, 400);
    }

    /** A touch event in the parent's coordinates, one x, y pair per finger; the parent routes it. */
    private void touch(int action, float... xy) {
        // The arguments are x, y pairs, one per finger; an odd trailing value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        // The event goes to the parent, which picks the child under the first finger and hands it
        // on in the child's coordinates.
        parent.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers go down at from and move to to, then lift. */
    private void pinch(float[] from, float[] to) {
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(SECOND_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(SECOND_UP, to);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    @Test
    public void dragsThenPinchScalesAndRotates() {
        // The two moves add (30, 20) and then (10, 0), so the view ends up translated by (40, 20).
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_MOVE, 50, 30);
        touch(MotionEvent.ACTION_UP, 50, 30);
        assertEquals(40, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);

        // Fingers 60 apart side by side turn a quarter clockwise and spread to 80, about the centre.
        pinch(new float[]{60, 70, 120, 70}, new float[]{90, 30, 90, 110});
        assertEquals(80 / 60f, view.getScaleX(), 0.001);
        assertEquals(80 / 60f, view.getScaleY(), 0.001);
        assertEquals(90, view.getRotation(), 0.01);
        assertEquals(40, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);
    }

    @Test
    public void scaleIsClampedToMinAndMax() {
        // Fingers 90 apart closing to 10 give a ratio of 1/9, about 0.11, below the minimum, so
        // the scale stops at 0.2.
        pinch(new float[]{5, 50, 95, 50}, new float[]{45, 50, 55, 50});
        assertEquals(0.2f, view.getScaleX(), 0.001);
        // Fingers 4 apart spreading to 90 give a ratio of 22.5, far past the maximum, so the scale
        // stops at 3.0.
        pinch(new float[]{48, 50, 52, 50}, new float[]{5, 50, 95, 50});
        assertEquals(3.0f, view.getScaleX(), 0.001);
    }

    @Test
    public void rotationWrapsPastHalfATurn() {
        view.setRotation(170);
        float dx = (float) (30 * Math.cos(Math.toRadians(20)));
        float dy = (float) (30 * Math.sin(Math.toRadians(20)));
        pinch(new float[]{20, 50, 80, 50}, new float[]{50 - dx, 50 - dy, 50 + dx, 50 + dy});
        assertEquals(-170, view.getRotation(), 0.01);
    }

    @Test
    public void vectorAngleIsClockwiseDegrees() {
        Vector2D right = new Vector2D();
        right.set(1, 0);
        Vector2D down = new Vector2D();
        down.set(0, 1);
        // With y pointing down on screen, turning from (1, 0) to (0, 1) is a quarter turn
        // clockwise and comes out as +90.
        assertEquals(90, Vector2D.getAngle(right, down), 0.001);
    }
}
