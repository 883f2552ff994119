package com.telrania.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image file scaled so its longer side matches a requested size and rotated by its EXIF
 * orientation.
 */
public class BitmapLoader {

    /**
     * Degrees to rotate the final Bitmap
     */
    float rotation;

    /**
     * Target size of the Bitmap
     */
    private int targetWidth;
    private int targetHeight;

    /**
     * Context for the Bitmap loader
     */
    private Context context;


    public BitmapLoader() {
    }

    public BitmapLoader(Context context) {
        this.context = context;
    }


    /**
     * @param imagePath Path of the image
     * @return Rotation angle to the given {@link Bitmap}
     */
    private float readExifRotation(String imagePath) {
        // Stays 0 when the tag is missing, normal, a mirrored value, or the file cannot be read.
        float rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int option = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (option == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (option == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (option == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return rotation;
    }

    /**
     * @param filePath path of the image
     * @param width    desired Width for the {@link Bitmap}
     * @param height   desired Height for the {@link Bitmap}
     * @return Scaled {@link Bitmap} with the given target size and rotation
     */
    private Bitmap decodeScaled(String filePath, int width, int height) {


        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(filePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int scale = 1;
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // Finds the largest power-of-two sample size that keeps the decoded width above the
            // target, e.g. 4000 to 1000 with target 900 gives scale 4.
            while (outWidth / 2 > width) {
                outWidth /= 2;
                outHeight /= 2;
                scale *= 2;
            }

            // Remaining factor from the sampled size to the exact target, e.g. 900 / 1000 = 0.9.
            float preScaleWidth = width / (float) outWidth;
            float preScaleHeight = height / (float) outHeight;

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = scale;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            FileInputStream imageStream = new FileInputStream(filePath);
            Bitmap srcBitmap = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

            if (srcBitmap == null) {
                return null;
            }
            Matrix scaledMatrix = new Matrix();
            scaledMatrix.postScale(preScaleWidth, preScaleHeight);
            // Rotation is applied after scaling, so the target width and height refer to the
            // unrotated image.
            scaledMatrix.postRotate(rotation);

            scaledBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), scaledMatrix, true);
        } catch (FileNotFoundException e) {
            Toast.makeText(context,"Image format not supported...please choose other image...",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * This method computes the target dimensions for scaling down the given image
     * The desired target size is compared against the largest side of the image
     * Later compute the target size for the other side with respect to image aspect ratio.
     *
     * @param imagePath      Path of the image
     * @param desired length that the image has to be scaled down for
     */
    private void computeTargetSize(String imagePath, int desired) {

        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);

        // A zero outHeight from an unreadable file gives an infinite or NaN ratio here.
        float aRatio = (float) opt.outWidth / (float) opt.outHeight;
        float width;
        float height;

        // The longer side gets the desired length; e.g. 4000x3000 with 1000 gives 1000x750; square
        // images take the else branch.
        if (aRatio > 1) {
            width = (float) desired;
            height = width / aRatio;
        } else {
            height = (float) desired;
            width = height * aRatio;
        }

        targetWidth = (int) width;
        targetHeight = (int) height;
    }

    /**
     * Function which reads the exif information from the URI
     * of the image and find out the orientation of the image
     *
     * @param contentURI Uri on which this function is to be called
     * @return rotation angle in degrees, or 0 if the orientation is unknown
     */
    public float getRotationFromUri(Uri contentURI) {
        // 0 is kept when the EXIF data cannot be opened or the orientation is undefined or
        // mirrored.
        float rotation = 0f;
        try {
            ExifInterface ei = openExifInterface(contentURI);
            if (ei != null) {
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270f;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotation = 0f;
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Loads the bitmap.
     *
     * @param imagePath Path to the image to be loaded
     * @param size      Bounds on the size of the image to be loaded
     * @return Bitmap loaded from the image with the given size
     */
    public Bitmap loadBitmap(String imagePath, int size) {


        // From API 24 a camera photo's rotation comes from its URI; other images read the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Preview_Activity.cameraImageUri != null) {
            rotation = getRotationFromUri(Preview_Activity.cameraImageUri);
        } else {
            rotation = readExifRotation(imagePath);
        }

        // Compute the new dimensions for the Bitmap
        computeTargetSize(imagePath, size);

        return decodeScaled(imagePath, targetWidth, targetHeight);
    }

    public ExifInterface openExifInterface(Uri contentURI) {
        try {
            String uriString = contentURI.toString();
            if (uriString.startsWith("file://")) {
                return new ExifInterface(contentURI.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uriString.startsWith("content://")) {
                InputStream stream = context.getContentResolver().openInputStream(contentURI);
                ExifInterface exif = new ExifInterface(stream);
                stream.close();
                return exif;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
