package com.telrania.overlays;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void portraitFileGetsTheSizeOnItsHeightAndTurnsByItsExifTag() throws Exception {
        // A 300 x 600 photo, red on top, whose tag says to turn it 90 degrees clockwise.
        File file = PhotoPickTest.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/tall.jpg"),
                300, 600, ExifInterface.ORIENTATION_ROTATE_90);
        // The loader reads this static field; null marks the photo as a gallery one, as
        // Preview_Activity sets it.
        Preview_Activity.cameraImageUri = null;
        Bitmap bitmap = new BitmapLoader(RuntimeEnvironment.getApplication()).loadBitmap(file.getPath(), 320);
        // 160 x 320 (the longer side gets the size), then turned: 320 x 160 with the red on the right.
        assertEquals(320, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        // A clockwise turn moves the top to the right and the bottom to the left, so x 300 is red
        // and x 20 is blue.
        assertTrue(Color.red(bitmap.getPixel(300, 80)) > 200);
        assertTrue(Color.blue(bitmap.getPixel(20, 80)) > 200);
    }

    @Test
    public void loadingACameraPhotoClosesTheFilesItOpens() throws Exception {
        File file = PhotoPickTest.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/shot.jpg"),
                64, 48, ExifInterface.ORIENTATION_NORMAL);
        Preview_Activity.cameraImageUri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.telrania.overlays.provider", file);
        BitmapLoader loader = new BitmapLoader(RuntimeEnvironment.getApplication());
        // Counts this process's open descriptors through /proc, which exists only on Linux hosts.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            loader.loadBitmap(file.getPath(), 32);
        }
        // Robolectric's decodeFile keeps one descriptor a call; the loader's two reads of the file
        // and its read of the camera Uri must keep none.
        assertTrue(new File("/proc/self/fd").list().length - before < 30);
        // The field is static, so it is reset for the other tests.
        Preview_Activity.cameraImageUri = null;
    }
}
