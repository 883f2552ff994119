package com.telrania.overlays;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: launches the manifest's launcher activity the way Android does, lets
 * it settle until the backend's promos are shown, and saves a screenshot under target/.
 * Not part of the default test run (see pom.xml); run with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The manifest's launch intent gives MainActivity the action and category it gets from the
        // home screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telrania.overlays");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.iconGridView);
        // Idles the main looper while the backend answers, then a little longer for the images.
        for (int i = 0, settled = 0; i < 400 && settled < 40; i++) {
            // Looper time is simulated; the real 50 ms sleep lets background threads deliver, so
            // at most 400 rounds (20 s of sleep), stopping once the grid has been filled for 40
            // rounds (4 s of looper time).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                settled++;
            }
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its size after setup; drawing it gives real pixels only under the
        // native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; target/ must already exist or opening the stream
        // throws.
        File out = new File("target/screenshot.png").getAbsoluteFile();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot: " + out);
    }
}
