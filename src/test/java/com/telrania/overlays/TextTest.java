/*
 * Runs one long scenario on the com.TextSticker canvas of an opened editor: a text sticker is
 * added, its text is changed through the double-tap dialog, the text tools style it, then it is
 * dragged, pinched and moved again after Next. Styles are read from the sticker's private
 * textPaint by reflection, and geometry from getMappedCenterPoint and getMappedBoundPoints. The
 * static helpers canvas, touch and tap are shared with StickerCanvasTest.
 */
package com.telrania.overlays;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text sticker added, edited and styled with the text tools, moved and zoomed by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    /** The sticker canvas: the top layer of the edited picture. */
    static StickerView canvas(EditImage editor) {
        // The canvas is taken to be the last child of canvasLayout, so this depends on it being
        // the topmost layer added.
        return (StickerView) editor.canvasLayout.getChildAt(editor.canvasLayout.getChildCount() - 1);
    }

    /** A touch event at height y with one finger per x given (pointer ids 0, 1, ...). */
    static void touch(View view, int action, float y, float... x) {
        // Every finger shares one y and gets its own x, with pointer ids 0, 1, ... in argument
        // order; note that y comes before x in the parameters.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[x.length];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[x.length];
        for (int i = 0; i < x.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = x[i];
            points[i].y = y;
        }
        // After the pointers come meta and button state 0, x and y precision 1, then device id,
        // edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A tap is a down and an up at the same point with no move between them.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, y, x);
        touch(view, MotionEvent.ACTION_UP, y, x);
    }

    /**
     * textPaint is private in TextSticker, so it is made accessible and read by reflection; a
     * renamed field makes getDeclaredField throw.
     */
    private static TextPaint paint(TextSticker sticker) throws Exception {
        Field field = TextSticker.class.getDeclaredField("textPaint");
        field.setAccessible(true);
        return (TextPaint) field.get(sticker);
    }

    /**
     * The main looper is idled after each click so that work the click posted has run before the
     * assertions.
     */
    private static void click(EditImage editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textStickerIsAddedEditedStyledMovedAndZoomed() throws Exception {
        EditImage editor = EditorToolsTest.openEditor();
        click(editor, R.id.textbtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textbuttonsscroll).getVisibility());
        click(editor, R.id.addbutton);
        assertEquals("Double tap sticker to edit text", ShadowToast.getTextOfLatestToast());
        StickerView canvas = canvas(editor);
        TextSticker sticker = (TextSticker) canvas.getCurrentSticker();
        PointF centre = new PointF();
        sticker.getMappedCenterPoint(centre);

        // Two taps at the centre make the double tap that opens the text edit dialog, as the toast
        // above says.
        tap(canvas, centre.x, centre.y);
        tap(canvas, centre.x, centre.y);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) dialog.findViewById(R.id.dialogEditText);
        assertEquals("Hello, world!", field.getText().toString());
        field.setText("Happy birthday");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the new text reach the sticker before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy birthday", sticker.getText());

        click(editor, R.id.boldbutton);
        click(editor, R.id.italicbutton);
        click(editor, R.id.underlinebutton);
        TextPaint paint = paint(sticker);
        assertTrue(paint.isFakeBoldText());
        // Italic shows up as a text skew of -0.25 rather than as an italic typeface.
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
        assertTrue(paint.isUnderlineText());

        click(editor, R.id.textfont);
        AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter names = fonts.getListView().getAdapter();
        int pacifico = 0;
        // The font list is searched by name for "Pacifico"; the test relies on it being present.
        while (!"Pacifico".equals(names.getItem(pacifico))) {
            pacifico++;
        }
        shadowOf(fonts).clickOnItem(pacifico);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.createFromAsset(editor.getAssets(), "Pacifico.ttf"), paint.getTypeface());

        click(editor, R.id.textcolorbutton);
        int colour = EditorToolsTest.pickColour();
        // Only the RGB bits are compared, since opacity is set separately; for example 0x80ff0000
        // and 0xffff0000 both mask to 0xff0000.
        assertEquals(colour & 0xffffff, paint.getColor() & 0xffffff);

        click(editor, R.id.textopacity);
        ((SeekBar) editor.findViewById(R.id.opacitybar)).setProgress(120);
        // The bar's progress is not used as the alpha directly: progress 120 gives alpha 100.
        assertEquals(100, paint.getAlpha());
        click(editor, R.id.textshadow);
        ((SeekBar) editor.findViewById(R.id.shadowbar)).setProgress(80);
        // Shadow progress 80 gives a blur radius of 10.
        assertEquals(10, paint.getShadowLayerRadius(), 0);
        click(editor, R.id.textsize);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sizelayout).getVisibility());
        ((SeekBar) editor.findViewById(R.id.sizebar)).setProgress(40);
        // Size progress is taken in scaled pixels: 40 times scaledDensity, for example 60 pixels
        // when scaledDensity is 1.5.
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, paint.getTextSize(), 0.01);

        // One finger drags the sticker by (30, 20); two fingers spreading from 40 to 80 apart double it.
        touch(canvas, MotionEvent.ACTION_DOWN, centre.y, centre.x);
        touch(canvas, MotionEvent.ACTION_MOVE, centre.y + 20, centre.x + 30);
        touch(canvas, MotionEvent.ACTION_UP, centre.y + 20, centre.x + 30);
        PointF moved = new PointF();
        sticker.getMappedCenterPoint(moved);
        assertEquals(centre.x + 30, moved.x, 0.01);
        assertEquals(centre.y + 20, moved.y, 0.01);

        float[] before = new float[8];
        sticker.getMappedBoundPoints(before);
        // The fingers start 40 apart at x - 20 and x + 20 and spread to 80 apart at x - 40 and x +
        // 40, all at the centre's height.
        float x = moved.x;
        touch(canvas, MotionEvent.ACTION_DOWN, moved.y, x - 20);
        // The second finger's down carries pointer index 1 in the action's index bits and lists
        // both fingers.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved.y, x - 20, x + 20);
        touch(canvas, MotionEvent.ACTION_MOVE, moved.y, x - 40, x + 40);
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), moved.y, x - 40, x + 40);
        // The final up lists only the first finger, which is still down after the second lifts.
        touch(canvas, MotionEvent.ACTION_UP, moved.y, x - 40);
        float[] after = new float[8];
        sticker.getMappedBoundPoints(after);
        // The top edge doubles with the finger spread from 40 to 80.
        assertEquals(2 * (before[2] - before[0]), after[2] - after[0], 0.01);

        // Next locks the canvas for its capture only: the sticker still moves afterwards.
        click(editor, R.id.nextbtn);
        // The centre is read again because the drag and pinch changed it since the last reading.
        sticker.getMappedCenterPoint(centre);
        touch(canvas, MotionEvent.ACTION_DOWN, centre.y, centre.x);
        touch(canvas, MotionEvent.ACTION_MOVE, centre.y, centre.x + 30);
        touch(canvas, MotionEvent.ACTION_UP, centre.y, centre.x + 30);
        sticker.getMappedCenterPoint(moved);
        assertEquals(centre.x + 30, moved.x, 0.01);
    }
}
