/*
 * Binds one AppSetting through AppListAdapter. It checks that the row shows the name on
 * appname_textView, which is a Button, and that clicking the icon starts an ACTION_VIEW intent
 * whose data is the setting's link.
 */
package com.telrania.overlays;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    @Test
    public void bindsRowAndIconTapOpensLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSetting app = new AppSetting();
        app.setName("Macho");
        app.setLink("https://play.google.com/store/apps/details?id=com.telrania.macho");
        ArrayList<AppSetting> apps = new ArrayList<>();
        apps.add(app);
        ListView list = new ListView(activity);
        // The adapter is built with an empty list. A count of 1 after setItems shows the rows come
        // from the list given there.
        AppListAdapter adapter = new AppListAdapter(activity, R.layout.app_list_row, new ArrayList<AppSetting>());
        adapter.setItems(apps);
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("Macho", ((Button) row.findViewById(R.id.appname_textView)).getText().toString());
        row.findViewById(R.id.app_icon_imageview).performClick();
        // Robolectric records the started activity instead of launching it, so the intent can be
        // read back here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getLink(), intent.getDataString());
    }
}
