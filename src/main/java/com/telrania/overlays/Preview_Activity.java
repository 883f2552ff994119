package com.telrania.overlays;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick the photo to edit, from the gallery picker or the camera, then opens
 * EditImage, which reads the choice from the two static fields below.
 */
public class Preview_Activity extends Activity {

    /**
     * Content Uri of the camera photo; null when the photo came from the gallery.
     */
    public static Uri cameraImageUri;

    /**
     * File path of the chosen photo.
     */
    public static String selectedImagePath;

    /**
     * These codes tell the two results apart in onActivityResult; a result with any other code is
     * ignored there.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * The file the camera app writes to and its FileProvider Uri, kept until the camera returns.
     */
    private File cameraFile;
    private Uri cameraFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview);

        Button galleryButton = (Button) findViewById(R.id.gallery_button);
        Button cameraButton = (Button) findViewById(R.id.camera_button);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Preview_Activity.this, AlbumSelectActivity.class);
                // The picker allows one image, which is why only the first entry of its result is
                // read.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new time-stamped name per shot, so an earlier camera photo is not overwritten.
                cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "IMG_" + System.currentTimeMillis() + ".jpg");
                // The authority must match the FileProvider declared in the manifest. A file
                // outside its configured paths makes getUriForFile throw.
                cameraFileUri = FileProvider.getUriForFile(Preview_Activity.this, getPackageName() + ".provider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
                // The camera app needs write access to save into the content Uri, and read access
                // to show it.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot keeps the previous choice and stays on this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            // The picker returns a list; with a limit of 1 only the first entry is there.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            // Cleared so that a Uri from an earlier camera shot is not paired with this gallery
            // path.
            cameraImageUri = null;
            selectedImagePath = images.get(0).path;
        } else if (requestCode == REQUEST_CAMERA) {
            cameraImageUri = cameraFileUri;
            selectedImagePath = cameraFile.getAbsolutePath();
        } else {
            return;
        }
        // Both static fields are set before EditImage starts, since it reads them when it opens.
        startActivity(new Intent(this, EditImage.class));
    }
}
