package com.telrania.overlays;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TextSticker.DeleteIconEvent;
import com.TextSticker.FlipIconEvent;
import com.TextSticker.FlipVerticalIconEvent;
import com.TextSticker.ResizeIconEvent;
import com.TextSticker.Sticker;
import com.TextSticker.StickerIcon;
import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;
import com.facebook.ads.InterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubInterstitial;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditImage extends Activity {
    static Bitmap backgroundBitmap;
    public static InterstitialAd facebookInterstitial;
    public static MoPubInterstitial fullMopubInterstitial;
    public static MoPubInterstitial galleryMopubInterstitial;
    public static Activity currentActivity;
    ImageView mask2Image;
    ImageView mask3Image;
    ImageView mask4Image;
    TextView mask1Text;
    TextView mask2Text;
    TextView mask3Text;
    TextView mask4Text;
    Typeface montserratBoldFont;
    LinearLayout maskLayout;
    public ImageButton backButton;
    public ImageButton cancelButton;
    public ArrayList<Bitmap> stickerBitmaps;
    public ArrayList<Bitmap> overlayBitmaps;
    LinearLayout mainLayout;
    int darkBlueColor;
    int blackColor;
    int filterColor;
    LinearLayoutManager linearLayoutManager;
    Button firstActionButton;
    Button doneButton;
    LinearLayout categoryLayout;
    LinearLayout colorLayout;
    LinearLayout folderLayout;
    LinearLayout buttonBarLayout;
    LinearLayout gradientMenuLayout;
    LinearLayout overlayPanel;
    LinearLayout overlayItemLayout;
    Button closeButton;
    public ArrayList<OverlayItem> categoryOverlays;
    Button firstBottomButton;
    Button continueButton;
    LinearLayout bottomPanelOne;
    LinearLayout bottomPanelTwo;
    LinearLayout bottomPanelThree;
    Button italicButton;
    Button underlineButton;
    Button boldButton;
    Button textOpacityButton;
    Button textShadowButton;
    Button textColorButton;
    Button textSizeButton;
    Button addTextButton;
    Button shadowOkButton;
    Button opacityOkButton;
    Button sizeOkButton;
    Button textFontButton;
    SeekBar opacityBar;
    SeekBar shadowBar;
    SeekBar sizeBar;
    HorizontalScrollView textButtonsScroll;
    String editedText;
    String originalText;
    LinearLayout gradientBtnLayout;
    StickerStore stickerStore;
    /**
     * Holds the screen width in pixels, set in onCreate.
     */
    int sampleSize;
    int screenHeight;
    /**
     * Vertical space left around the canvas, halved; see the worked example where it is computed.
     */
    int topOffset;
    LayoutInflater inflater;
    public String imagePath;
    Bitmap finalBitmap;
    LinearLayout bottomBar;
    RecyclerView category1GalleryView;
    ImageButton colorButton;
    LinearLayout bottomPanel;
    private GridView bannerGrid;
    private GridView secondaryGridView;
    private GridView overlayGrid;
    private GridView overlayCategoryGrid;
    private StickerView stickerCanvas;
    private TextSticker textSticker;
    private FontLoader fontLoader;
    private com.telrania.overlays.view.StickerView currentSticker;
    private ArrayList<View> stickerViews;
    private RelativeLayout containerLayout;
    private RelativeLayout mainViewLayout;
    private Uri imageUri;
    private AdView adView;
    private ArrayList<Uri> loadedUris;
    RelativeLayout canvasLayout;
    RelativeLayout stickerLayout;
    RelativeLayout overlayLayer;
    RelativeLayout extraLayer;
    TouchImageView backgroundImage;
    ImageView colorPreviewView;
    ImageView gradientPreviewView;
    RelativeLayout.LayoutParams canvasParams;
    RelativeLayout.LayoutParams sizedParams;
    RelativeLayout.LayoutParams fullParams;
    RelativeLayout.LayoutParams extraParams;
    LinearLayout footerLayout;
    LinearLayout filtersLayout;
    LinearLayout textBtnLayout;
    LinearLayout footerPanel;
    ImageView overlayBtnImage;
    ImageView firstPreview;
    ImageView galleryBtnImage;
    ImageView maskBtnImage;
    ImageView backImage;
    ImageView fifthPreview;
    ImageView nextBtnImage;
    TextView titleText;
    TextView gradientBtnText;
    TextView galleryBtnText;
    TextView captionText;
    TextView labelFour;
    TextView textBtnText;
    TextView labelFive;
    LinearLayout layoutSeven;
    LinearLayout layoutEight;
    LinearLayout bottomBar2;
    LinearLayout folderLayoutx;
    ImageView mask1Image;
    ArrayList<String> stringList = new ArrayList<>();
    boolean loaded = false;
    boolean overlayEditing = false;
    private String logTag = "EditImage ";
    Boolean galleryAdShown = false;
    Boolean imageSelected = false;

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The number of columns; each position maps to a column with position % spanCount.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is derived from the adapter position alone, so these offsets assume every
            // item takes exactly one of spanCount columns.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
            // gets left 5 and right 10. Both outer edges and the gap between the columns come to
            // 10. With spacing 11, column 0's right is 11 * 1 / 2 = 5 and column 1's left is 11 -
            // 5 = 6, so integer truncation still keeps the inner gap at exactly 11.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 10 and spanCount 2 give column 0 left 0 and right 5, and
                // column 1 left 5 and right 0. Only the inner gap of 10 remains, and the first row
                // gets no top offset.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public class MyGridLayoutManager extends GridLayoutManager {

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * An IndexOutOfBoundsException thrown during layout is logged and dropped here. The
         * exception never leaves this method, and the rest of that layout pass is skipped.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the platform throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_image);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // This width is both the side of the square canvas and the size passed when decoding the
        // background image.
        sampleSize = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mainViewLayout = (RelativeLayout) findViewById(R.id.mainview);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        imageUri = Preview_Activity.cameraImageUri;

        mainLayout = (LinearLayout) findViewById(R.id.overlaybtn);
        gradientBtnLayout = (LinearLayout) findViewById(R.id.gradiantbtn);
        bottomPanel = (LinearLayout) findViewById(R.id.gallerybtn);
        footerLayout = (LinearLayout) findViewById(R.id.maskbtn);
        footerPanel = (LinearLayout) findViewById(R.id.nextbtn);
        filtersLayout = (LinearLayout) findViewById(R.id.stickebtn);
        textBtnLayout = (LinearLayout) findViewById(R.id.textbtn);

        overlayBtnImage = (ImageView) findViewById(R.id.overlaybtnimg);
        firstPreview = (ImageView) findViewById(R.id.gradiantbtnimg);
        galleryBtnImage = (ImageView) findViewById(R.id.gallerybtnimg);
        maskBtnImage = (ImageView) findViewById(R.id.maskbtnimg);
        backImage = (ImageView) findViewById(R.id.stickerbtnimg);
        fifthPreview = (ImageView) findViewById(R.id.textbtnimg);
        nextBtnImage = (ImageView) findViewById(R.id.nextbtnimg);

        titleText = (TextView) findViewById(R.id.overlaybtntext);
        gradientBtnText = (TextView) findViewById(R.id.gradiantbtntext);
        galleryBtnText = (TextView) findViewById(R.id.gallerybtntext);
        captionText = (TextView) findViewById(R.id.maskbtntext);
        labelFive = (TextView) findViewById(R.id.nextbtntext);
        labelFour = (TextView) findViewById(R.id.stickertext);
        textBtnText = (TextView) findViewById(R.id.texttext);

        layoutSeven = (LinearLayout) findViewById(R.id.mask1btn);
        layoutEight = (LinearLayout) findViewById(R.id.mask2btn);
        bottomBar2 = (LinearLayout) findViewById(R.id.mask3btn);
        folderLayoutx = (LinearLayout) findViewById(R.id.mask4btn);

        mask1Image = (ImageView) findViewById(R.id.mask1btnimg);
        mask2Image = (ImageView) findViewById(R.id.mask2btnimg);
        mask3Image = (ImageView) findViewById(R.id.mask3btnimg);
        mask4Image = (ImageView) findViewById(R.id.mask4btnimg);

        mask1Text = (TextView) findViewById(R.id.mask1btntext);
        mask2Text = (TextView) findViewById(R.id.mask2btntext);
        mask3Text = (TextView) findViewById(R.id.mask3btntext);
        mask4Text = (TextView) findViewById(R.id.mask4btntext);
        maskLayout = (LinearLayout) findViewById(R.id.masklayout);

        // currentActivity is static and points at the most recently created EditImage.
        currentActivity = this;
        montserratBoldFont = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");

        titleText.setTypeface(montserratBoldFont);
        gradientBtnText.setTypeface(montserratBoldFont);
        galleryBtnText.setTypeface(montserratBoldFont);
        labelFive.setTypeface(montserratBoldFont);
        captionText.setTypeface(montserratBoldFont);
        labelFour.setTypeface(montserratBoldFont);
        textBtnText.setTypeface(montserratBoldFont);

        overlayPanel = (LinearLayout) findViewById(R.id.overlayscroll);
        closeButton = (Button) findViewById(R.id.closeoverlay);
        adView = (AdView) findViewById(R.id.adView);

        bottomBar = (LinearLayout) findViewById(R.id.categoryonelayout);
        category1GalleryView = (RecyclerView) findViewById(R.id.category1_gallery_view);

        // A two-column grid, spaced by getDefaultIconSize with the outer edges included.
        RecyclerView.LayoutManager mLayoutManager = new EditImage.MyGridLayoutManager(this, 2);

        category1GalleryView.setLayoutManager(mLayoutManager);
        category1GalleryView.addItemDecoration(new EditImage.GridSpacingItemDecoration(2, getDefaultIconSize(), true));
        category1GalleryView.setItemAnimator(new DefaultItemAnimator());

        cancelButton = (ImageButton) findViewById(R.id.hide_maskgrid);

        loadedUris = new ArrayList<>();
        stickerStore = new StickerStore();
        firstActionButton = (Button) findViewById(R.id.gradiantclose);
        doneButton = (Button) findViewById(R.id.closesticker);
        categoryLayout = (LinearLayout) findViewById(R.id.sticker_data);
        colorLayout = (LinearLayout) findViewById(R.id.sticker_scroll);
        buttonBarLayout = (LinearLayout) findViewById(R.id.buttonbar);
        stickerViews = new ArrayList<View>();
        gradientMenuLayout = (LinearLayout) findViewById(R.id.gradiantmenu);
        inflater = LayoutInflater.from(this);
        darkBlueColor = getResources().getColor(R.color.darkblue);
        blackColor = getResources().getColor(R.color.black);
        filterColor = getResources().getColor(R.color.white);

        bannerGrid = (GridView) findViewById(R.id.stickerGridView);
        stickerBitmaps = new ArrayList<Bitmap>();
        backButton = (ImageButton) findViewById(R.id.hide_view);
        secondaryGridView = (GridView) findViewById(R.id.stickerGridViewCategory);
        overlayGrid = (GridView) findViewById(R.id.overlayGridView);
        overlayBitmaps = new ArrayList<Bitmap>();
        overlayCategoryGrid = (GridView) findViewById(R.id.overlayGridViewCategory);
        colorButton = (ImageButton) findViewById(R.id.colorbtn);
        // imagePath and imageUri are read from static fields of Preview_Activity, so that screen
        // has to set them before this activity starts.
        imagePath = Preview_Activity.selectedImagePath;
        BitmapLoader loader = new BitmapLoader(this);
        // The bitmap is held in a static field, so it outlives this activity instance.
        backgroundBitmap = loader.loadBitmap(imagePath, sampleSize);

        // The Next and Gallery click handlers call methods on these interstitial fields without a
        // null check. That is why these loaders run here in onCreate, before any handler can fire.
        loadFacebookInterstitial();

        loadStickerMopubInterstitial();

        loadGalleryMopubInterstitial();

        textButtonsScroll = (HorizontalScrollView) findViewById(R.id.textbuttonsscroll);
        opacityBar = (SeekBar) findViewById(R.id.opacitybar);
        shadowBar = (SeekBar) findViewById(R.id.shadowbar);
        sizeBar = (SeekBar) findViewById(R.id.sizebar);

        italicButton = (Button) findViewById(R.id.italicbutton);
        underlineButton = (Button) findViewById(R.id.underlinebutton);
        boldButton = (Button) findViewById(R.id.boldbutton);
        textOpacityButton = (Button) findViewById(R.id.textopacity);
        textShadowButton = (Button) findViewById(R.id.textshadow);
        textColorButton = (Button) findViewById(R.id.textcolorbutton);
        textSizeButton = (Button) findViewById(R.id.textsize);
        textFontButton = (Button) findViewById(R.id.textfont);
        addTextButton = (Button) findViewById(R.id.addbutton);

        bottomPanelOne = (LinearLayout) findViewById(R.id.shadowlayout);
        shadowOkButton = (Button) findViewById(R.id.shadowok);

        bottomPanelTwo = (LinearLayout) findViewById(R.id.opacitylayout);
        opacityOkButton = (Button) findViewById(R.id.opacityok);

        bottomPanelThree = (LinearLayout) findViewById(R.id.sizelayout);
        sizeOkButton = (Button) findViewById(R.id.sizeok);
        linearLayoutManager = new LinearLayoutManager(this);
        firstBottomButton = (Button) findViewById(R.id.hidetext);
        continueButton = (Button) findViewById(R.id.maskclose);

            stickerCanvas = new StickerView(this);
            Resources resources=getResources();
            fontLoader=new FontLoader(resources);

            // Corner icons of a selected sticker: delete, resize and the two flips
            Drawable drawable1 = ContextCompat.getDrawable(this,R.drawable.icon_delete);
            StickerIcon stickerIcon1 = new StickerIcon(drawable1, 1);
            stickerIcon1.setIconEvent(new DeleteIconEvent());

            Drawable drawable2 = ContextCompat.getDrawable(this,R.drawable.icon_resize);
            StickerIcon stickerIcon2 = new StickerIcon(drawable2, 3);
            stickerIcon2.setIconEvent(new ResizeIconEvent());

            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.icon_flip);
            StickerIcon stickerIcon3 = new StickerIcon(drawable3, 0);
            stickerIcon3.setIconEvent(new FlipIconEvent());

            Drawable drawable4 = ContextCompat.getDrawable(this, R.drawable.icon_flip2);
            StickerIcon stickerIcon4 = new StickerIcon(drawable4, 2);
            stickerIcon4.setIconEvent(new FlipVerticalIconEvent());
            stickerCanvas.setIcons(Arrays.asList(stickerIcon1, stickerIcon2, stickerIcon3,stickerIcon4));
            // The canvas starts unlocked so stickers can be moved. The Next handler locks it
            // before capturing.
            stickerCanvas.setLocked(false);
            stickerCanvas.setConstrained(true);
            // This sticker is configured but not added to the canvas here. The font dialog checks
            // this field, while every text edit targets stickerCanvas.getCurrentSticker().
            textSticker=new TextSticker(this);
            textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.sticker_transparent_background));
            textSticker.setText("Hello, world!");
            textSticker.setTextColor(Color.BLACK);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();
            stickerCanvas.setOnStickerOperationListener(new StickerView.StickerListener() {
                @Override
                public void onStickerNotClicked() {
                    // A tap outside every sticker triggers a redraw only when the current sticker
                    // is a text sticker.
                    if(stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                        stickerCanvas.invalidate();

                        Log.d(logTag, "onStickerNotClicked");
                    }
                }

                @Override
                public void onStickerAdded(Sticker sticker) {
                }

                @Override
                public void onStickerClicked(Sticker sticker) {
                    Log.d(logTag, "onStickerClicked");
                }

                @Override
                public void onStickerDeleted(Sticker sticker) {
                    Log.d(logTag, "onStickerDeleted");
                }

                @Override
                public void onStickerDragFinished(Sticker sticker) {
                    Log.d(logTag, "onStickerDragFinished");
                }

                @Override
                public void onStickerTouchedDown(Sticker sticker) {
                    Log.d(logTag, "onStickerTouchedDown");
                }

                @Override
                public void onStickerZoomFinished(Sticker sticker) {
                    Log.d(logTag, "onStickerZoomFinished");
                }

                @Override
                public void onStickerFlipped(Sticker sticker) {
                    Log.d(logTag, "onStickerFlipped");
                }

                @Override
                public void onStickerDoubleTapped(Sticker sticker) {
                    // Only text stickers open the edit dialog, while the log line below runs on
                    // every double tap.
                    if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                        // Set the layout view for the dialog box
                        LayoutInflater customDialogInflater = LayoutInflater.from(EditImage.this);
                        View customDialogView = customDialogInflater.inflate(R.layout.custom_dailog, null);
                        // The dialog opens prefilled with the current sticker's text.
                        originalText = ((TextSticker)stickerCanvas.getCurrentSticker()).getText();

                        // Add the text entry box to the dialog and set its preset text
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditImage.this);
                        dialogBuilder.b(customDialogView);
                        final EditText dialogEditText = (EditText) customDialogView.findViewById(R.id.dialogEditText);
                        dialogEditText.setText(originalText);
                        dialogEditText.requestFocus();


                        // Set a listener for when the ok button is clicked.
                        dialogBuilder.setCancelable(false).a("Update Text", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Each confirm replaces the textSticker field with a fresh sticker
                                // that is not added to the canvas. The edited text goes to the
                                // canvas's current sticker instead.
                                textSticker = new TextSticker(getApplicationContext());
                                editedText = dialogEditText.getText().toString();
                                if (editedText != null) {
                                    ((TextSticker) stickerCanvas.getCurrentSticker()).setText("" + editedText);
                                    ((TextSticker) stickerCanvas.getCurrentSticker()).resizeText();

                                    // resizeText follows every text or typeface change, as it does
                                    // when a sticker is created, and invalidate then redraws the
                                    // canvas with the result.
                                    stickerCanvas.invalidate();
                                float textStickerheight=    textSticker.getTextHeight();

                                    System.out.println("height of sticker "+textStickerheight);
                                }
                            }
                        })
                                // Set a listener for when the cancel button is clicked.
                                .b("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {
                                        dialogBox.cancel();
                                    }
                                });

                        // Create the alert dialog using alert dialog builder
                        final AlertDialog dialog = dialogBuilder.b();

                        // Display the alert dialog
                        dialog.show();
                    }
                    Log.d(logTag, "onDoubleTapped: double tap will be with two click");
                }
            });
        loadAd();

        canvasLayout = new RelativeLayout(this);
        stickerLayout=new RelativeLayout(this);
        overlayLayer = new RelativeLayout(this);
        extraLayer = new RelativeLayout(this);

        colorPreviewView = new ImageView(this);
        gradientPreviewView = new ImageView(this);

        backgroundImage = new TouchImageView(this);
        backgroundImage.setZoom(1);
         // On a 1080 x 1920 screen this is (1920 - 80 - 1080) / 2 = 380. Where width + 80 exceeds
         // the height, the result is negative, and so is the top margin derived from it.
         topOffset = (screenHeight - 80 - sampleSize) / 2;
        backgroundImage.setImageBitmap(backgroundBitmap);

        // The canvas is a square with the screen width as its side, whatever the aspect ratio of
        // the loaded bitmap.
        int canvasWidth = sampleSize;
        int canvasHeight = sampleSize;

        canvasParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);

        // Only half of topOffset becomes the margin, so in the 1080 x 1920 example the canvas
        // starts 190 pixels below the container's top.
        canvasParams.topMargin = topOffset / 2;
        canvasParams.leftMargin = 0;
        containerLayout.addView(canvasLayout, canvasParams);
         int smallRectWidth = sampleSize;
        int smallRectHeight = sampleSize;
        sizedParams = new RelativeLayout.LayoutParams(smallRectWidth, smallRectHeight);
        RelativeLayout.LayoutParams extra = extraParams;
        RelativeLayout.LayoutParams extra1 = extraParams;

        // -1 is MATCH_PARENT in both directions, so every layer added below fills the square
        // canvas. This one params object is shared by all of them.
        fullParams = new RelativeLayout.LayoutParams(-1, -1);

        // The add order sets the stack: background image at the bottom, then the gradient layer,
        // then the tint layer, with stickerCanvas on top. Later children draw over earlier ones
        // and receive touches first, so stickerCanvas has to stay last for sticker gestures to
        // reach it.
        canvasLayout.addView(backgroundImage, fullParams);
        canvasLayout.addView(stickerLayout,fullParams);
        stickerLayout.addView(gradientPreviewView);
        canvasLayout.addView(overlayLayer, fullParams);
        canvasLayout.addView(stickerCanvas,fullParams);



        // overlayLayer was attached just above, so this check passes here. The layer is emptied
        // before the tint preview view goes in, leaving that view as its only child.
        if (overlayLayer.getParent() != null)
            overlayLayer.removeAllViews();
        overlayLayer.addView(colorPreviewView);

        // Index 0 is the state every close, done and back button returns to. The tool buttons
        // below use 1 to 7 in bar order: overlay, mask, gradient, gallery, sticker, text and next.
        updateToolHighlight(0);

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(1);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                // When online, the category grid is shown and the list is fetched. When offline,
                // only the local overlay thumbnails are offered.
                if (isNetworkAvailable()){
                    overlayCategoryGrid.setVisibility(View.VISIBLE);
                    overlayGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    // A new list is made on each tap, so categories from an earlier tap are not
                    // kept when fetchBackgroundXml runs.
                    categoryOverlays = new ArrayList<>();
                    fetchBackgroundXml();}
                else {

                    if (overlayPanel != null && overlayPanel.getParent() != null) {

                        // Inflated with attachToRoot false so the parent's layout params apply.
                        // removeAllViews keeps a single copy in the panel across repeated taps.
                        overlayItemLayout = (LinearLayout) inflater.inflate(R.layout.overlaylayout, overlayPanel, false);

                        overlayPanel.removeAllViews();
                        overlayPanel.addView(overlayItemLayout);
                    }
                    overlayPanel.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    addOverlayThumbnails();
                }

            }
        });


        /// Mask section
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(2);
                hideAllPanels();
                updateTabHighlight(0);
                colorButton.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
            }
        });


        // gradiant feature
        gradientBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(3);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                hideOverlayGrids();
                firstActionButton.setVisibility(View.VISIBLE);
                // The gradient views are bound and their listeners set again on every tap of the
                // gradient button.
                bindGradientViews();
                setupGradientClickListeners();
            }
        });


        //Gallery button
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                updateToolHighlight(4);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                // When the gallery interstitial is ready, the tap shows the ad and sets
                // galleryAdShown instead of opening the album selector. The selector opens
                // directly from here only when no ad is ready.
                if (galleryMopubInterstitial.isReady()) {
                    galleryAdShown = true;
                    galleryMopubInterstitial.show();
                }else{
                    openAlbumSelector();
                }

            }
        });

        // Add sticker section

        filtersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToolHighlight(5);
                hideAllPanels();
                hideSubPanels();
                maskLayout.setVisibility(View.GONE);
                if (isNetworkAvailable()) {
                    showStickerPanel();
                }else
                {
                    Toast.makeText(EditImage.this, "plz enable internet for more stickers", Toast.LENGTH_SHORT).show();
                    categoryLayout.setVisibility(View.VISIBLE);
                    // Cleared first so that repeated taps leave a single folder layout in
                    // categoryLayout.
                    categoryLayout.removeAllViews();
                    EditImage.this.inflater=LayoutInflater.from(EditImage.this);
                    folderLayout = (LinearLayout) EditImage.this.inflater.inflate( R.layout.folder, EditImage.this.categoryLayout, false);
                    categoryLayout.addView( folderLayout);
                    addStickerThumbnails();
                    doneButton.setVisibility(View.VISIBLE);}
            }
        });


        // Add text section
        textBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(6);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                // Text mode hides the sticker grids and panels, so only the text tool row and its
                // close button stay visible.
                secondaryGridView.setVisibility(View.GONE);
                bannerGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
                firstBottomButton.setVisibility(View.VISIBLE);
                textButtonsScroll.setVisibility(View.VISIBLE);

            }
        });


        // Next Button Section
        footerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(7);
                hideAllPanels();
                hideOverlayGrids();
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);

                // Both flags lead to the same step: edit mode is switched off whenever a current
                // sticker exists and either flag is set.
                if (overlayEditing == true && currentSticker != null){
                    currentSticker.setInEdit(false);}
                if (loaded == true && currentSticker != null){
                currentSticker.setInEdit(false);}

                // Edit mode is turned off and the canvas locked before the drawing cache is built,
                // so the capture shows the canvas in that state.
                stickerCanvas.setLocked(true);

                // Capture the edited canvas as a bitmap for the final screen
                canvasLayout.setDrawingCacheEnabled(true);
                finalBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                // Final_View receives its content before any ad is shown, so the content is in
                // place whichever path later opens that screen.
                Final_View.setSharedContent(finalBitmap, "overlays");
                canvasLayout.destroyDrawingCache();

                // The order is Facebook ad first, then MoPub, and only then opening Final_View
                // directly. When an ad is shown, this handler does not start Final_View itself.
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }else if (fullMopubInterstitial.isReady()) {
                    fullMopubInterstitial.show();
                }

                else{ Intent intent = new Intent(EditImage.this, Final_View.class);
                    startActivity(intent);    }

            }
        });

        // Tint Button Section
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageSelected gates the tint picker, and while it is false the user only gets a
                // toast. The chosen color becomes a color filter on colorPreviewView, the tint
                // layer.
                if (imageSelected) {
                    ColorPickerDialogBuilder
                            .with(EditImage.this)
                            .setTitle("select color")
                            .a(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .b(8)
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    colorPreviewView.setColorFilter(selectedColor);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).d().show();}
                else {
                    Toast.makeText(EditImage.this,"please add a mask first", Toast.LENGTH_SHORT).show();
                }
            }});


        // Mask Buttons section

        layoutSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectOption and updateTabHighlight take the same index, 1 to 4 across the four
                // mask buttons. Only this first mask button also makes bottomBar visible.
                selectOption(1);
                updateTabHighlight(1);
                colorButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                // A new task object is created for every tap.
                new EditImage.ResourceLoadTask().execute();
                cancelButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);

            }
        });
        layoutEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(2);
                updateTabHighlight(2);
                colorButton.setVisibility(View.GONE);
                new EditImage.ResourceLoadTask().execute();
                cancelButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);

            }
        });
        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(3);
                updateTabHighlight(3);
                colorButton.setVisibility(View.GONE);
                new EditImage.ResourceLoadTask().execute();
                cancelButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);

            }
        });
        folderLayoutx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(4);
                updateTabHighlight(4);
                colorButton.setVisibility(View.GONE);
                new EditImage.ResourceLoadTask().execute();
                cancelButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);

            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSticker t=new TextSticker(EditImage.this);
                t.setText("Hello, world!");
                t.setDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.sticker_transparent_background));
                t.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                t.resizeText();
                stickerCanvas.addSticker(t);
                // Each tap adds a new "Hello, world!" sticker; its text is then changed through
                // the double-tap dialog.
                Toast.makeText(EditImage.this,"Double tap sticker to edit text",Toast.LENGTH_LONG).show();
            }
        });
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style buttons only switch a style on. Tapping again applies the same value,
                // and nothing here turns the style off.
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setItalic(-0.25f);
                    stickerCanvas.invalidate();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setUnderline(true);
                    stickerCanvas.invalidate();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setBold(true);
                    stickerCanvas.invalidate();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        textFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                    final List<String> fontNames=fontLoader.getFontNames();
                    final FontAdapter fontDialogAdapter=new FontAdapter(EditImage.this,fontNames,fontLoader);
                    new AlertDialog.Builder(EditImage.this)
                            .a("SELECT FONT")
                            .setAdapter(fontDialogAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (textSticker != null) {

                                        // The font file is the chosen name plus ".ttf", loaded
                                        // from assets. The typeface goes to the canvas's current
                                        // sticker, not to the textSticker field checked above.
                                        String selectFont = fontNames.get(i)+".ttf";
                                        Typeface myTypeface = Typeface.createFromAsset(getAssets(),
                                                selectFont);
                                        ((TextSticker)stickerCanvas.getCurrentSticker()).setTypeface(myTypeface);
                                        ((TextSticker)stickerCanvas.getCurrentSticker()).resizeText();

                                        stickerCanvas.invalidate();
                                    }
                                }
                            })
                            .c();}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        textShadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    // The shadow, opacity and size panels exclude each other: opening one hides
                    // the other two and firstBottomButton. Each OK button hides its own panel and
                    // brings firstBottomButton back.
                    firstBottomButton.setVisibility(View.GONE);
                    bottomPanelOne.setVisibility(View.VISIBLE);
                    bottomPanelTwo.setVisibility(View.GONE);
                    bottomPanelThree.setVisibility(View.GONE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        shadowOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK buttons also require a current text sticker. Without one, the panel stays
                // open and a toast is shown.
                if (stickerCanvas.getCurrentSticker()instanceof TextSticker) {
                    bottomPanelOne.setVisibility(View.GONE);
                    firstBottomButton.setVisibility(View.VISIBLE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        textOpacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                   firstBottomButton.setVisibility(View.GONE);
                   bottomPanelTwo.setVisibility(View.VISIBLE);
                   bottomPanelThree.setVisibility(View.GONE);
                    bottomPanelOne.setVisibility(View.GONE);
               }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        opacityOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker()instanceof TextSticker) {
                    bottomPanelTwo.setVisibility(View.GONE);
                    firstBottomButton.setVisibility(View.VISIBLE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                    firstBottomButton.setVisibility(View.GONE);
                    bottomPanelThree.setVisibility(View.VISIBLE);
                    bottomPanelOne.setVisibility(View.GONE);
                    bottomPanelTwo.setVisibility(View.GONE);
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        sizeOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker()instanceof TextSticker) {
                bottomPanelThree.setVisibility(View.GONE);
                firstBottomButton.setVisibility(View.VISIBLE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ColorPickerDialogBuilder
                            .with(EditImage.this)
                            .setTitle("select color")
                            .a(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .b(8)
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                    // Checked again on confirm, so the cast below only runs when
                                    // the current sticker is a text sticker at that moment.
                                    if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                                        ((TextSticker) stickerCanvas.getCurrentSticker()).setTextColor(selectedColor);
                                        stickerCanvas.invalidate();
                                    }
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).d().show();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        // The progress is set before the listener is attached, so this initial value is not pushed
        // to any sticker.
        opacityBar.setProgress(255);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 1.2 for the alpha: 255 gives (int) 212.5 = 212, 120 gives
                // 100, and 0 gives 0.
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setTextAlpha((int) (progress / 1.2));
                    stickerCanvas.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        shadowBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division by 8: progress 0 to 7 gives shadow 0, 8 gives 1, and 100 gives
                // 12.
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setShadow(progress/8);
                    stickerCanvas.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    // Only values from 20 to 90 are applied. Outside that range the sticker keeps
                    // its last applied size, so a fast drag past 90 can leave a smaller size than
                    // the thumb position suggests.
                    if((progress>=20)&&(progress<=90)) {
                        ((TextSticker) stickerCanvas.getCurrentSticker()).setTextSize((float) progress);
                        stickerCanvas.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubPanels();
                maskLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
                updateToolHighlight(0);

            }
        });
        // overlay close
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToolHighlight(0);
                closeButton.setVisibility(View.GONE);
                overlayPanel.setVisibility(View.GONE);
            }
        });
        firstBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubPanels();
                updateToolHighlight(0);
            }
        });

        // Leaving the mask section also hides the tint button.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskLayout.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                updateToolHighlight(0);
            }
        });
        // Back hides both the sticker grids and the overlay grids, whichever ones were open.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerGrids();
                hideOverlayGrids();
                updateToolHighlight(0);
            }
        });
        firstActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                updateToolHighlight(0);
            }
        });

        // This undoes opening a mask grid: the grid bar is hidden and the continue and tint
        // buttons come back.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBar.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.VISIBLE);
            }
        });

    }

}
