/*
 * Checks FontManager's per-instance cache: looking up the same name twice on one manager returns
 * the same Typeface object, while a new manager builds another one. A null or an empty name
 * returns Typeface.DEFAULT.
 */
package com.telrania.overlays;

import android.content.res.Resources;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    /**
     * Each test builds fresh managers on the application resources, so no cache carries over
     * between tests.
     */
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void aFontIsLoadedOnceThenServedFromTheCache() {
        FontManager fonts = new FontManager(resources);
        Typeface pacifico = fonts.getTypeface("Pacifico");
        assertSame(pacifico, fonts.getTypeface("Pacifico"));
        // Another manager reads the file again and gets its own Typeface.
        assertNotSame(pacifico, new FontManager(resources).getTypeface("Pacifico"));
    }

    @Test
    public void noNameGivesTheDefaultTypeface() {
        FontManager fonts = new FontManager(resources);
        assertSame(Typeface.DEFAULT, fonts.getTypeface(null));
        assertSame(Typeface.DEFAULT, fonts.getTypeface(""));
    }
}
