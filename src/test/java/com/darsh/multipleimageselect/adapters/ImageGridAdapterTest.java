/*
 * Renders two images through ImageGridAdapter into one recycled row. The first Image is built with
 * true and must show a 0.5 alpha on view_alpha and a foreground. The second is built with false
 * and must come back at alpha 0 with no foreground.
 */
package com.darsh.multipleimageselect.adapters;

import android.widget.FrameLayout;
import android.widget.GridView;

import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImageGridAdapterTest {

    @Test
    public void selectedImageIsDimmedAndCheckedAndARecycledRowIsCleared() {
        ImageGridAdapter adapter = new ImageGridAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new Image("/a.jpg", true), new Image("/b.jpg", false))));
        // The cell size is given before any getView call.
        adapter.setImageSize(100);
        GridView parent = new GridView(RuntimeEnvironment.getApplication());

        FrameLayout row = (FrameLayout) adapter.getView(0, null, parent);
        assertEquals(0.5f, row.findViewById(R.id.view_alpha).getAlpha(), 0f);
        assertNotNull(row.getForeground());

        // assertSame shows the row passed in was reused rather than inflated again. So the checks
        // that follow prove that state left by the first image is cleared.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals(0f, row.findViewById(R.id.view_alpha).getAlpha(), 0f);
        assertNull(row.getForeground());
    }
}
