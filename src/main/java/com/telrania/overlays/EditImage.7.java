package com.telrania.overlays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

// Gradient view binding and click handling, interstitial ad setup, album and toolbar actions,
// and the grid decoration, layout manager and image adapter helpers of the EditImage activity.
public class EditImage extends Activity {

    LinearLayout layoutEight;
    LinearLayout layoutSeven;
    LinearLayout bottomBar;
    LinearLayout bottomBar2;
    LinearLayout mainLayout;
    LinearLayout footerLayout;
    LinearLayout footerPanel;
    LinearLayout gradientMenuLayout;
    LinearLayout filtersLayout;
    Button continueButton;
    public ImageButton cancelButton;
    ImageButton colorButton;
    ImageView photoView;
    ImageView colorPreviewView;
    ImageView gradientPreviewView;
    /**
     * Color applied as a filter to colorPreviewView when an image in the list is clicked.
     */
    int filterColor;
    ImageView gradientOneView;
    ImageView gradientTwoView;
    ImageView gradientThreeView;
    ImageView gradientFourView;
    ImageView gradientFiveView;
    ImageView gradientSixView;
    ImageView gradientSevenView;
    ImageView gradientEightView;
    ImageView gradientNineView;
    ImageView gradientTenView;
    ImageView gradientElevenView;
    ImageView gradientTwelveView;
    ImageView gradientThirteenView;
    ImageView gradientFourteenView;
    ImageView gradientFifteenView;
    ImageView gradientSixteenView;
    ImageView gradientSeventeenView;
    ImageView gradientEighteenView;
    ImageView gradientNineteenView;
    ImageView gradientTwentyView;
    ImageView gradientTwentyOneView;
    ImageView gradientTwentyTwoView;
    ImageView gradientTwentyThreeView;
    ImageView gradientTwentyFourView;
    ImageView gradientTwentyFiveView;
    ImageView gradientTwentySixView;
    ImageView gradientTwentySevenView;
    ImageView gradientTwentyEightView;
    ImageView gradientTwentyNineView;
    ImageView gradientThirtyView;
    private GridView secondaryGridView;
    private GridView bannerGrid;
    private GridView overlayGrid;
    private GridView overlayCategoryGrid;
    /**
     * These interstitials are static, so they are shared by every EditImage instance. Each load
     * method replaces the previous object in its field.
     */
    public static InterstitialAd facebookInterstitial;
    public static MoPubInterstitial fullMopubInterstitial;
    public static MoPubInterstitial interstitialAd;
    public static MoPubInterstitial galleryMopubInterstitial;

    Boolean frameModeEnabled=false;
    Boolean effectModeEnabled=false;
    Boolean includeFlowers=false;
    Boolean includeCa=false;

    ArrayList<String> pathList = new ArrayList<String>();

    /**
     * Path, index and code stored for the load that runs when the sticker interstitial is
     * dismissed.
     */
    String pendingStickerPath;
    String pendingOverlayPath;
    int pendingOverlayIndex;
    int overlayCode;
    Boolean galleryAdShown=false;
    Boolean imageSelected=false;

    Boolean pendingStickerLoad = false;
    Boolean pendingGalleryLoad = false;
    Boolean overlayAdShownCached = false;
    Boolean overlayAdShownDownload = false;
    TextView galleryBtnText;
    TextView captionText;
    TextView labelThree;
    TextView labelFour;
    TextView labelFive;

    public ArrayList<BannerItem> bannerItems;
    public ArrayList<OverlayItem> overlayItems;


    /**
     * Looks up the thirty thumbnails in the current content view. It must run after the layout
     * holding these ids is set, or the fields stay null.
     */
    public void bindGradientViews() {
        this.gradientOneView = (ImageView) findViewById(R.id.gradiantone);
        this.gradientTwoView = (ImageView) findViewById(R.id.gradianttwo);
        this.gradientThreeView = (ImageView) findViewById(R.id.gradiantthree);
        this.gradientFourView = (ImageView) findViewById(R.id.gradiantfour);
        this.gradientFiveView = (ImageView) findViewById(R.id.gradiantfive);
        this.gradientSixView = (ImageView) findViewById(R.id.gradiantsix);
        this.gradientSevenView = (ImageView) findViewById(R.id.gradiantseven);
        this.gradientEightView = (ImageView) findViewById(R.id.gradianteight);
        this.gradientNineView = (ImageView) findViewById(R.id.gradiantnine);
        this.gradientTenView = (ImageView) findViewById(R.id.gradiantten);
        this.gradientElevenView = (ImageView) findViewById(R.id.gradianteleven);
        this.gradientTwelveView = (ImageView) findViewById(R.id.gradianttwelve);
        this.gradientThirteenView = (ImageView) findViewById(R.id.gradiantthirteen);
        this.gradientFourteenView = (ImageView) findViewById(R.id.gradiantfourteen);
        this.gradientFifteenView = (ImageView) findViewById(R.id.gradiantfifteen);
        this.gradientSixteenView = (ImageView) findViewById(R.id.gradiantsixteen);
        this.gradientSeventeenView = (ImageView) findViewById(R.id.gradiantseventeen);
        this.gradientEighteenView = (ImageView) findViewById(R.id.gradianteighteen);
        this.gradientNineteenView = (ImageView) findViewById(R.id.gradiantninteen);
        this.gradientTwentyView = (ImageView) findViewById(R.id.gradianttwenty);
        this.gradientTwentyOneView = (ImageView) findViewById(R.id.gradianttwentyone);
        this.gradientTwentyTwoView = (ImageView) findViewById(R.id.gradianttwentytwo);
        this.gradientTwentyThreeView = (ImageView) findViewById(R.id.gradianttwentythree);
        this.gradientTwentyFourView = (ImageView) findViewById(R.id.gradianttwentyfour);
        this.gradientTwentyFiveView = (ImageView) findViewById(R.id.gradianttwentyfive);
        this.gradientTwentySixView = (ImageView) findViewById(R.id.gradianttwentysix);
        this.gradientTwentySevenView = (ImageView) findViewById(R.id.gradianttwentyseven);
        this.gradientTwentyEightView = (ImageView) findViewById(R.id.gradianttwentyeight);
        this.gradientTwentyNineView = (ImageView) findViewById(R.id.gradianttwentynine);
        this.gradientThirtyView = (ImageView) findViewById(R.id.gradiantthirty);
    }

