package com.telrania.overlays;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TextSticker.StickerView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.t;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditImage extends Activity {

    public ImageButton backButton;
    public ArrayList<ShareEntry> categoryList;
    public ImageButton cancelButton;
    Button continueButton;
    Button doneButton;
    LinearLayout bottomBar;
    LinearLayout bottomPanel;
    LinearLayout footerPanel;
    LinearLayout footerLayout;
    LinearLayout filtersLayout;
    LinearLayout gradientMenuLayout;
    Boolean frameModeEnabled = false;
    Boolean includeCa = false;
    Boolean includeFlowers = false;
    Boolean effectModeEnabled = false;

    LinearLayout overlayPanel;
    LinearLayout categoryLayout;
    LinearLayout colorLayout;
    LinearLayout mainLayout;
    LinearLayout maskLayout;

    ImageView backImage;
    ImageView firstPreview;
    ImageView colorPreviewView;
    ImageView maskBtnImage;
    ImageView galleryBtnImage;
    ImageView nextBtnImage;
    ImageView overlayBtnImage;
    ImageView mask1Image;
    ImageView mask2Image;
    ImageView mask3Image;
    ImageView mask4Image;
    TextView titleText;
    TextView captionText;
    ImageButton colorButton;

    Button closeButton;
    Button firstActionButton;

    private GridView bannerGrid, secondaryGridView;
    private GridView overlayCategoryGrid;
    private GridView overlayGrid;
    Button firstBottomButton;
    LinearLayout stickerLayout;
    LinearLayout bottomPanelOne;
    LinearLayout bottomPanelTwo;
    LinearLayout bottomPanelThree;
    ImageView fifthPreview;
    TextView gradientBtnText;
    TextView galleryBtnText;
    TextView textBtnText;
    TextView labelFour;
    TextView labelFive;
    HorizontalScrollView textButtonsScroll;

    public ArrayList<ResultItem> overlayItems;
    public ArrayList<ResultEntry> bannerItems;
    public ArrayList<ShareItem> categoryOverlays;
    private String overlayFileName;
    int darkBlueColor;
    int blackColor;

    TextView mask1Text;
    TextView mask2Text;
    TextView mask3Text;
    TextView mask4Text;

    /**
     * Read once when the activity object is created.
     */
    int sdkVersion = Build.VERSION.SDK_INT;

    private String selectedStickerName;

    File savedFile;
    Uri savedFileUri;
    private StickerDownloadAdapter bannerAdapter;
    private OverlayDownloadAdapter overlayDownloadAdapter;
    String[] fileNames;
    public ArrayList<Bitmap> stickerBitmaps;
    String savedFilePath;
    String savedFileAbsolutePath;

    private AdView adView;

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
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Worked example with spanCount 3, spacing 12: columns get left/right of 12/4, 8/8
                // and 4/12. Each item gets 16, and the gap between neighbours is 4+8=12. Integer
                // division truncates when spacing isn't a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 12 give left/right of 0/8, 4/4 and 8/0.
                // The outer sides stay flush, and each inner gap is still 8+4=12.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // The first row gets no top offset, so spacing only appears between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

    }

    private String logTag = "EditImage ";

    private String flowerXmlUrl;
    private String backgroundXmlUrl;
    private void loadOverlaysFromJson(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(logTag, response.toString());

                try {

                    String baseUrl = response.getString("imageUrl");
                    String appData = response.getString("overlays");
                    System.out.println("ICONURLLLL" +baseUrl );
                    System.out.println("APPURLLLL" + appData);

                    // A missing "imageUrl" or "overlays" key throws before any entry is read, so
                    // nothing is added or shown.
                    JSONArray overlayArray = response.getJSONArray("overlays");
                    for (int i=0; i < overlayArray.length(); i++) {
                        ResultItem resultItem = new ResultItem();
                        JSONObject overlayEntry = overlayArray.getJSONObject(i);
                        // Each key is optional per entry; a missing key leaves that field of the
                        // item unset.
                        if(overlayEntry.has("name")) {
                            resultItem.setName(overlayEntry.getString("name"));
                        }
                        if(overlayEntry.has("changeTag")) {
                            resultItem.setUrl(overlayEntry.getString("changeTag"));
                        }
                        if(overlayEntry.has("image")) {
                            String imageUrl = overlayEntry.getString("image");
                            // The image path is joined with no separator, so the base "imageUrl"
                            // must end where the relative path can follow directly.
                            String finalImageUrl = baseUrl + imageUrl;
                            resultItem.setLabel(finalImageUrl);
                        }
                        if(overlayEntry.has("productId")) {
                            resultItem.setNote(overlayEntry.getString("productId"));
                        }
                        // Entries are appended to the existing overlayItems, so a second load
                        // keeps the earlier entries alongside the new ones.
                        overlayItems.add(resultItem);
                        System.out.println("LISTTTTAPPSETTING" + overlayItems);
                    }

                    // Keeps the adapter swap on the UI thread whatever thread delivers the
                    // response. setOverlayItems receives the same list that was just filled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Show the parsed overlays in the grid
                            setOverlayItems(overlayItems);

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                t.b(logTag, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    private StickerView stickerCanvas;
    private com.telrania.overlays.view.StickerView currentSticker;
    private ArrayList<View> stickerViews;

    private void addStickerView(int drawableResId) {
        final com.telrania.overlays.view.StickerView stickerView = new com.telrania.overlays.view.StickerView(this);
        stickerView.setImageResource(drawableResId);
        stickerView.setOperationListener(new com.telrania.overlays.view.StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                // The list and the canvas are kept in step: a sticker is removed from both, just
                // as it is added to both.
                stickerViews.remove(stickerView);
                stickerCanvas.removeView(stickerView);
            }

            @Override
            public void onEdit(com.telrania.overlays.view.StickerView factor) {
                // currentSticker must already be set; addStickerView always sets it before any
                // listener can fire. The old sticker is cleared before the new one is marked, so
                // only one is in edit mode.
                currentSticker.setInEdit(false);
                currentSticker = factor;
                currentSticker.setInEdit(true);

            }

            @Override
            public void onTop(com.telrania.overlays.view.StickerView view) {
                // Moving the view to the end only reorders stickerViews; the canvas child order is
                // not touched here.
                int currentIndex = stickerViews.indexOf(view);
                if (currentIndex != stickerViews.size() - 1) {
                    com.telrania.overlays.view.StickerView selected = (com.telrania.overlays.view.StickerView) stickerViews.remove(currentIndex);
                    stickerViews.add(stickerViews.size(), selected);
                }

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added to the canvas and the list before becoming current, so the edit callbacks always
        // find it in both.
        stickerCanvas.addView(stickerView, params);
        stickerViews.add(stickerView);
        setCurrentSticker(stickerView);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private int getDefaultIconSize() {
        // Converts 55dp to pixels for this screen: density 2.0 gives 110px, and density 1.5 gives
        // 82.5, which rounds to 83.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                55, getResources().getDisplayMetrics()));
    }

    LinearLayout backgroundMenuLayout;

    /**
     * Hides every panel and button; callers show the ones they need afterwards.
     */
    public void hideAllPanels(){
        bottomBar.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        hideOverlayGrids();
        hideStickerGrids();
        hideSubPanels();
        doneButton.setVisibility(View.GONE);
        footerPanel.setVisibility(View.GONE);
        firstActionButton.setVisibility(View.GONE);
        firstActionButton.setVisibility(View.GONE);
        maskLayout.setVisibility(View.GONE);
        colorButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        maskLayout.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        overlayPanel.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    public void selectOption(int itemId) {
        runGarbageCollection();
        // All four flags are cleared first, so at most one is true afterwards. 0 and any value
        // outside 1 to 4 leave them all false.
        frameModeEnabled = false;
        includeCa = false;
        includeFlowers = false;
        effectModeEnabled = false;
        switch (itemId) {
            case 0:
                frameModeEnabled = false;
                includeCa = false;
                includeFlowers = false;
                effectModeEnabled = false;
                break;
            case 1:
                frameModeEnabled = true;
                break;
            case 2:
                includeCa = true;
                break;
            case 3:
                includeFlowers = true;
                break;
            case 4:
                effectModeEnabled = true;
                break;
        }
    }

    public void loadStickersFromFolder(String folderName) {

        bannerGrid.setVisibility(View.VISIBLE);

        ArrayList<Bitmap> thumbBitmaps = new ArrayList<Bitmap>();

        if (!thumbBitmaps.isEmpty()) {
            thumbBitmaps.clear();
        }
        Bitmap returnedBitmap;
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + folderName);
        if (folder.exists()) {
            fileNames = folder.list();
            if (fileNames != null) {
                // Iterates from the last name to the first. File.list promises no order, so the
                // grid shows whatever the filesystem returns, reversed.
                for (int size = fileNames.length - 1; size >= 0; size--) {
                    String file = folder.getPath() + "/" + fileNames[size];
                    // decodeFile yields null for a file it cannot decode, and that null is still
                    // added to the list.
                    returnedBitmap = BitmapFactory.decodeFile(file);
                    thumbBitmaps.add(returnedBitmap);
                }
            }
        }
        // Called even when the folder is missing or empty, so the grid then gets an empty list.
        setBitmapBanner(thumbBitmaps);

    }

    public void setStickerCategories(ArrayList<ShareEntry> results) {
        // The field and the adapter share the same list.
        categoryList = results;
        StickerItemAdapter stickerAdapter = new StickerItemAdapter(this, R.layout.category_sticker_layout, categoryList);
        stickerAdapter.setStickerItems(categoryList);
        secondaryGridView.setAdapter(stickerAdapter);
    }

    public boolean saveStickerBitmap(String fname, int quality, Bitmap bitmap, String imgName) {

        FileOutputStream outFile;

        // The target folder is named by selectedStickerName, which must be set before this is
        // called.
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + selectedStickerName;

        /** Create directory if it doesn't exist */
        File folder = new File(path);
        folder.mkdirs();

        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 5;

            savedFilePath = path + fname + ".png";
            savedFile = new File(path, fname + ".png");
            savedFileUri = Uri.fromFile(savedFile);

            outFile = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(outFile);
            try {
                // PNG is lossless, so quality is ignored by Bitmap.compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {

            }

            bos.close();

            savedFileAbsolutePath = savedFile.getPath();

            // Registers the new file with the media scanner; the completion callback does nothing.
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });


        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }

        // Always returns true; file and write errors are caught above, so the result cannot signal
        // failure.
        return true;
    }

    public void loadAd() {
        // A value above 23 means API level 24 or newer.
        if (sdkVersion > 23) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
        }
    }

    public void updateToolHighlight(int toolPos) {
        // Every tool is reset to black first, so exactly one highlight remains for positions 1 to
        // 7. Case 0 and other values leave everything black.
        overlayBtnImage.setColorFilter(blackColor);
        titleText.setTextColor(blackColor);
        maskBtnImage.setColorFilter(blackColor);
        captionText.setTextColor(blackColor);
        firstPreview.setColorFilter(blackColor);
        gradientBtnText.setTextColor(blackColor);
        galleryBtnImage.setColorFilter(blackColor);
        galleryBtnText.setTextColor(blackColor);
        backImage.setColorFilter(blackColor);
        labelFour.setTextColor(blackColor);
        fifthPreview.setColorFilter(blackColor);
        textBtnText.setTextColor(blackColor);
        nextBtnImage.setColorFilter(blackColor);
        labelFive.setTextColor(blackColor);

        switch (toolPos) {
            case 0:

                overlayBtnImage.setColorFilter(blackColor);
                titleText.setTextColor(blackColor);
                maskBtnImage.setColorFilter(blackColor);
                captionText.setTextColor(blackColor);
                firstPreview.setColorFilter(blackColor);
                gradientBtnText.setTextColor(blackColor);
                galleryBtnImage.setColorFilter(blackColor);
                galleryBtnText.setTextColor(blackColor);
                backImage.setColorFilter(blackColor);
                labelFour.setTextColor(blackColor);
                fifthPreview.setColorFilter(blackColor);
                textBtnText.setTextColor(blackColor);
                nextBtnImage.setColorFilter(blackColor);
                labelFive.setTextColor(blackColor);

                break;
            case 1:
                // Each position pairs an icon with its label: 1 is overlayBtnImage/titleText, 2 is
                // maskBtnImage/captionText, 3 is firstPreview/gradientBtnText, 4 is
                // galleryBtnImage/galleryBtnText, 5 is backImage/labelFour, 6 is
                // fifthPreview/textBtnText and 7 is nextBtnImage/labelFive.
                overlayBtnImage.setColorFilter(darkBlueColor);
                titleText.setTextColor(darkBlueColor);

                break;
            case 2:

                maskBtnImage.setColorFilter(darkBlueColor);
                captionText.setTextColor(darkBlueColor);
                break;
            case 3:
                firstPreview.setColorFilter(darkBlueColor);
                gradientBtnText.setTextColor(darkBlueColor);
                break;
            case 4:
                galleryBtnImage.setColorFilter(darkBlueColor);
                galleryBtnText.setTextColor(darkBlueColor);
                break;
            case 5:
                backImage.setColorFilter(darkBlueColor);
                labelFour.setTextColor(darkBlueColor);
                break;
            case 6:
                fifthPreview.setColorFilter(darkBlueColor);
                textBtnText.setTextColor(darkBlueColor);
                break;
            case 7:
                nextBtnImage.setColorFilter(darkBlueColor);
                labelFive.setTextColor(darkBlueColor);
                break;

        }
    }

    public void loadOverlaysFromFolder(String folderName) {

        overlayGrid.setVisibility(View.VISIBLE);
        ArrayList<Bitmap> thumbBitmaps = new ArrayList<Bitmap>();

        if (!thumbBitmaps.isEmpty()) {
            thumbBitmaps.clear();
        }
        Bitmap returnedBitmap;
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + folderName);
        if (folder.exists()) {
            fileNames = folder.list();
            if (fileNames != null) {
                // Same reversed order as the sticker loader. fileNames is shared, so this
                // overwrites the sticker listing.
                for (int size = fileNames.length - 1; size >= 0; size--) {
                    String file = folder.getPath() + "/" + fileNames[size];
                    returnedBitmap = BitmapFactory.decodeFile(file);
                    thumbBitmaps.add(returnedBitmap);
                }
            }
        }
        setOverlayImages(thumbBitmaps);

    }

    public void setBannerItems(ArrayList<ResultEntry> results) {
        bannerItems = results;
        bannerAdapter = new StickerDownloadAdapter(this, R.layout.sub_banner_row_layout, bannerItems);
        bannerAdapter.setStickerInfos(bannerItems);
        bannerGrid.setAdapter(bannerAdapter);
    }

    public boolean saveOverlayBitmap(String fname, int quality, Bitmap bitmap, String imgName) {

        FileOutputStream outFile;

        // The folder comes from overlayFileName, which must be set before saving.
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + overlayFileName;

        /** Create directory if it doesn't exist */
        File folder = new File(path);
        folder.mkdirs();

        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 5;

            savedFilePath = path + fname + ".png";
            savedFile = new File(path, fname + ".png");
            savedFileUri = Uri.fromFile(savedFile);

            outFile = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(outFile);
            try {
                // Same as the sticker save: PNG ignores quality, and a null bitmap leaves an empty
                // file.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {

            }

            bos.close();

            savedFileAbsolutePath = savedFile.getPath();

            MediaScannerConnection.scanFile(
                    this,
                    new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });


        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }

        // Always true, even when the folder or file could not be written.
        return true;
    }

    public void showStickerPanel(){
        // The category list is replaced before the fetch starts, so stale categories are not
        // carried over.
        categoryList = new ArrayList<ShareEntry>();
        secondaryGridView.setVisibility(View.VISIBLE);
        bannerGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        fetchFlowerFrameXml();
    }

    public void updateTabHighlight(int tabPos) {

        // Same reset-then-highlight rule: tabs 1 to 4 highlight mask1 to mask4, while 0 and other
        // values leave all tabs black.
        mask1Image.setColorFilter(blackColor);
        mask1Text.setTextColor(blackColor);
        mask2Image.setColorFilter(blackColor);
        mask2Text.setTextColor(blackColor);
        mask3Image.setColorFilter(blackColor);
        mask3Text.setTextColor(blackColor);
        mask4Image.setColorFilter(blackColor);
        mask4Text.setTextColor(blackColor);

        switch (tabPos) {
            case 0:

                mask1Image.setColorFilter(blackColor);
                mask1Text.setTextColor(blackColor);
                mask2Image.setColorFilter(blackColor);
                mask2Text.setTextColor(blackColor);
                mask3Image.setColorFilter(blackColor);
                mask3Text.setTextColor(blackColor);
                mask4Image.setColorFilter(blackColor);
                mask4Text.setTextColor(blackColor);

                break;
            case 1:

                mask1Image.setColorFilter(darkBlueColor);
                mask1Text.setTextColor(darkBlueColor);
                break;
            case 2:
                mask2Image.setColorFilter(darkBlueColor);
                mask2Text.setTextColor(darkBlueColor);
                break;
            case 3:
                mask3Image.setColorFilter(darkBlueColor);
                mask3Text.setTextColor(darkBlueColor);
                break;
            case 4:
                mask4Image.setColorFilter(darkBlueColor);
                mask4Text.setTextColor(darkBlueColor);
                break;

        }
    }

    public void setBitmapBanner(ArrayList<Bitmap> results) {
        // The field and the adapter share the same bitmap list.
        stickerBitmaps = results;
        StickerBitmapAdapter bannerAdapter = new StickerBitmapAdapter(this, R.layout.sub_banner_row_layout, stickerBitmaps);
        bannerAdapter.setBitmaps(stickerBitmaps);
        bannerGrid.setAdapter(bannerAdapter);
    }


    public void hideSubPanels(){
        textButtonsScroll.setVisibility(View.GONE);
    bottomPanelOne.setVisibility(View.GONE);
        bottomPanelTwo.setVisibility(View.GONE);
        bottomPanelThree.setVisibility(View.GONE);
        firstBottomButton.setVisibility(View.GONE);
    }

    public void fetchOverlayXmlByRef(int refCode){
        try {
        ParseQuery<ParseObject> queryOne = ParseQuery.getQuery("AppXML");
        queryOne.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        queryOne.whereEqualTo("refCode", refCode);
        queryOne.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // A failed query, including no row for this refCode, ends here without any
                // message.
                if (e == null){
                    try {
                        ParseFile xmlFile;
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            // A missing jsonFile or one that is not a ParseFile is ignored, and
                            // flowerXmlUrl keeps its previous value, which may be null.
                            xmlFile = (ParseFile) object.get("jsonFile");
                            flowerXmlUrl = xmlFile.getUrl();
                        } catch (Exception er) {
                        }
                        System.out.println("PARSEOBJECTURLLL" + flowerXmlUrl);

                        if (isNetworkAvailable()) {
                            // The URL from the flower lookup is handed to loadStickers, not to the
                            // overlay loader.
                            loadStickers(flowerXmlUrl);
                        }
                    } catch (IllegalStateException ed) {

                    }
                }
            }
        });
        } catch (Exception e){
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void setOverlayCategories(ArrayList<ShareItem> items) {
        categoryOverlays = items;
        OverlayItemAdapter backgroundAdapter = new OverlayItemAdapter(this, R.layout.category_overlay_layout, categoryOverlays);
        backgroundAdapter.setOverlayItems(categoryOverlays);
        overlayCategoryGrid.setAdapter(backgroundAdapter);
    }

    /**
     * Both grid-hiding methods also hide backButton, since it belongs to whichever grid was open.
     */
    public void hideStickerGrids(){
        secondaryGridView.setVisibility(View.GONE);
        bannerGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    public void fetchStickerXmlByRef(int refCode) {
        try {
            ParseQuery<ParseObject> queryOne = ParseQuery.getQuery("AppXML");
            queryOne.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            queryOne.whereEqualTo("refCode", refCode);
            queryOne.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile xmlFile;
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                xmlFile = (ParseFile) object.get("jsonFile");
                                // Same fallback as the flower lookup: on a bad jsonFile,
                                // backgroundXmlUrl keeps its earlier value.
                                backgroundXmlUrl = xmlFile.getUrl();
                            } catch (Exception er) {
                            }
                            System.out.println("PARSEOBJECTURLLL" + backgroundXmlUrl);

                            if (isNetworkAvailable()) {
                                // This lookup feeds the overlay grid through loadOverlaysFromJson.
                                loadOverlaysFromJson(backgroundXmlUrl);
                            }
                        } catch (IllegalStateException ed) {

                        }
                    }
                }
            });
        } catch (Exception e){
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void setOverlayItems(ArrayList<ResultItem> results) {
        // The field and the adapter share the same list, so later appends from
        // loadOverlaysFromJson land in this adapter's data.
        overlayItems = results;
        overlayDownloadAdapter = new OverlayDownloadAdapter(this, R.layout.sub_overlay_row_layout, overlayItems);
        overlayDownloadAdapter.setOverlays(overlayItems);
        overlayGrid.setAdapter(overlayDownloadAdapter);
    }

    public void hideOverlayGrids(){
        overlayCategoryGrid.setVisibility(View.GONE);
        overlayGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

    }

    public void setFrame(int frameResId) {
        // Indexes are positions, not drawable numbers; from index 9 the drawable number is two
        // higher, so 9 maps to frame111 and 19 to frame121.
        switch(frameResId){
            case 0:
                colorPreviewView.setImageResource(R.drawable.frame101);
                break;
            case 1:
                colorPreviewView.setImageResource(R.drawable.frame102);
                break;
            case 2:
                colorPreviewView.setImageResource(R.drawable.frame103);
                break;
            case 3:
                colorPreviewView.setImageResource(R.drawable.frame104);
                break;
            case 4:
                colorPreviewView.setImageResource(R.drawable.frame105);
                break;
            case 5:
                colorPreviewView.setImageResource(R.drawable.frame106);
                break;
            case 6:
                colorPreviewView.setImageResource(R.drawable.frame107);
                break;
            case 7:
                colorPreviewView.setImageResource(R.drawable.frame108);
                break;
            case 8:
                colorPreviewView.setImageResource(R.drawable.frame109);
                break;
            case 9:
                colorPreviewView.setImageResource(R.drawable.frame111);
                break;
            case 10:
                colorPreviewView.setImageResource(R.drawable.frame112);
                break;
            case 11:
                colorPreviewView.setImageResource(R.drawable.frame113);
                break;
            case 12:
                colorPreviewView.setImageResource(R.drawable.frame114);
                break;
            case 13:
                colorPreviewView.setImageResource(R.drawable.frame115);
                break;
            case 14:
                colorPreviewView.setImageResource(R.drawable.frame116);
                break;
            case 15:
                colorPreviewView.setImageResource(R.drawable.frame117);
                break;
            case 16:
                colorPreviewView.setImageResource(R.drawable.frame118);
                break;
            case 17:
                colorPreviewView.setImageResource(R.drawable.frame119);
                break;
            case 18:
                colorPreviewView.setImageResource(R.drawable.frame120);
                break;
            case 19:
                colorPreviewView.setImageResource(R.drawable.frame121);
                break;

        }
        // Runs for every value, including indexes outside 0 to 19 that leave the image unchanged.
        restoreToolbar();
    }

}
