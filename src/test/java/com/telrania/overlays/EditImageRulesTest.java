/*
 * Each test opens the editor through EditorToolsTest.openEditor and drives it by its own methods
 * and fields. The spacing tests read padding from cells built by the gallery adapter, or offsets
 * from a GridSpacingItemDecoration made directly. The other tests read the mask mode flags after
 * selectOption and the drawable resource the preview shows after setFrame.
 */
package com.telrania.overlays;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** EditImage's rules: the gallery's grid spacing, the mask mode flags and the frame table. */
@RunWith(RobolectricTestRunner.class)
public class EditImageRulesTest {

    /** The mask gallery filled with the twenty frame thumbnails. */
    private static RecyclerView frameGallery(EditImage editor) throws Exception {
        // The mask button and then the first mask category are clicked. idleUntil then waits until
        // the adapter holds twenty items before any cell is read.
        editor.findViewById(R.id.maskbtn).performClick();
        editor.findViewById(R.id.mask1btn).performClick();
        RecyclerView gallery = (RecyclerView) editor.findViewById(R.id.category1_gallery_view);
        TestSupport.idleUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 20);
        return gallery;
    }

    private static Rect padding(View cell) {
        return new Rect(cell.getPaddingLeft(), cell.getPaddingTop(), cell.getPaddingRight(), cell.getPaddingBottom());
    }

    @Test
    public void galleryCellsGetEdgeSpacingOnEverySide() throws Exception {
        EditImage editor = EditorToolsTest.openEditor();
        RecyclerView gallery = frameGallery(editor);
        // Spacing of 55 dp in pixels. At a density of 1, s = 55, s / 2 = 27 and s − s / 2 = 28, so
        // the two halves of the inner gap differ by one but sum to s.
        int s = Math.round(55 * editor.getResources().getDisplayMetrics().density);
        // Two columns: the halves of the inner gap add up to one spacing; only the first row has a top.
        assertEquals(new Rect(s, s, s / 2, s), padding(gallery.getAdapter().getView(0, null, gallery)));
        assertEquals(new Rect(s - s / 2, s, s, s), padding(gallery.getAdapter().getView(1, null, gallery)));
        // Position 2 starts the second row, so its top padding is 0.
        assertEquals(new Rect(s, 0, s / 2, s), padding(gallery.getAdapter().getView(2, null, gallery)));
    }

    @Test
    public void withoutEdgesOnlyInnerGapsAndLowerRowsAreSpaced() throws Exception {
        EditImage editor = EditorToolsTest.openEditor();
        RecyclerView gallery = frameGallery(editor);
        // Three columns, a spacing of 30 and no edge spacing.
        EditImage.GridSpacingItemDecoration decoration = editor.new GridSpacingItemDecoration(3, 30, false);
        // The rows fit left = column × 30 / 3 and right = 30 − (column + 1) × 30 / 3. Column 1
        // gives 10 and 10, column 2 gives 20 and 0, and column 0 gives 0 and 20. Position 3 is in
        // the second row and gets a top of 30.
        int[][] expected = {{10, 0, 10, 0}, {20, 0, 0, 0}, {0, 30, 20, 0}};
        int[] positions = {1, 2, 3};
        for (int i = 0; i < positions.length; i++) {
            View item = ((ViewGroup) gallery.getAdapter().getView(positions[i], null, gallery)).getChildAt(0);
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, item, gallery, new RecyclerView.State());
            int[] e = expected[i];
            assertEquals(new Rect(e[0], e[1], e[2], e[3]), offsets);
        }
    }

    @Test
    public void selectOptionLeavesOnlyTheChosenMaskModeOn() throws Exception {
        EditImage editor = EditorToolsTest.openEditor();
        // Whatever option 2 set, option 3 then leaves includeFlowers as the only flag on.
        editor.selectOption(2);
        editor.selectOption(3);
        Boolean[] flags = {editor.frameModeEnabled, editor.includeCa, editor.includeFlowers, editor.effectModeEnabled};
        assertArrayEquals(new Boolean[]{false, false, true, false}, flags);
        // Option 7 turns all four mask mode flags off.
        editor.selectOption(7);
        flags = new Boolean[]{editor.frameModeEnabled, editor.includeCa, editor.includeFlowers, editor.effectModeEnabled};
        assertArrayEquals(new Boolean[]{false, false, false, false}, flags);
    }

    @Test
    public void frameIndexesSkipFrame110() throws Exception {
        EditImage editor = EditorToolsTest.openEditor();
        editor.setFrame(8);
        // ShadowDrawable reports the resource the preview drawable was created from. Index 8 gives
        // frame109 and index 9 gives frame111, so no index maps to frame110.
        assertEquals(R.drawable.frame109, shadowOf(editor.colorPreviewView.getDrawable()).getCreatedFromResId());
        editor.setFrame(9);
        assertEquals(R.drawable.frame111, shadowOf(editor.colorPreviewView.getDrawable()).getCreatedFromResId());
    }
}