    /**
     * Requires bindGradientViews to have run first, because every thumbnail field is otherwise
     * null. Calling this again replaces each listener rather than adding one.
     */
    public void setupGradientClickListeners() {
        gradientMenuLayout.setVisibility(View.VISIBLE);
        // Alpha 70 out of 255 keeps the gradient about 27% opaque, so the photo underneath stays
        // visible. It is set once here and applies to every gradient picked afterwards.
        gradientPreviewView.setImageAlpha(70);
        // Each thumbnail puts the drawable with its own number into the shared preview. Only the
        // latest choice is kept.
        gradientOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientPreviewView.setImageResource(R.drawable.gradiant1);
            }
        });
        gradientTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant2); }
        });


        gradientThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant3); }
        });

        gradientFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant4); }
        });

        gradientFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant5); }
        });

        gradientSixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant6); }
        });

        gradientSevenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant7); }
        });

        gradientEightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant8); }
        });

        gradientNineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant9); }
        });

        gradientTenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant10); }
        });

        gradientElevenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant11); }
        });

        gradientTwelveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant12); }
        });

        gradientThirteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant13); }
        });

        gradientFourteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant14); }
        });

        gradientFifteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant15); }
        });

        gradientSixteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant16); }
        });

        gradientSeventeenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant17); }
        });

        gradientEighteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant18); }
        });

        gradientNineteenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant19); }
        });

        gradientTwentyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant20); }
        });

        gradientTwentyOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant21); }
        });

        gradientTwentyTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant22); }
        });

        gradientTwentyThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant23); }
        });

        gradientTwentyFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant24); }
        });

        gradientTwentyFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant25); }
        });

        gradientTwentySixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant26); }
        });

        gradientTwentySevenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant27); }
        });

        gradientTwentyEightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant28); }
        });

        gradientTwentyNineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant29); }
        });

        gradientThirtyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { gradientPreviewView.setImageResource(R.drawable.gradiant30); }
        });
    }

    /**
     * Requests a collection and a finalization pass. The VM may treat these as hints and ignore
     * them.
     */
    public void runGarbageCollection(){
        Runtime.getRuntime().gc();
        System.gc();
        System.runFinalization();
    }

    public void loadFacebookInterstitial(){
        // The placement id comes from a string resource, so changing the id needs no code change.
        facebookInterstitial= new InterstitialAd(this, getString(R.string.facebookfullid));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent fin=new Intent(EditImage.this,Final_View.class);
                startActivity(fin);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the MoPub interstitial
                loadFullMopubInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        facebookInterstitial.loadAd();
    }


    public void loadFullMopubInterstitial(){
        fullMopubInterstitial=new MoPubInterstitial(this, getString(R.string.fullmopubid));
        fullMopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                Intent fin=new Intent(EditImage.this,Final_View.class);
                startActivity(fin);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }
        });
        fullMopubInterstitial.load();
    }


    public void loadStickerMopubInterstitial(){
        interstitialAd=new MoPubInterstitial(this, getString(R.string.stickerfullmopubid));
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            // More than one pending flag can be set at once. They are handled in this order, and
            // each flag is cleared only after its load has started, so one dismissal serves every
            // pending request.
            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                if(pendingStickerLoad){
                    secondaryGridView.setVisibility(View.GONE);
                    bannerGrid.setVisibility(View.VISIBLE);
                    loadStickersFromFolder(pendingStickerPath);
                    pendingStickerLoad=false;
                }
                if(pendingGalleryLoad){
                    secondaryGridView.setVisibility(View.GONE);
                    bannerGrid.setVisibility(View.VISIBLE);
                    // bannerItems is replaced with a new empty list before the fetch. Entries from
                    // an earlier category are therefore not kept.
                    bannerItems = new ArrayList<BannerItem>();
                    fetchOverlayXmlByRef(pendingOverlayIndex);
                    pendingGalleryLoad=false;
                }
                if(overlayAdShownCached){
                    overlayCategoryGrid.setVisibility(View.GONE);
                    overlayGrid.setVisibility(View.VISIBLE);
                    loadOverlaysFromFolder(pendingOverlayPath);
                    overlayAdShownCached=false;
                }
                if(overlayAdShownDownload){
                    overlayCategoryGrid.setVisibility(View.GONE);
                    overlayGrid.setVisibility(View.VISIBLE);
                    // overlayItems is replaced with a new empty list before fetchStickerXmlByRef
                    // runs. Note that the overlay flag here calls the sticker fetch, and the
                    // gallery flag above calls the overlay fetch.
                    overlayItems= new ArrayList<OverlayItem>();
                    fetchStickerXmlByRef(overlayCode);
                    overlayAdShownDownload=false;
                }
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }
        });
        interstitialAd.load();
    }


    public void loadGalleryMopubInterstitial() {
        galleryMopubInterstitial=new MoPubInterstitial(this, getString(R.string.galleryfullmopubid));
        galleryMopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            // Dismissal opens the album picker only while galleryAdShown is true, and then clears
            // the flag. A dismissal without the flag does nothing.
            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                if(galleryAdShown){
                    openAlbumSelector();
                    galleryAdShown=false;
                }
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }
        });
        galleryMopubInterstitial.load();

    }


    public void openAlbumSelector() {
        Intent i = new Intent(EditImage.this, AlbumSelectActivity.class);
        // "limit" 1 lets the picker return a single image. The result arrives in onActivityResult
        // with request code 2000, and that code must match there.
        i.putExtra("limit", 1);
        startActivityForResult(i, 2000);
    }



    /**
     * Adds even gaps between cells of a grid of spanCount columns. Every cell in a row gets the
     * same total horizontal inset, so all columns stay the same width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with includeEdge, spanCount 3 and spacing 30: columns 0, 1 and 2 get
                // left/right insets of 30/10, 20/20 and 10/30. Each cell totals 40, and each gap
                // between cells is 10 + 20 = 30, the same as the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing -
                // column
                // * ((1f
                // /
                // spanCount) *
                // spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column +
                // 1) *
                // ((1f /
                // spanCount)
                // * spacing)

                if (position < spanCount) { // top edge
                    // With includeEdge, only the first row gets a top inset. Every cell gets a
                    // bottom inset, so there is exactly one spacing between rows and at the top
                    // and bottom edges.
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example without the edge, spanCount 3 and spacing 30: columns 0, 1 and 2 get
                // left/right insets of 0/20, 10/10 and 20/0. Each cell totals 20, and each inner
                // gap is 20 + 10 = 30, with nothing at the outer sides.
                outRect.left = column * spacing / spanCount; // column *
                // ((1f / spanCount)
                // * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing
                // -
                // (column
                // +
                // 1)
                // *
                // ((1f /
                // spanCount)
                // *
                // spacing)
                if (position >= spanCount) {
                    // Without the edge, the first row gets no top inset and no cell gets a bottom
                    // inset, so space appears only between rows.
                    outRect.top = spacing; // item top
                }
            }

        }
    }

    private class UriImageAdapter extends RecyclerView.Adapter<UriImageAdapter.ImageViewHolder> {


        private List<Uri> imageUris;
        /**
         * A value of -1 with a null view means nothing is selected.
         */
        public int selectedPosition = -1;
        public ImageView selectedView = null;

        public UriImageAdapter(List<Uri> imageUris) {
            this.imageUris = imageUris;
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;


            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageStickers);

            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adpater_view, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {

            // A failure while loading the image or attaching the listener is only printed. That
            // row is left as it was, without a click handler.
            try {
                Picasso.with(EditImage.this).load(imageUris.get(position)).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener(){

                    // The listener captures the position at bind time. If the list changes without
                    // a rebind, the click uses the old index.
                    @Override
                    public void onClick(View view){

                        // imageSelected is set and the color filter is applied before any mode
                        // handler runs.
                        imageSelected=true;
                        colorPreviewView.setColorFilter(filterColor);

                        // The four mode flags are independent. Any combination may be on, and the
                        // matching setters then run in this order for the same position.
                        if(frameModeEnabled){
                            setFrame(position);

                        }
                        if(effectModeEnabled){
                            setBackgroundImage(position);
                        }
                        if(includeFlowers){
                            setFlowerFrame(position);
                        }
                        if(includeCa){
                            setBorderFrame(position);
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // imageUris must not be null; an empty list shows no items.
            return imageUris.size();
        }


    }

    public class MyGridLayoutManager extends GridLayoutManager {
        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
        /**
         * Layout manager that catches IndexOutOfBoundsException thrown during layout and logs it
         * instead of crashing. The layout pass that threw may be left incomplete.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }
    /**
     * A collection is requested both before and after the toolbar switch. In between, the bottom
     * bar and cancel button are hidden and the continue and color buttons are shown.
     */
    public void restoreToolbar() {
        runGarbageCollection();
        bottomBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        colorButton.setVisibility(View.VISIBLE);
        runGarbageCollection();
    }

}
