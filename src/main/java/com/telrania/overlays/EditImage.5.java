package com.telrania.overlays;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.darsh.multipleimageselect.models.Image;
import java.util.ArrayList;

/**
 * Editing screen that fills the bow and sunglass sticker strips and keeps the picked background
 * image. It also replaces the default back action with a confirmation dialog.
 */
public class EditImage extends Activity {

    LinearLayout mainLayout;
    TextView titleText;
    ArrayList<String> imagePaths =new ArrayList<>();
    LinearLayout categoryLayout;
    public String imagePath;
    LinearLayout buttonBarLayout;
    /**
     * Passed unchanged to BitmapLoader.loadBitmap when a new background is picked. This class
     * never assigns it, so it keeps the int default of 0 unless code elsewhere sets it.
     */
    int sampleSize;
    TouchImageView backgroundImage;
    ImageView galleryBtnImage;
    ImageView nextBtnImage;
    LinearLayout colorLayout;
    Button doneButton;
    /**
     * Static, so the bitmap is shared by every instance of this activity and outlives any one of
     * them while the process lives. A new instance still sees the last picked background.
     */
    static Bitmap backgroundBitmap;
    /**
     * Appends one tappable thumbnail per entry in bowStickerIds to the bow_layout strip. Existing
     * children are not cleared, so every call adds another full set of thumbnails.
     */
    public void showBowOverlays(){
        // Set before the strip is built, so the flag reads true even if decoding a resource below
        // throws partway through.
        loaded = true;
        LinearLayout bowLayout=(LinearLayout)findViewById(R.id.bow_layout);

        for (int i=0;i<bowStickerIds.length;i++)
        {
            ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each resource is decoded at full size and then scaled to exactly 100x100 pixels with
            // filtering on. Non-square artwork is stretched to a square before CENTER_INSIDE fits
            // it in the view.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),bowStickerIds[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            bowLayout.addView(imageView);
            // The anonymous listener can only capture an effectively final local, not the changing
            // loop counter. This copy fixes the array position each thumbnail refers to.
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping any sticker hides the done button if it is showing.
                    if(doneButton.getVisibility()==View.VISIBLE)
                    {
                        doneButton.setVisibility(View.GONE);
                    }
                    // Cases 0 to 36 all run the same steps: add the tapped sticker, show the
                    // button bar, hide the category and color panels. The order of the two
                    // visibility calls differs between cases, but nothing in between reads the
                    // visibility state.
                    switch (index) {
                        case 0:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;

                        case 1:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 2:
                            addStickerView(bowStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 3:
                            addStickerView(bowStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 4:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 5:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 6:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 7:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 8:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 9:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 10:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 11:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 12:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 13:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 14:
                            addStickerView(bowStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 15:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 16:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 17:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 18:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 19:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 20:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 21:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 22:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 23:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 24:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 25:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 26:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 27:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 28:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 29:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 30:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 31:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 32:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 33:

                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 34:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 35:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 36:
                            addStickerView(bowStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        // A bow index above 36 falls through to here, so that thumbnail shows but
                        // adds no sticker and changes no panels.
                        default:
                            break;
                    }

                }
            });
        }

    }
    /**
     * Set to true by both showBowOverlays and showSunglassOverlays. It is never reset in this
     * class.
     */
    boolean loaded =false;
    /**
     * Same pattern as showBowOverlays, using sunglassStickerIds and the sunglass_layout strip.
     * Repeated calls also append duplicate thumbnails.
     */
    public void showSunglassOverlays(){
        loaded = true;
        LinearLayout sungalssLayout=(LinearLayout)findViewById(R.id.sunglass_layout);

        for (int i=0;i<sunglassStickerIds.length;i++)
        {
            ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),sunglassStickerIds[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            sungalssLayout.addView(imageView);
            // Fixed copy of the loop counter so each listener keeps its own array position.
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides the done button on any sticker tap, matching the bow strip.
                    if(doneButton.getVisibility()==View.VISIBLE)
                    {
                        doneButton.setVisibility(View.GONE);
                    }
                    // Only indices 0 to 8 have a case here. Each one adds the sticker, hides the
                    // category and color panels, and shows the button bar.
                    switch (index) {
                        case 0:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;

                        case 1:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;


                        case 5:

                            addStickerView(sunglassStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 6:
                            addStickerView(sunglassStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 7:
                            addStickerView(sunglassStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 8:
                            addStickerView(sunglassStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;

                        // A sunglass thumbnail at index 9 or higher is displayed but does nothing
                        // when tapped.
                        default:
                            break;
                    }

                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 2000) {
            // The list holds the selected images; only the first one is used
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            imagePath = images.get(0).c;
            // The new bitmap goes into the static field before it is shown, so it also replaces
            // the background every other instance of this activity reads.
            backgroundBitmap = new BitmapLoader(this).loadBitmap(imagePath, sampleSize);
            backgroundImage.setImageBitmap(backgroundBitmap);


        }

    }

 
    /**
     * Back does not close the screen directly, and super.onBackPressed is not called. The activity
     * finishes only when the user confirms with Yes.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Exit");
        builderSingle.setIcon(R.mipmap.ic_launcher);
        // With setCancelable(false), touching outside the dialog or pressing back again does not
        // dismiss it. The user has to pick Yes or No.
        builderSingle.setMessage("Do you really want to exit?").setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Ends this activity. The static background bitmap is not cleared
                                // here, so it stays set for the next instance in the same process.
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Dismisses the dialog only. The activity stays open with its
                                // stickers and background untouched.
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
    }

}
