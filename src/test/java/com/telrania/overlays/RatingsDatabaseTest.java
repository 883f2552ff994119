/*
 * Checks RatingsDatabase on a Robolectric application context: a saved PageInfo is found by its
 * id, and updateRating returns 1 for an existing id and 0 for an unknown one, which still finds
 * null.
 */
package com.telrania.overlays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RatingsDatabaseTest {

    @Test
    public void savesFindsAndUpdatesRating() {
        RatingsDatabase db = new RatingsDatabase(RuntimeEnvironment.getApplication());
        db.saveRating(new PageInfo(1, "pixel"));
        assertEquals("pixel", db.findRating(1).getPageTitle());

        assertEquals(1, db.updateRating(new PageInfo(1, "rated")));
        assertEquals("rated", db.findRating(1).getPageTitle());
        assertEquals(0, db.updateRating(new PageInfo(7, "none")));
        assertNull(db.findRating(7));
    }
}
