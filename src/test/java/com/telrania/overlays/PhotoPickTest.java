/*
 * Tests how the photo to edit is chosen and later replaced, under Robolectric with native graphics
 * so real JPEGs can be encoded, decoded and measured. Each test writes its own JPEG with writeJpeg
 * and replays the picker or camera result through ShadowActivity.receiveResult. It then builds
 * EditImage from the intent Preview_Activity started and checks the background bitmap's size
 * against the screen width. The static Preview_Activity fields selectedImagePath and
 * cameraImageUri are read after a camera shot and set by hand before an editor is built without an
 * intent, so the tests share that state with the activities.
 */
package com.telrania.overlays;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.activities.ImageSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the photo to edit (gallery picker, camera) and replacing it later. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {

    /** Writes a w x h JPEG, red in its top half and blue below, carrying the given EXIF orientation. */
    static File writeJpeg(File file, int w, int h, int orientation) throws Exception {
        // mkdirs creates the folder (for example DCIM under external storage) when it is absent,
        // since FileOutputStream cannot create directories; its result is ignored, so an existing
        // folder is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to rows 0 up to h/2 confines the following drawColor to the top half, so a 640
        // x 480 image gets red rows 0 to 239 and keeps blue below; which edge is red therefore
        // shows how the picture was turned.
        canvas.clipRect(0, 0, w, h / 2);
        canvas.drawColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is added to the finished file afterwards, because it lives in the
        // JPEG's EXIF block and not in the Bitmap; saveAttributes rewrites the file on disk.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * Builds the result intent in the same shape the picker returns in
     * pickerListsAlbumsSelectsUpToLimitAndReturnsImages: an "images" ArrayList holding one Image
     * for the given path.
     */
    private static Intent picked(String path) {
        return new Intent().putParcelableArrayListExtra("images", new ArrayList<>(List.of(new Image(path, true))));
    }

    /**
     * Reads the bitmap currently shown behind the editor; the cast requires that backgroundImage
     * holds a BitmapDrawable.
     */
    private static Bitmap background(EditImage editor) {
        return ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPickOpensEditorWithPhotoScaledToScreenWidth() throws Exception {
        // A 1280 x 960 photo has a 4:3 ratio, so at screen width its expected height is
        // screenWidth * 3 / 4, for example 240 on a 320-pixel-wide screen, with integer division
        // rounding down.
        File photo = writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg"),
                1280, 960, ExifInterface.ORIENTATION_NORMAL);
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        preview.findViewById(R.id.gallery_button).performClick();
        // The recorded request is popped here and pick.intent is reused by receiveResult below, so
        // the result is matched to the same request code.
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // getIntExtra falls back to 0 when "limit" is missing, so this fails unless the gallery
        // button asks the picker for exactly one image.
        assertEquals(1, pick.intent.getIntExtra("limit", 0));

        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, picked(photo.getPath()));
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
        // setup runs create, start and resume with the intent Preview_Activity started, as the
        // system would when launching the editor.
        EditImage editor = Robolectric.buildActivity(EditImage.class, edit).setup().get();
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = background(editor);
        assertEquals(screenWidth, bitmap.getWidth());
        assertEquals(screenWidth * 3 / 4, bitmap.getHeight());
    }

    @Test
    public void cameraPhotoOpensEditorRotatedByItsExif() throws Exception {
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        // The camera app writes a landscape photo through the Uri: first tagged as turned 90
        // degrees, then with no known orientation, which is not turned at all.
        for (int orientation : new int[]{ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_UNDEFINED}) {
            // The same Preview_Activity is reused for both orientations, so each pass clicks the
            // camera button again and pops a new request and a new started activity.
            preview.findViewById(R.id.camera_button).performClick();
            ShadowActivity.IntentForResult shot = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            // The capture intent must carry a content Uri from the app's FileProvider authority;
            // the camera app writes the photo there, not into the returned intent.
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            assertEquals("com.telrania.overlays.provider", output.getAuthority());

            // Each pass encodes a fresh 640 x 480 landscape JPEG in a temp file with that pass's
            // orientation tag, then copies its bytes into the Uri.
            File taken = writeJpeg(File.createTempFile("shot", ".jpg"), 640, 480, orientation);
            try (OutputStream out = preview.getContentResolver().openOutputStream(output)) {
                Files.copy(taken.toPath(), out);
            }
            // The result data is null, as with a capture that was given EXTRA_OUTPUT, so the
            // activity has to find the photo through the path it prepared itself.
            shadowOf(preview).receiveResult(shot.intent, Activity.RESULT_OK, null);
            // A non-empty file at selectedImagePath shows that the bytes written through the Uri
            // reached the file that path names.
            assertTrue(new File(Preview_Activity.selectedImagePath).length() > 0);
            EditImage editor = Robolectric.buildActivity(EditImage.class, shadowOf(preview).getNextStartedActivity()).setup().get();
            int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
            Bitmap bitmap = background(editor);
            // With ROTATE_90 the 640 x 480 photo becomes 480 x 640 portrait, and the assertions
            // expect its longer side to equal the screen width: on a 320-pixel screen 240 x 320
            // when turned and 320 x 240 when undefined.
            boolean turned = orientation == ExifInterface.ORIENTATION_ROTATE_90;
            assertEquals(turned ? screenWidth * 3 / 4 : screenWidth, bitmap.getWidth());
            assertEquals(turned ? screenWidth : screenWidth * 3 / 4, bitmap.getHeight());
        }
    }

    /**
     * Adds a MediaStore image row whose RELATIVE_PATH is the album folder, then writes a small 60
     * x 40 JPEG through the Uri that insert returns, so the row has real content behind it.
     */
    private static void insertImage(ContentResolver resolver, String dir, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void pickerListsAlbumsSelectsUpToLimitAndReturnsImages() throws Exception {
        // Registers FakeMediaProvider under MediaStore.AUTHORITY before any insert, so the rows
        // added here and the picker's later queries go to the same store.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        insertImage(resolver, "DCIM", "cat.jpg");
        insertImage(resolver, "Pictures", "sea.jpg");
        insertImage(resolver, "Pictures", "sky.jpg");

        // A limit of 1 is what makes the second selection below fail with a toast.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumSelectActivity.class).putExtra("limit", 1);
        AlbumSelectActivity albums = Robolectric.buildActivity(AlbumSelectActivity.class, start).setup().get();
        GridView albumGrid = (GridView) albums.findViewById(R.id.grid_view_album_select);
        // The main looper is idled before counting, so anything the activity posted during setup
        // has run.
        shadowOf(albums.getMainLooper()).idle();
        // Three images in two folders give two albums: DCIM with cat.jpg and Pictures with sea.jpg
        // and sky.jpg.
        assertEquals(2, albumGrid.getChildCount());
        int pictures = -1;
        // The album order is not fixed by the test, so the Pictures tile is found by its label;
        // pictures stays -1 only if neither tile reads "Pictures".
        for (int i = 0; i < 2; i++) {
            if (((TextView) albumGrid.getChildAt(i).findViewById(R.id.text_view_album_name)).getText().equals("Pictures")) {
                pictures = i;
            }
        }
        // performItemClick takes the child view, its position and its id; position and id are both
        // the tile's index.
        albumGrid.performItemClick(albumGrid.getChildAt(pictures), pictures, pictures);
        ShadowActivity.IntentForResult open = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals("Pictures", open.intent.getStringExtra("album"));

        // The image screen is built from the exact intent the album screen started, so it receives
        // the "album" extra just checked.
        ImageSelectActivity images = Robolectric.buildActivity(ImageSelectActivity.class, open.intent).setup().get();
        GridView imageGrid = (GridView) images.findViewById(R.id.grid_view_image_select);
        shadowOf(images.getMainLooper()).idle();
        assertEquals(2, imageGrid.getChildCount());
        // The first click selects one image; the second would go past the limit of 1 and is
        // refused with the toast checked next.
        imageGrid.performItemClick(imageGrid.getChildAt(0), 0, 0);
        imageGrid.performItemClick(imageGrid.getChildAt(1), 1, 1);
        assertEquals("You can select up to 1 images", ShadowToast.getTextOfLatestToast());
        images.findViewById(R.id.button_done).performClick();
        assertTrue(images.isFinishing());

        // The image screen's result code and intent are passed back to the album screen against
        // open.intent, which completes the chain a real launch would follow.
        shadowOf(albums).receiveResult(open.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        ArrayList<Image> result = shadowOf(albums).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(1, result.size());
        // The first grid tile may be either sea.jpg or sky.jpg, so the pattern accepts both under
        // a /Pictures/ path; cat.jpg from DCIM would fail it.
        assertTrue(result.get(0).path.matches(".*/Pictures/s(ea|ky).*\\.jpg"));
        assertTrue(new File(result.get(0).path).isFile());
    }

    @Test
    public void galleryButtonReplacesBackground() throws Exception {
        // The editor was opened from a camera photo turned by its EXIF tag, as Preview_Activity sets it.
        File shot = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_1.jpg"), 640, 480, ExifInterface.ORIENTATION_ROTATE_90);
        // EditImage is built with no intent at 184, so these two static fields are the only input
        // given for its first picture, set to a camera-style shot turned by EXIF.
        Preview_Activity.selectedImagePath = shot.getPath();
        Preview_Activity.cameraImageUri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.telrania.overlays.provider", shot);
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        // The first background is kept so that assertNotSame can later prove a new Bitmap object
        // was installed.
        Bitmap before = background(editor);

        editor.findViewById(R.id.gallerybtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The editor starts its gallery pick with request code 2000, and receiveResult below
        // answers that same request.
        assertEquals(2000, pick.requestCode);

        File photo = writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/park.jpg"),
                800, 600, ExifInterface.ORIENTATION_NORMAL);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked(photo.getPath()));
        Bitmap after = background(editor);
        assertNotSame(before, after);
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        // The 800 x 600 replacement is not turned, so unlike the ROTATE_90 shot it fills the
        // screen width with a 3 / 4 height, for example 320 x 240.
        assertEquals(screenWidth, after.getWidth());
        assertEquals(screenWidth * 3 / 4, after.getHeight());
    }
}
