/*
 * Exercises EditImage's overlay tools in three cases: online, from a folder already on storage,
 * and offline. It also checks saving overlays and stickers when no folder can be made. The static
 * helpers carry the steps: writePng makes a small green PNG, and openEditor points
 * Preview_Activity's statics at a gallery photo. showCategories opens a tool's category grid and
 * waits for its two entries, tapItem waits for a grid child before tapping it, and
 * stickersOnCanvas counts the StickerView children in the canvas's last layer. Overlays live under
 * .PixelOverlays/<category> in external storage; a category with files there loads them without
 * downloading.
 */
package com.telrania.overlays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telrania.overlays.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Overlays from the backend (downloaded, or cached on disk) and the local ones offline. */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {

    static void writePng(File file) throws Exception {
        // Missing parent folders are created, so any storage path can be seeded.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the editor the way Preview_Activity does after a gallery pick. */
    static EditImage openEditor() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        writePng(photo);
        Preview_Activity.selectedImagePath = photo.getPath();
        Preview_Activity.cameraImageUri = null;
        // Unlike the editor tests' helper this does not idle; callers wait through idleUntil
        // instead.
        return Robolectric.buildActivity(EditImage.class).setup().get();
    }

    /** Taps the view with the given id in the grid's item at position, once the grid shows it. */
    static void tapItem(final GridView grid, final int position, int id) throws Exception {
        // getChildAt returns null past the laid-out children, so the condition needs more than
        // position children.
        TestSupport.idleUntil(() -> grid.getChildCount() > position);
        grid.getChildAt(position).findViewById(id).performClick();
    }

    /** The overlay/sticker views on the canvas (the last layer of the editor's square canvas). */
    static int stickersOnCanvas(EditImage editor) {
        // The container's first child is the canvas, and the canvas's last child holds the
        // stickers.
        ViewGroup canvas = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(0);
        ViewGroup stickers = (ViewGroup) canvas.getChildAt(canvas.getChildCount() - 1);
        int count = 0;
        for (int i = 0; i < stickers.getChildCount(); i++) {
            // Only StickerView children count, so other views in that layer are ignored.
            if (stickers.getChildAt(i) instanceof StickerView) {
                count++;
            }
        }
        return count;
    }

    /** Taps a tool button and waits for the two seeded categories, checking the second one's caption. */
    static GridView showCategories(EditImage editor, int button, int gridId, int labelId, String second)
            throws Exception {
        editor.findViewById(button).performClick();
        final GridView categories = (GridView) editor.findViewById(gridId);
        // Requires the adapter to be set and exactly two category items to be laid out.
        TestSupport.idleUntil(() -> categories.getAdapter() != null && categories.getChildCount() == 2);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(second, ((TextView) categories.getChildAt(1).findViewById(labelId)).getText().toString());
        return categories;
    }

    @Test
    public void onlineCategoryDownloadsOverlaysAndATapAddsOne() throws Exception {
        EditImage editor = openEditor();
        GridView categories = showCategories(editor, R.id.overlaybtn, R.id.overlayGridViewCategory, R.id.overlay_image_text, "Dust");
        // The first category has no folder in this test, so its tap leads to the download adapter
        // with three entries.
        tapItem(categories, 0, R.id.overlay_image);

        final GridView overlays = (GridView) editor.findViewById(R.id.overlayGridView);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        TestSupport.idleUntil(() -> overlays.getAdapter() instanceof EditImage.OverlayDownloadAdapter
                && overlays.getAdapter().getCount() == 3);
        tapItem(overlays, 1, R.id.overlay_image);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to Download Overlays?", shadowOf(ask).getMessage().toString());
        // Confirming the dialog starts downloading the category.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // When the download ends, the grid switches to the bitmap adapter.
        TestSupport.idleUntil(() -> overlays.getAdapter() instanceof EditImage.OverlayBitmapAdapter);
        Dialog downloading = ShadowDialog.getLatestDialog();
        // The download dialog must have been dismissed by the end.
        assertTrue(downloading instanceof OverlayAdDialog && !downloading.isShowing());
        File folder = new File(Environment.getExternalStorageDirectory(), ".PixelOverlays/LightLeaks");
        String[] saved = folder.list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(saved);
        assertArrayEquals(new String[] {"leak1.png", "leak2.png", "leak3.png"}, saved);
        // leak1.png is seeded as a solid #ffab91 image
        assertEquals(0xffffab91, BitmapFactory.decodeFile(folder + "/leak1.png").getPixel(1, 1));
        assertEquals(3, overlays.getAdapter().getCount());

        // Tapping a downloaded overlay adds one sticker to the canvas and hides the grid.
        tapItem(overlays, 0, R.id.overlay_image);
        assertEquals(1, stickersOnCanvas(editor));
        assertEquals(View.GONE, overlays.getVisibility());
    }

    @Test
    public void cachedCategoryLoadsFromItsFolderWithoutDownloading() throws Exception {
        // A PNG already in Dust's folder makes that category load from disk.
        writePng(new File(Environment.getExternalStorageDirectory(), ".PixelOverlays/Dust/mine.png"));
        EditImage editor = openEditor();
        GridView categories = showCategories(editor, R.id.overlaybtn, R.id.overlayGridViewCategory, R.id.overlay_image_text, "Dust");
        // Position 1 is Dust, as showCategories checked.
        tapItem(categories, 1, R.id.overlay_image);

        GridView overlays = (GridView) editor.findViewById(R.id.overlayGridView);
        assertTrue(overlays.getAdapter() instanceof EditImage.OverlayBitmapAdapter);
        assertEquals(1, overlays.getAdapter().getCount());
        assertEquals(View.GONE, categories.getVisibility());
        // The grid counts the list that it was last given.
        ((EditImage.OverlayBitmapAdapter) overlays.getAdapter()).setBitmaps(new ArrayList<Bitmap>());
        assertEquals(0, overlays.getAdapter().getCount());
    }

    @Test
    public void savingWhereNoFolderCanBeMadeReportsFailure() throws Exception {
        EditImage editor = openEditor();
        File root = Environment.getExternalStorageDirectory();
        // Plain files take the overlay and sticker folder names, so neither save can create its
        // folder.
        assertTrue(new File(root, ".PixelOverlays").createNewFile());
        assertTrue(new File(root, ".PixelOverlayStickers").createNewFile());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Both save methods report the failure by returning false.
        assertFalse(editor.saveOverlayBitmap("leak1", 100, bitmap, "LightLeaks"));
        assertFalse(editor.saveStickerBitmap("heart1", 100, bitmap, "Hearts"));
    }

    @Test
    public void offlineFirstThumbnailHintsAndTheOthersAddAnOverlay() throws Exception {
        // Going offline before the editor opens makes it show local thumbnails instead of
        // categories.
        TestSupport.goOffline();
        EditImage editor = openEditor();
        editor.findViewById(R.id.overlaybtn).performClick();
        ViewGroup thumbs = (ViewGroup) editor.findViewById(R.id.overlaylayout);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.overlayscroll).getVisibility());
        // Seven thumbnails, where the first gives a hint rather than adding an overlay.
        assertEquals(7, thumbs.getChildCount());

        thumbs.getChildAt(0).performClick();
        assertEquals("enable internet for more overlays ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickersOnCanvas(editor));
        // The hint tap also hides the scroll, so the button is pressed again before thumbnail 3 is
        // tapped.
        assertEquals(View.GONE, editor.findViewById(R.id.overlayscroll).getVisibility());

        editor.findViewById(R.id.overlaybtn).performClick();
        ((ViewGroup) editor.findViewById(R.id.overlaylayout)).getChildAt(3).performClick();
        assertEquals(1, stickersOnCanvas(editor));
    }
}
