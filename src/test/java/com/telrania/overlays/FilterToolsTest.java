/*
 * Checks that FilterTools.createFilter passes a failure to read a curve file up to its caller, as
 * an IllegalArgumentException that names the asset path. The wrapped context swaps the app's
 * assets for the framework's, so the acv/aimei.acv lookup fails.
 */
package com.telrania.overlays;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class FilterToolsTest {

    @Test
    public void missingCurveFileReachesTheCaller() {
        // The framework's assets hold no acv/ curve files.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // Resources.getSystem serves only framework resources, not the app's own assets.
                return Resources.getSystem().getAssets();
            }
        };
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> FilterTools.createFilter(context, FilterTools.FilterType.ACV_AIMEI));
        assertEquals("Cannot read curve file acv/aimei.acv", e.getMessage());
    }
}
