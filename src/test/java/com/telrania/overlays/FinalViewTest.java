/*
 * Covers the path from EditImage's Next button to Final_View, and what that screen does with the
 * captured picture. startEditImage writes a yellow 640x640 JPEG and sets the statics that
 * EditImage and Final_View share, clearing Final_View.sharedBitmap. next clicks Next, checks that
 * the started intent targets Final_View, and builds that activity from it. The tests then check
 * the capture's size and colour through isYellow, the filter strip's highlight, saving with enough
 * or too little free space, sharing through a content Uri, a write that fails, pause, and the Back
 * confirmation on both activities. NATIVE graphics mode gives bitmaps real pixels, so the colour
 * checks work.
 */
package com.telrania.overlays;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Next captures the canvas into Final_View; filters, save, share, Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalViewTest {

    /** Opens EditImage as Preview_Activity does, on a yellow photo in external storage. */
    private EditImage startEditImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preview_Activity.cameraImageUri = null;
        Preview_Activity.selectedImagePath = file.getPath();
        Final_View.sharedBitmap = null; // no capture left over from an earlier test
        EditImage edit = Robolectric.buildActivity(EditImage.class).setup().get();
        idle();
        return edit;
    }

    private Final_View next(EditImage edit) {
        edit.findViewById(R.id.nextbtn).performClick();
        // getNextStartedActivity pops the intent from the shadow's queue, so each started intent
        // can be read only once.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(Final_View.class.getName(), intent.getComponent().getClassName());
        // Building Final_View from the same intent hands it whatever extras EditImage attached.
        Final_View view = Robolectric.buildActivity(Final_View.class, intent).setup().get();
        idle();
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isYellow(int pixel) {
        // Loose thresholds rather than exact values, because JPEG compression shifts the channels
        // away from pure yellow, which is 255, 255, 0.
        return Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 80;
    }

    private static boolean shows(ImageView view, int drawable) {
        // The decoded resource is a new object, so the check compares pixels with sameAs rather
        // than identity; the cast needs the view to hold a BitmapDrawable.
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    @Test
    public void nextHandsTheCapturedCanvasToFinalView() throws Exception {
        EditImage edit = startEditImage();
        next(edit);
        Bitmap shot = Final_View.sharedBitmap;
        // The capture must be a square whose side is the screen width in pixels.
        int side = edit.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, shot.getWidth());
        assertEquals(side, shot.getHeight());
        // The canvas centre shows the photo, so that pixel must be yellow.
        assertTrue(isYellow(shot.getPixel(side / 2, side / 2)));
    }

    @Test
    public void finalViewFiltersSavesAndShares() throws Exception {
        EditImage edit = startEditImage();
        Final_View screen = next(edit);

        LinearLayout strip = (LinearLayout) screen.findViewById(R.id.filterscroll);
        assertEquals(25, strip.getChildCount());
        for (int i = 0; i < 25; i++) {
            ImageView thumb = (ImageView) strip.getChildAt(i);
            thumb.performClick();
            // The tapped thumbnail must show a tick image: tickhighlight2 for the first thumbnail,
            // tickhighlight for the others.
            assertTrue(shows(thumb, i == 0 ? R.drawable.tickhighlight2 : R.drawable.tickhighlight));
            // The previous thumbnail must lose its tick, so the highlight moves from one thumbnail
            // to the next rather than building up.
            assertFalse(i > 0 && shows((ImageView) strip.getChildAt(i - 1), R.drawable.tickhighlight));
        }

        // 4096 available blocks of 4096 bytes give 16,777,216 bytes, which clears the 5 MB check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        screen.findViewById(R.id.imageButton).performClick();
        assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A successful save also finishes the EditImage activity behind Final_View.
        assertTrue(edit.isFinishing());
        // Saved images go in an Overlays folder at the storage root, and exactly one file must be
        // there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Overlays").listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), options);
        // outMimeType is filled in by decoding, so it confirms the file really is a JPEG whatever
        // its name.
        assertEquals("image/jpeg", options.outMimeType);
        // The centre pixel and the bottom-left corner are both located from the image's height.
        int side = jpeg.getHeight();
        assertTrue(isYellow(jpeg.getPixel(side / 2, side / 2)));
        // The watermark (dark grey) sits in the bottom-left corner.
        assertTrue(Color.red(jpeg.getPixel(3, side - 3)) < 120);

        // Under 5 MB free (1000 blocks of 4096 bytes) nothing is written.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 1000, 1000);
        // With 1000 x 4096 = 4,096,000 bytes free, the same button must refuse to save.
        screen.findViewById(R.id.imageButton).performClick();
        assertEquals("Not Enogh Memory To Save Images", ShadowToast.getTextOfLatestToast());
        // The folder must still hold only the first file.
        assertEquals(1, saved[0].getParentFile().list().length);

        screen.findViewById(R.id.sharebutt).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri uses the app's provider authority and points at a fixed Overlays/image.jpg, so
        // sharing writes under that one name.
        assertEquals("content://com.telrania.overlays.provider/external_files/Overlays/image.jpg", stream.toString());
        // Reading the Uri back through the content resolver checks that the shared file holds the
        // picture.
        assertTrue(isYellow(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(stream))
                .getPixel(side / 2, side / 2)));

        screen.findViewById(R.id.instabutt).performClick();
        // When the target app is not installed, this button only shows a toast.
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBeforeSaveHandsTheCapturedPicture() throws Exception {
        // Nothing is saved first, so share must write the file itself.
        Final_View screen = next(startEditImage());
        screen.findViewById(R.id.sharebutt).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap handed = BitmapFactory.decodeStream(screen.getContentResolver()
                .openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The shared image has the capture's width, so share hands over the capture at full size.
        int side = Final_View.sharedBitmap.getWidth();
        assertEquals(side, handed.getWidth());
        assertTrue(isYellow(handed.getPixel(side / 2, side / 2)));
    }

    @Test
    public void saveAndShareReportAFailedWrite() throws Exception {
        Final_View screen = next(startEditImage());
        // A file stands where the Overlays folder belongs, so nothing can be written there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Overlays").createNewFile());
        // Free space is ample, so the failure comes from the write and not from the space check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        screen.findViewById(R.id.imageButton).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        // Clearing the toast history ensures the next assertion sees share's toast, not the one
        // left by save.
        ShadowToast.reset();
        screen.findViewById(R.id.sharebutt).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        // A failed write starts no chooser.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pauseStopsTheShakeTimer() throws Exception {
        EditImage edit = startEditImage();
        edit.findViewById(R.id.nextbtn).performClick();
        // The Final_View controller is passed unbuilt, leaving its lifecycle steps to
        // assertPauseStopsItsTimer.
        TestSupport.assertPauseStopsItsTimer(Robolectric.buildActivity(Final_View.class, shadowOf(edit).getNextStartedActivity()));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        EditImage edit = startEditImage();
        Final_View screen = next(edit);
        // Final_View is checked first, then EditImage, which is still beneath it.
        for (Activity activity : new Activity[]{screen, edit}) {
            activity.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Do you really want to exit?", shadowOf(ask).getMessage().toString());
            // The negative button must leave the activity open.
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            // Back raises a new dialog, and its positive button finishes the activity.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(activity.isFinishing());
        }
    }
}
