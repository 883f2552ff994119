/*
 * Launches MainActivity through the package's launch intent, with the storage and camera
 * permissions granted, then checks its home screen and buttons. The promo test waits for the grid
 * to fill, reads each item's package id from the adapter, and taps banners whose flag decides
 * whether a store page opens. Other tests follow the start button to Preview_Activity, and the
 * macho button to a store page when online, a toast when offline, or an installed app's launcher
 * activity. A final test checks pause behaviour. Started intents are read from the shadow's queue,
 * which yields null when nothing was started.
 */
package com.telrania.overlays;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix of the store links; the tests append a package id and a language parameter.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private MainActivity launch() {
        // Permissions are granted before the activity is built, because setup runs its creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telrania.overlays");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks posted during setup before the tests inspect the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void homeShowsSeededPromosAndFlaggedBannerOpensStore() throws Exception {
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.flashscreen).getVisibility());
        // Facebook native failed, so the MoPub native layout took its place in the container.
        ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.native_ad_container);
        assertEquals(1, adContainer.getChildCount());
        assertNotNull(adContainer.findViewById(R.id.native_outer_view));

        final GridView grid = (GridView) activity.findViewById(R.id.iconGridView);
        // Waits until at least two items are laid out and the first icon has an image, since the
        // taps below need both.
        TestSupport.idleUntil(() -> grid.getChildCount() > 1
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.banner_icon_imageview)).getDrawable() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items come back as AppXml, and their package ids in adapter order give the shown
            // list.
            shown.add(((AppXml) grid.getAdapter().getItem(i)).getPackageId());
        }
        // womenDesigner and the entry without packageId are left out.
        assertEquals(List.of("com.telrania.sunsetframes", "com.telrania.neontext", "com.telrania.bokehlights"), shown);
        View first = grid.getChildAt(0);
        assertEquals("Warm frames for evening photos", ((TextView) first.findViewById(R.id.packageDesc)).getText().toString());

        grid.getChildAt(1).findViewById(R.id.banner_icon_imageview).performClick(); // flag "0"
        // The banner flagged "0" starts nothing, so the queue stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        first.findViewById(R.id.banner_icon_imageview).performClick(); // flag "1"
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link puts the package id after the prefix and ends with &hl=en.
        assertEquals(STORE + "com.telrania.sunsetframes&hl=en", store.getDataString());
    }

    @Test
    public void startWithoutInterstitialOpensPreview() {
        MainActivity activity = launch();
        activity.findViewById(R.id.start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void machoOpensStorePageOnlineAndToastsOffline() {
        MainActivity activity = launch();
        activity.findViewById(R.id.macho).performClick();
        // When online, the tap opens the store page of the macho package.
        assertEquals(STORE + "com.telrania.macho&hl=en", shadowOf(activity).getNextStartedActivity().getDataString());

        // After going offline, the same tap starts nothing and only shows a toast.
        TestSupport.goOffline();
        activity.findViewById(R.id.macho).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Enable Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void machoLaunchesInstalledApp() {
        MainActivity activity = launch();
        PackageManager pm = activity.getPackageManager();
        ComponentName macho = new ComponentName("com.telrania.macho", "com.telrania.macho.MainActivity");
        // Registering an activity with a MAIN/LAUNCHER filter makes the package manager report the
        // app as installed and launchable.
        shadowOf(pm).addActivityIfNotPresent(macho);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(macho, filter);

        activity.findViewById(R.id.macho).performClick();
        // Once the app is present, the tap launches its main activity instead of the store page.
        assertEquals(macho, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void pauseStopsThePulseTimer() throws Exception {
        // The controller is passed unbuilt, so the lifecycle steps are left to
        // assertPauseStopsItsTimer.
        TestSupport.assertPauseStopsItsTimer(Robolectric.buildActivity(MainActivity.class));
    }
}
