/*
 * Exercises the sticker tool in three cases with helpers from OverlaysTest and TestSupport: an
 * online category downloaded after an unlock dialog, a category whose folder already holds a file,
 * and the offline folder strips. The online test waits with TestSupport.idleUntil, polling the
 * sticker grid's adapter type and count until background work has finished. Downloaded stickers
 * are saved under .PixelOverlayStickers/<category> in external storage, and the cached test writes
 * a file there itself before opening the editor.
 */
package com.telrania.overlays;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.telrania.overlays.OverlaysTest.openEditor;
import static com.telrania.overlays.OverlaysTest.showCategories;
import static com.telrania.overlays.OverlaysTest.stickersOnCanvas;
import static com.telrania.overlays.OverlaysTest.tapItem;
import static com.telrania.overlays.OverlaysTest.writePng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stickers from the backend, and the built-in sticker folders offline. */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    @Test
    public void onlineCategoryDownloadsStickersAndATapAddsOne() throws Exception {
        EditImage editor = openEditor();
        GridView categories = showCategories(editor, R.id.stickebtn, R.id.stickerGridViewCategory, R.id.sticker_image_text, "Stars");
        // Category 1 is the one whose files are later saved under .PixelOverlayStickers/Stars.
        tapItem(categories, 1, R.id.sticker_image);

        final GridView stickers = (GridView) editor.findViewById(R.id.stickerGridView);
        // The grid first gets a download adapter; three entries match the three files expected
        // after the download.
        TestSupport.idleUntil(() -> stickers.getAdapter() instanceof EditImage.StickerDownloadAdapter
                && stickers.getAdapter().getCount() == 3);
        // Tapping a sticker that is not yet stored asks to unlock the set, and the positive button
        // starts the download.
        tapItem(stickers, 0, R.id.sticker_image);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Unlock these Sticker Free?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The adapter switches to the bitmap adapter once the stickers are on disk.
        TestSupport.idleUntil(() -> stickers.getAdapter() instanceof EditImage.StickerBitmapAdapter);
        Dialog downloading = ShadowDialog.getLatestDialog();
        // The latest dialog is the NativeAdDialog shown while downloading; by now it must already
        // be dismissed.
        assertTrue(downloading instanceof NativeAdDialog && !downloading.isShowing());
        String[] saved = new File(Environment.getExternalStorageDirectory(), ".PixelOverlayStickers/Stars").list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(saved);
        assertArrayEquals(new String[] {"star1.png", "star2.png", "star3.png"}, saved);
        assertEquals(View.GONE, categories.getVisibility());

        // Tapping the third stored sticker adds it to the canvas and hides the grid.
        tapItem(stickers, 2, R.id.sticker_image);
        assertEquals(1, stickersOnCanvas(editor));
        assertEquals(View.GONE, stickers.getVisibility());
    }

    @Test
    public void cachedCategoryLoadsFromItsFolderWithoutDownloading() throws Exception {
        // One PNG written into the Hearts folder before the editor opens is all that category
        // holds.
        writePng(new File(Environment.getExternalStorageDirectory(), ".PixelOverlayStickers/Hearts/mine.png"));
        EditImage editor = openEditor();
        GridView categories = showCategories(editor, R.id.stickebtn, R.id.stickerGridViewCategory, R.id.sticker_image_text, "Stars");
        tapItem(categories, 0, R.id.sticker_image);

        GridView stickers = (GridView) editor.findViewById(R.id.stickerGridView);
        // The bitmap adapter is in place immediately, with no idleUntil, so this category was
        // loaded from its folder rather than downloaded.
        assertTrue(stickers.getAdapter() instanceof EditImage.StickerBitmapAdapter);
        assertEquals(1, stickers.getAdapter().getCount());
        assertEquals(View.GONE, categories.getVisibility());
    }

    @Test
    public void offlineEachFolderOpensItsStripAndATapAddsTheSticker() throws Exception {
        // Clearing the active network before the editor opens makes the sticker button show the
        // built-in folders and a toast.
        TestSupport.goOffline();
        EditImage editor = openEditor();
        int[] strips = {R.id.rose_layout, R.id.sunglass_layout, R.id.heart_pattern_layout, R.id.insect_layout, R.id.bow_layout};
        // strips and sizes run in parallel: folder i opens strips[i], which must hold sizes[i]
        // stickers.
        int[] sizes = {10, 9, 10, 19, 18};
        for (int i = 0; i < strips.length; i++) {
            // Adding a sticker hides the sticker panel (checked at 455), so each pass clicks the
            // sticker button again.
            editor.findViewById(R.id.stickebtn).performClick();
            assertEquals("plz enable internet for more stickers", ShadowToast.getTextOfLatestToast());
            ViewGroup folders = (ViewGroup) editor.findViewById(R.id.folder_layout);
            assertEquals(5, folders.getChildCount());

            folders.getChildAt(i).performClick();
            ViewGroup strip = (ViewGroup) editor.findViewById(strips[i]);
            assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_scroll).getVisibility());
            assertEquals(sizes[i], strip.getChildCount());

            // The last sticker in each strip is tapped, and the canvas count grows by one per
            // pass, hence i + 1.
            strip.getChildAt(sizes[i] - 1).performClick();
            assertEquals(i + 1, stickersOnCanvas(editor));
            assertEquals(View.GONE, editor.findViewById(R.id.sticker_data).getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.buttonbar).getVisibility());
        }
    }
}
