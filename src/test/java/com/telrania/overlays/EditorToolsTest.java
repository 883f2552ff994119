/*
 * Drives EditImage under Robolectric to check its mask and gradient tools. openEditor writes a
 * green 640x480 JPEG to external storage and sets the static Preview_Activity fields that
 * EditImage reads at start; these statics outlive a single test, so each test resets them before
 * building the activity. The mask test walks the four mask tabs, taps a thumbnail, then tints it
 * through pickColour, which drives the latest colour dialog. The gradient test taps one gradient
 * thumbnail. Both tests use assertCoversCanvas to check that the chosen layer matches the canvas
 * size after layout.
 */
package com.telrania.overlays;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The masks (and their tint) and the gradients of EditImage. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /** Opens EditImage as Preview_Activity does after a gallery pick of a photo on external storage. */
    static EditImage openEditor() throws Exception {
        // The file goes under DCIM, which may not exist in a fresh emulated storage, hence the
        // mkdirs on the parent.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preview_Activity.selectedImagePath = photo.getPath();
        // Both statics are set because they persist across tests; clearing cameraImageUri leaves
        // only the gallery path for the editor to load.
        Preview_Activity.cameraImageUri = null;
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so they have finished before the
        // caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Taps the colour wheel of the latest colour dialog away from its white centre, then OK. */
    static int pickColour() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        // Touches the right edge at mid height, far from the wheel's white centre, so the selected
        // colour is not white, which the mask test asserts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is read back from the wheel so the caller can compare it with the filter that
        // the editor set.
        return wheel.getSelectedColor();
    }

    @Test
    public void maskTabsFillTheGalleryAndATapSetsTheTintableMask() throws Exception {
        EditImage editor = openEditor();
        editor.findViewById(R.id.maskbtn).performClick();
        View tint = editor.findViewById(R.id.colorbtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.masklayout).getVisibility());
        // With no mask chosen yet, tint only raises a toast; the later tint tap is the one that
        // opens the colour dialog.
        tint.performClick();
        assertEquals("please add a mask first", ShadowToast.getTextOfLatestToast());

        RecyclerView gallery = (RecyclerView) editor.findViewById(R.id.category1_gallery_view);
        int[] tabs = {R.id.mask1btn, R.id.mask2btn, R.id.mask3btn, R.id.mask4btn};
        // Expected thumbnail counts, paired by index with tabs: mask1btn must show 20 items and
        // mask4btn 25.
        int[] counts = {20, 40, 18, 25};
        for (int i = 0; i < tabs.length; i++) {
            editor.findViewById(tabs[i]).performClick();
            final int count = counts[i];
            // The condition also requires a laid-out child, because the thumbnail tap below reads
            // the gallery's children.
            TestSupport.idleUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == count
                    && gallery.getChildCount() > 0);
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.categoryonelayout).getVisibility());
        // The second background thumbnail.
        ((ViewGroup) gallery.getChildAt(1)).getChildAt(0).performClick();
        // After the loop the gallery holds the fourth tab's 25 items, so the tap picks from that
        // tab; the drawable's source resource id shows which image became the mask.
        assertEquals(R.drawable.bgf02, shadowOf(editor.colorPreviewView.getDrawable()).getCreatedFromResId());
        assertCoversCanvas(editor, editor.colorPreviewView);
        assertEquals(View.GONE, editor.findViewById(R.id.categoryonelayout).getVisibility());

        tint.performClick();
        int colour = pickColour();
        assertNotEquals(Color.WHITE, colour);
        // PorterDuffColorFilter compares by colour and mode, so this checks that the tint is the
        // chosen colour in SRC_ATOP, which paints only over the mask's opaque pixels.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), editor.colorPreviewView.getColorFilter());
    }

    @Test
    public void gradientThumbnailSetsTheGradientLayerAtAlpha70() throws Exception {
        EditImage editor = openEditor();
        editor.findViewById(R.id.gradiantbtn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gradiantmenu).getVisibility());
        editor.findViewById(R.id.gradianttwelve).performClick();
        ImageView layer = editor.gradientPreviewView;
        assertEquals(R.drawable.gradiant12, shadowOf(layer.getDrawable()).getCreatedFromResId());
        // Image alpha runs from 0 to 255, so 70 leaves the gradient about 27 percent opaque over
        // the photo.
        assertEquals(70, layer.getImageAlpha());
        assertCoversCanvas(editor, layer);
    }

    /** A mask or gradient layer spans the whole square canvas once laid out. */
    private static void assertCoversCanvas(EditImage editor, View layer) {
        // Idles first so the layer has been laid out; before layout both sizes could be 0 and
        // would match trivially.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing one "WxH" string makes a failure show both dimensions at once.
        assertEquals(editor.canvasLayout.getWidth() + "x" + editor.canvasLayout.getHeight(),
                layer.getWidth() + "x" + layer.getHeight());
    }
}
