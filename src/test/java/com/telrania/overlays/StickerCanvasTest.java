/*
 * Drives two separate sticker views with dispatched touch events: the com.TextSticker canvas of an
 * opened editor holding one text sticker, and the app's own view.StickerView showing a bitmap.
 * Corner positions come from getMappedBoundPoints as four x, y pairs, and tapping or dragging
 * those points works the corner icons. For the bitmap view, a StringBuilder collects the listener
 * callbacks in call order, so a whole call sequence can be compared as one string.
 */
package com.telrania.overlays;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.TextSticker.Sticker;
import com.TextSticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The text sticker canvas of EditImage (its corner icons, hit testing) and the bitmap sticker view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {

    /**
     * Sends a lone ACTION_DOWN and returns whether the view consumed it, which the tests use as a
     * hit test: false means the touch falls through the view.
     */
    private static boolean down(android.view.View view, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** EditImage's canvas holding one text sticker added with the text tool. */
    private static StickerView canvasWithText() throws Exception {
        // Opens the editor, shows the text tools and adds one text sticker, which becomes the
        // canvas's current sticker.
        EditImage editor = EditorToolsTest.openEditor();
        editor.findViewById(R.id.textbtn).performClick();
        editor.findViewById(R.id.addbutton).performClick();
        return TextTest.canvas(editor);
    }

    /**
     * Fills eight floats as four corners (p[0], p[1]) to (p[6], p[7]); the tests tap the first for
     * a horizontal flip, the second to delete, the third for a vertical flip and drag the fourth
     * to resize.
     */
    private static float[] corners(Sticker sticker) {
        float[] p = new float[8];
        sticker.getMappedBoundPoints(p);
        return p;
    }

    @Test
    public void deleteIconRemovesTheStickerAndItsHitArea() throws Exception {
        StickerView canvas = canvasWithText();
        Sticker sticker = canvas.getCurrentSticker();
        PointF centre = new PointF();
        sticker.getMappedCenterPoint(centre);
        // A down near the top-left corner of the view misses the sticker, which gives the baseline
        // for the check at the centre after deletion.
        assertFalse(down(canvas, 1, 1));
        float[] p = corners(sticker);
        TextTest.tap(canvas, p[2], p[3]);
        assertNull(canvas.getCurrentSticker());
        // Once deleted, the sticker's old centre no longer consumes a down.
        assertFalse(down(canvas, centre.x, centre.y));
    }

    @Test
    public void flipIconsMirrorTheStickerEachWay() throws Exception {
        StickerView canvas = canvasWithText();
        Sticker sticker = canvas.getCurrentSticker();
        float[] p = corners(sticker);
        TextTest.tap(canvas, p[0], p[1]);
        assertTrue(sticker.isFlippedHorizontally());
        assertFalse(sticker.isFlippedVertically());
        TextTest.tap(canvas, p[4], p[5]);
        assertTrue(sticker.isFlippedVertically());
    }

    @Test
    public void resizeIconScalesTheStickerAboutItsCentre() throws Exception {
        StickerView canvas = canvasWithText();
        Sticker sticker = canvas.getCurrentSticker();
        float[] p = corners(sticker);
        PointF c = new PointF();
        sticker.getMappedCenterPoint(c);
        // Dragging the bottom-right corner to twice its distance from the centre.
        TextTest.touch(canvas, MotionEvent.ACTION_DOWN, p[7], p[6]);
        TextTest.touch(canvas, MotionEvent.ACTION_MOVE, 2 * p[7] - c.y, 2 * p[6] - c.x);
        TextTest.touch(canvas, MotionEvent.ACTION_UP, 2 * p[7] - c.y, 2 * p[6] - c.x);
        float[] q = corners(sticker);
        // The top edge, from the first corner to the second, must be twice as long.
        assertEquals(2 * (p[2] - p[0]), q[2] - q[0], 0.01);
        PointF after = new PointF();
        sticker.getMappedCenterPoint(after);
        assertEquals(c.x, after.x, 0.01);
        assertEquals(c.y, after.y, 0.01);
    }

    /** A 100 x 100 bitmap sticker in a 200 x 200 view: drawn from (50, 50) to (150, 150). */
    private static com.telrania.overlays.view.StickerView bitmapSticker(final StringBuilder calls) {
        com.telrania.overlays.view.StickerView view = new com.telrania.overlays.view.StickerView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Laying out without a parent gives the view fixed 200 x 200 bounds, so the bitmap's drawn
        // corners are at known points.
        view.layout(0, 0, 200, 200);
        // Each callback appends its name, so the StringBuilder records both which callbacks ran
        // and their order.
        view.setOperationListener(new com.telrania.overlays.view.StickerView.StickerOperationListener() {
            public void onDeleteClick() {
                calls.append("delete ");
            }

            public void onEdit(com.telrania.overlays.view.StickerView sticker) {
                calls.append("edit ");
            }

            public void onTop(com.telrania.overlays.view.StickerView sticker) {
                calls.append("top ");
            }
        });
        return view;
    }

    @Test
    public void deleteControlWorksOnlyInEditMode() {
        StringBuilder calls = new StringBuilder();
        com.telrania.overlays.view.StickerView view = bitmapSticker(calls);
        // (50, 50) is the top-left corner of the drawn bitmap; outside edit mode this touch
        // reports only edit and top.
        down(view, 50, 50);
        assertEquals("edit top ", calls.toString());
        view.setInEdit(true);
        // The StringBuilder keeps growing, so the expected string starts with the first touch's
        // callbacks, and delete follows only now that edit mode is on.
        down(view, 50, 50);
        assertEquals("edit top delete ", calls.toString());
    }

    @Test
    public void resizeControlGrowsTheBitmapOverTouchesItUsedToLetThrough() {
        com.telrania.overlays.view.StickerView view = bitmapSticker(new StringBuilder());
        view.setInEdit(true);
        // (100, 30) lies above the bitmap's top edge at 50, so the view does not take it yet.
        assertFalse(down(view, 100, 30));
        // (150, 150) is the bottom-right corner; dragging it to (175, 175) takes its distance from
        // the centre from 50√2 to 75√2.
        TextTest.touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        TextTest.touch(view, MotionEvent.ACTION_MOVE, 175, 175);
        TextTest.touch(view, MotionEvent.ACTION_UP, 175, 175);
        // Now 1.5 times the size about the centre (100, 100): from (25, 25) to (175, 175).
        assertTrue(down(view, 100, 30));
        assertFalse(down(view, 100, 20));
    }
}
