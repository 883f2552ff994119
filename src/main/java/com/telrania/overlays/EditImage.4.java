package com.telrania.overlays;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Activity that fills pattern rows with sticker previews. A tap on a preview adds that sticker and
 * swaps the category and color panels for the button bar.
 */
public class EditImage extends Activity {

    LinearLayout mainLayout;

    Button doneButton;
    LinearLayout categoryLayout, colorLayout, buttonBarLayout;
    ImageView galleryBtnImage, maskBtnImage, backImage, fifthPreview;

    ArrayList<String> itemList =new ArrayList<>();



     /**
      * Set to true by each of the pattern-building methods. Nothing in this class sets it back to
      * false.
      */
     boolean loaded=false;

    /**
     * Builds one tappable preview per entry of heartStickerIds inside heart_pattern_layout, in
     * array order. A preview's array position is the index its tap handler switches on. An empty
     * array adds no views but still sets loaded.
     */
    public void addHeartPatterns(){
        // Nothing here checks loaded, so each call appends another full set of previews to the
        // same layout. loaded becomes true before any view is built and stays true even if a later
        // step throws.
        loaded=true;

                // Resolved against the current content view. If heart_pattern_layout is not in it,
                // this is null and addView below throws.
                LinearLayout heartLayout=(LinearLayout) findViewById(R.id.heart_pattern_layout);

                for (int h=0; h<heartStickerIds.length;h++){

                    ImageView imagePreview=new ImageView(this);
                    imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // decodeResource returns null for an id it cannot decode as a bitmap, and
                    // createScaledBitmap then throws. So every entry in heartStickerIds must name
                    // a raster image.
                    Bitmap bmpHeart =BitmapFactory.decodeResource(getResources(), heartStickerIds[h]);
                    // Scales to a fixed 100 by 100 pixels without keeping the aspect ratio. A 300
                    // by 150 source has its width cut by 3 and its height by 1.5, so it looks
                    // squeezed sideways. The size is in pixels, not dp, so previews look smaller
                    // on denser screens. CENTER_INSIDE cannot undo the distortion because the
                    // bitmap is already square.
                    Bitmap resizedHeart =Bitmap.createScaledBitmap(bmpHeart,100,100,true);
                    imagePreview.setImageBitmap(resizedHeart);
                    imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
                    heartLayout.addView(imagePreview);
                    // A final copy of h is needed because the anonymous listener cannot capture
                    // the changing loop variable. This way each preview keeps its own array
                    // position.
                    final int index=h;
                    imagePreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These fields are read when a preview is tapped, not when this method
                            // runs. So doneButton, categoryLayout, buttonBarLayout and colorLayout
                            // must already be assigned by then. Any pick leaves doneButton gone.
                            if (doneButton.getVisibility()==View.VISIBLE){
                                doneButton.setVisibility(View.GONE);
                            }
                            switch (index){
                                case 0:
                                    // Adds the sticker first, then hides the category and color
                                    // panels and shows the button bar. After any pick, only the
                                    // button bar of those three stays visible.
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 7:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 8:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                case 9:
                                    addStickerView(heartStickerIds[index]);
                                    categoryLayout.setVisibility(View.GONE);
                                    buttonBarLayout.setVisibility(View.VISIBLE);
                                    colorLayout.setVisibility(View.GONE);
                                    break;
                                    // Only indices 0 to 9 have a case. If heartStickerIds holds
                                    // more than ten ids, the preview at index 10 or above is still
                                    // shown but falls through here and adds nothing when tapped.
                                    // Every listed case runs the same four steps.
                                    default:
                                        break;
                            }
                        }
                    });



                }

    }


    /**
     * Builds one tappable preview per entry of insectStickerIds inside insect_layout, in array
     * order. Tapping a preview adds the sticker at the same position.
     */
    public void addInsectPatterns(){
        // Same as the heart row: no guard on loaded, so a second call doubles the previews in
        // insect_layout.
        loaded=true;

        // Null if insect_layout is not in the current content view, in which case addView below
        // throws.
        LinearLayout flowerLayout=(LinearLayout) findViewById(R.id.insect_layout);

        for (int h=0; h<insectStickerIds.length;h++){

            ImageView imagePreview=new ImageView(this);
            imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // As with the heart row, each id in insectStickerIds must decode to a bitmap, or the
            // scaling call below throws.
            Bitmap bmpFlower =BitmapFactory.decodeResource(getResources(), insectStickerIds[h]);
            Bitmap resizedFlower =Bitmap.createScaledBitmap(bmpFlower,100,100,true);
            imagePreview.setImageBitmap(resizedFlower);
            imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
            flowerLayout.addView(imagePreview);
            final int index=h;
            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the heart row: the four view fields must be set before the
                    // first tap.
                    if (doneButton.getVisibility()==View.VISIBLE){
                        doneButton.setVisibility(View.GONE);
                    }
                    switch (index){
                        case 0:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;

                        case 2:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 3:

                        addStickerView(insectStickerIds[index]);
                        categoryLayout.setVisibility(View.GONE);
                        buttonBarLayout.setVisibility(View.VISIBLE);
                        colorLayout.setVisibility(View.GONE);
                        break;

                        case 4:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 5:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 6:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 7:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 8:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 9:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 10:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 11:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 12:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 13:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;

                        case 14:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 15:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 16:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 17:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 18:
                            addStickerView(insectStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;

                        // Cases stop at 18. If insectStickerIds holds more than nineteen ids, the
                        // extra previews are still shown, but a tap on them lands here and adds
                        // nothing.
                        default:
                            break;
                    }
                }
            });



        }

    }


    /**
     * Builds one tappable preview per entry of roseStickerIds inside rose_layout, in array order.
     * Tapping a preview adds the sticker at the same position.
     */
    public void addRosePatterns(){
        // Same as the heart row: no guard on loaded, so a second call doubles the previews in
        // rose_layout.
        loaded=true;

        // Null if rose_layout is not in the current content view, in which case addView below
        // throws.
        LinearLayout flowerLayout=(LinearLayout) findViewById(R.id.rose_layout);

        for (int h=0; h<roseStickerIds.length;h++){

            ImageView imagePreview=new ImageView(this);
            imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // As with the heart row, each id in roseStickerIds must decode to a bitmap, or the
            // scaling call below throws.
            Bitmap bmpFlower =BitmapFactory.decodeResource(getResources(), roseStickerIds[h]);
            Bitmap resizedFlower =Bitmap.createScaledBitmap(bmpFlower,100,100,true);
            imagePreview.setImageBitmap(resizedFlower);
            imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
            flowerLayout.addView(imagePreview);
            final int index=h;
            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the heart row: the four view fields must be set before the
                    // first tap.
                    if (doneButton.getVisibility()==View.VISIBLE){
                        doneButton.setVisibility(View.GONE);
                    }
                    switch (index){
                        case 0:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);

                            break;
                        case 1:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;

                        case 2:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 5:

                            addStickerView(roseStickerIds[index]);
                            // Here buttonBarLayout is shown before categoryLayout is hidden. Both
                            // changes happen in one click handler and take effect at the next
                            // layout pass, so the order makes no visible difference from the other
                            // cases.
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;

                        case 6:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 7:

                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 8:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 9:

                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 10:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 11:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 12:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 13:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;

                        case 14:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 15:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 16:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 17:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 18:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 19:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 20:
                            addStickerView(roseStickerIds[index]);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            colorLayout.setVisibility(View.GONE);
                            break;
                        case 21:
                            addStickerView(roseStickerIds[index]);
                            categoryLayout.setVisibility(View.GONE);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            colorLayout.setVisibility(View.GONE);
                            break;

                        // Cases stop at 21. If roseStickerIds holds more than twenty-two ids, the
                        // extra previews are still shown, but a tap on them lands here and adds
                        // nothing.
                        default:
                            break;
                    }
                }
            });



        }

    }

}
