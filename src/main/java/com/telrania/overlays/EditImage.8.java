package com.telrania.overlays;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mopub.mobileads.MoPubInterstitial;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.util.ArrayList;

public class EditImage extends Activity {

    String[] thumbNames = {"thumb101", "thumb102", "thumb103", "thumb104", "thumb105", "thumb106", "thumb107", "thumb108",
            "thumb109", "thumb110", "thumb111", "thumb112", "thumb113", "thumb114", "thumb115", "thumb116", "thumb117",
            "thumb118", "thumb119", "thumb120"};
    String[] flowerResourceNames = {"flwth01", "flwth02", "flwth03", "flwth04", "flwth05", "flwth06", "flwth07", "flwth08", "flwth09",
            "flwth10", "flwth11", "flwth12", "flwth13", "flwth14", "flwth15", "flwth16", "flwth17", "flwth18"};
    Typeface montserratBoldFont;
    public ImageButton backButton;
    LinearLayout bottomPanel, mainLayout, bottomBar, footerLayout, footerPanel, bottomBar2, filtersLayout;
    Boolean frameModeEnabled = false;
    TextView captionText, galleryBtnText, gradientBtnText, titleText;
    ImageView firstPreview, galleryBtnImage, maskBtnImage;
    Boolean includeBorders = false, includeFlowers = false, effectModeEnabled = false;
    RecyclerView category1GalleryView;
    public DrawableItemAdapter drawableItemAdapter;
    public static MoPubInterstitial interstitialAd;
    private ArrayList<Uri> loadedUris;

    ArrayList<String> stickerUrls = new ArrayList<>();
    ArrayList<String> stickerNames = new ArrayList<>();
    boolean loaded = false;
    private GridView secondaryGridView;
    public ArrayList<ResultEntry> bannerItems;
    private StickerDownloadAdapter bannerAdapter;
    private GridView bannerGrid;
    private String selectedStickerName;
    String pendingStickerPath;
    int pendingOverlayIndex;
    public ArrayList<ResultItem> overlayItems;
    private OverlayDownloadAdapter overlayDownloadAdapter;
    private String overlayFileName;
    private GridView overlayGrid;
    private GridView overlayCategoryGrid;
    String pendingOverlayPath;
    int overlayCode;
    ArrayList<String> overlayUrls = new ArrayList<>();
    ArrayList<String> overlayNames = new ArrayList<>();
    boolean overlayEditing = false;

    // Adds equal spacing around the cells of a grid laid out in spanCount columns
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
            int position = parent.getChildAdapterPosition(view);
            // Rows fill left to right, so the column is the adapter position modulo the span. With
            // spanCount 3, position 7 falls in column 1.
            int column = position % spanCount;

            if (includeEdge) {
                // Worked case with spanCount 3 and spacing 12. Columns 0, 1 and 2 get left/right
                // insets of 12/4, 8/8 and 4/12. Each gap between cells is then 4+8 = 12, the same
                // as each outer edge.
                outRect.left = spacing - spacing * column / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets a top inset. Every row gets a bottom inset, so rows are
                // separated by exactly one spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Same case with spanCount 3 and spacing 12. Columns 0, 1 and 2 get 0/8, 4/4 and
                // 8/0. The outer edges are flush and the inner gaps are 8+4 = 12.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Here the first row gets no top inset, so the grid starts flush with the top of
                // the RecyclerView.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Builds the thumbnail list off the UI thread. It fills loadedUris from drawable names for
     * each enabled category, then shows the result in category1GalleryView behind a progress
     * dialog.
     */
    private class ResourceLoadTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = new ProgressDialog(EditImage.this );

        protected Void loadResources(Void... voids) {
            // The list is reused between runs, so it is emptied first. Without this, thumbnails
            // from the previous run would be repeated.
            if (!loadedUris.isEmpty()) {
                loadedUris.clear();
            }

            String pkgName = getPackageName();

            Uri imgUri;
            // The categories are appended in a fixed order: frames, borders, flowers, then
            // backgrounds. Adapter positions depend on that order and on which flags are set. When
            // several flags are on, their thumbnails share one list. When none are on, the adapter
            // gets an empty list.
            if (frameModeEnabled.booleanValue()) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= thumbNames.length) {
                        break;
                    }
                    // This resolves the name as a drawable resource of this package at load time.
                    // Every entry in the name array must match an existing drawable.
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + thumbNames[i2]);
                    loadedUris.add(imgUri);
                    i = i2 + 1;
                }
            }
            if (includeBorders.booleanValue()) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= borderThumbNames.length) {
                        break;
                    }
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + borderThumbNames[i2]);
                    loadedUris.add(imgUri);
                    i = i2 + 1;
                }
            }
            if (includeFlowers.booleanValue()) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= flowerResourceNames.length) {
                        break;
                    }
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + flowerResourceNames[i2]);
                    loadedUris.add(imgUri);
                    i = i2 + 1;
                }
            }
            if (effectModeEnabled.booleanValue()) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= backgroundThumbNames.length) {
                        break;
                    }
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + backgroundThumbNames[i2]);
                    loadedUris.add(imgUri);
                    i = i2 + 1;
                }
            }

            // The adapter is only built here. It is attached to the view in publishResources on
            // the UI thread, because views must not be touched from doInBackground.
            drawableItemAdapter = new DrawableItemAdapter(loadedUris);
            return null;
        }

        protected void publishResources(Void voids) {
            super.onPostExecute(voids);
            drawableItemAdapter.notifyDataSetChanged();

            // The adapter is set after notifyDataSetChanged, so the view binds to the finished
            // list. The progress dialog is closed only once that is done.
            category1GalleryView.setAdapter(drawableItemAdapter);
            drawableItemAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
            EditImage.this.runGarbageCollection();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadResources(voids);
        }

        @Override
        protected void onPostExecute(Void voids) {
            publishResources(voids);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The bottom bar is shown before loading starts, so the gallery it holds is visible
            // when the adapter arrives.
            EditImage.this.bottomBar.setVisibility(View.VISIBLE);
            progressDialog.setMessage("\tLoading...");
            progressDialog.show();
        }
    }


    Boolean overlayAdShownCached = false;
    Boolean overlayAdShownDownload = false;
    Boolean pendingStickerLoad = false;
    Boolean pendingGalleryLoad = false;


    /**
     * Downloads every overlay in overlayUrls into the folder named by overlayFileName. A modal
     * dialog stays up while it runs. When it finishes, the overlays are reloaded from that folder.
     */
    class OverlayDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        Bitmap currentBitmap;
        OverlayAdDialog dialog = new OverlayAdDialog(EditImage.this);

        @Override
        protected Bitmap doInBackground(String... URL) {
            try {
                // overlayUrls and overlayNames are read by the same index. They must be the same
                // length and in the same order, as returned by getUrls and getNames over one list.
                for (int i = 0; i < overlayUrls.size(); i++) {

                    currentBitmap = downloadBitmap(overlayUrls.get(i));

                    // A failed download that yields null is skipped and the loop moves on. Any
                    // exception ends the loop early, so files after it are not saved.
                    // onPostExecute still runs either way.
                    if (currentBitmap != null) {
                        // Saved at quality 100 under the name at the same index.
                        saveOverlayBitmap(overlayNames.get(i), 100, currentBitmap, overlayFileName);
                    }
                    System.out.println("BITMAP =" + currentBitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the last bitmap is returned, and it may be null. onPostExecute ignores it and
            // reads the saved files instead.
            return currentBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            EditImage.this.setResult(RESULT_OK);
            dialog.dismiss();
            loadOverlaysFromFolder(overlayFileName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            // The dialog cannot be dismissed by the user, so the grid is not used while files are
            // still being written.
            dialog.setCancelable(false);
        }
    }

    /**
     * Shows overlays already loaded as bitmaps. Tapping one adds it to the image and closes the
     * overlay grid.
     */
    public class OverlayBitmapAdapter extends ArrayAdapter<Bitmap> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<Bitmap> bitmaps = new ArrayList<>();

        public OverlayBitmapAdapter(Context context, int layoutResourceId,
                                    ArrayList<Bitmap> bitmaps) {
            super(context, layoutResourceId, bitmaps);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.bitmaps = bitmaps;
        }

        /**
         * This replaces the list that getView reads from, then redraws the grid.
         */
        public void setBitmaps(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            OverlayHolder holder = null;

            // View-holder pattern: a recycled row keeps its ImageView in the tag, so findViewById
            // runs only once per row.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new OverlayHolder();

                holder.image = (ImageView) row.findViewById(R.id.overlay_image);

                row.setTag(holder);
            } else {
                holder = (OverlayHolder) row.getTag();
            }

            holder.image.setImageBitmap(bitmaps.get(position));

            // The listener is set again on each bind. A recycled row must not keep the position it
            // showed before.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This marks that an overlay is in use before it is added.
                    overlayEditing = true;
                    addSticker(bitmaps.get(position));
                    overlayGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                }
            });

            return row;
        }

        class OverlayHolder {
            ImageView image;
        }
    }

    //   -----------------------------------------------  OVERLAY ITEMS   ----------------------------------------------------


    public class OverlayDownloadAdapter extends ArrayAdapter<ResultItem> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<ResultItem> overlays = new ArrayList<>();

        public OverlayDownloadAdapter(Context context, int layoutResourceId,
                                      ArrayList<ResultItem> overlays) {
            super(context, layoutResourceId, overlays);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.overlays = overlays;
        }

        /**
         * URLs come back in adapter order, matching getNames index for index. OverlayDownloadTask
         * relies on that pairing.
         */
        public ArrayList<String> getUrls() {
            ArrayList<String> urls = new ArrayList<String>();

            for (int i = 0; i < overlays.size(); i++) {
                urls.add(overlays.get(i).getLabel());
            }
            return urls;
        }

        public void setOverlays(ArrayList<ResultItem> overlays) {
            this.overlays = overlays;
            notifyDataSetChanged();
        }

        public ArrayList<String> getNames() {
            ArrayList<String> names = new ArrayList<String>();

            for (int i = 0; i < overlays.size(); i++) {
                names.add(overlays.get(i).getName());
            }
            return names;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            OverlayDownloadHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new OverlayDownloadHolder();

                holder.image = (ImageView) row.findViewById(R.id.overlay_image);

                row.setTag(holder);
            } else {
                holder = (OverlayDownloadHolder) row.getTag();
            }

            final ResultItem overlay = overlays.get(position);
            Picasso.with(context).load(overlay.getLabel()).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditImage.this);
                    builder.setTitle("Free Overlays!");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setMessage("Want to Download Overlays?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (overlayDownloadAdapter.getUrls() != null) {
                                                overlayUrls = overlayDownloadAdapter.getUrls();
                                                overlayNames = overlayDownloadAdapter.getNames();
                                                // If the category folder already exists, the
                                                // overlays count as downloaded and nothing is
                                                // fetched. Only the folder is checked, not the files
                                                // in it.
                                                String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + overlayFileName;
                                                File imageFile = new File(path);
                                                if (imageFile.exists()) {
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                        }
                                                    });
                                                } else {
                                                    new OverlayDownloadTask().execute();
                                                }
                                            }
                                            overlayCategoryGrid.setVisibility(View.GONE);
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            overlayGrid.setVisibility(View.GONE);
                                            backButton.setVisibility(View.GONE);
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            return row;
        }

        class OverlayDownloadHolder {
            ImageView image;
        }
    }


    /**
     * Lists overlay categories. getCategory is the thumbnail URL, getPackageName the caption,
     * getImageUrl a numeric reference code and getDescription the folder name.
     */
    public class OverlayItemAdapter extends ArrayAdapter<ShareItem> {

        private Context context;
        private int layoutResourceId;
        private ArrayList<ShareItem> overlayItems = new ArrayList<>();

        public OverlayItemAdapter(Context context, int layoutResourceId,
                                  ArrayList<ShareItem> overlayItems) {
            super(context, layoutResourceId, overlayItems);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.overlayItems = overlayItems;
        }

        public void setOverlayItems(ArrayList<ShareItem> overlayItems) {
            this.overlayItems = overlayItems;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            OverlayItemHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new OverlayItemHolder();

                holder.image = (ImageView) row.findViewById(R.id.overlay_image);
                holder.label = (TextView) row.findViewById(R.id.overlay_image_text);
                row.setTag(holder);
            } else {
                holder = (OverlayItemHolder) row.getTag();
            }

            final ShareItem overlayItem = overlayItems.get(position);
            Picasso.with(context).load(overlayItem.getCategory()).into(holder.image);
            holder.label.setText(overlayItem.getPackageName());
            holder.label.setTypeface(montserratBoldFont);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String URL_ID = overlayItem.getImageUrl();
                    System.out.println("REFFFFFCODEEEE" + URL_ID);
                    // The code must be a decimal integer. Any other text throws
                    // NumberFormatException inside the click handler.
                    overlayCode = Integer.parseInt(URL_ID);
                    pendingOverlayPath = overlayItem.getDescription();
                    // overlayFileName is set here, before any download starts. OverlayDownloadTask
                    // and the download dialog read it later to know which folder to use.
                    overlayFileName = pendingOverlayPath;
                    String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + pendingOverlayPath;
                    File imageFile = new File(path);
                    // An existing folder means the overlays load from disk. A missing folder means
                    // the overlay list is fetched by its reference code.
                    if (imageFile.exists()) {
                        // interstitialAd is static and must be created before any tile is clicked.
                        // If an ad is ready, it is shown instead of loading now. The flag records
                        // which of the two paths was put off by the ad.
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            overlayAdShownCached = true;
                        } else {
                            overlayCategoryGrid.setVisibility(View.GONE);
                            EditImage.this.overlayGrid.setVisibility(View.VISIBLE);
                            loadOverlaysFromFolder(pendingOverlayPath);
                        }
                    } else {
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            overlayAdShownDownload = true;
                        } else {
                            overlayCategoryGrid.setVisibility(View.GONE);
                            EditImage.this.overlayGrid.setVisibility(View.VISIBLE);
                            // The result list is replaced before the fetch, so items from an
                            // earlier category are not mixed in.
                            EditImage.this.overlayItems = new ArrayList<ResultItem>();
                            fetchStickerXmlByRef(overlayCode);
                        }
                    }
                }
            });

            return row;
        }

        class OverlayItemHolder {
            ImageView image;
            TextView label;
        }
    }

    /**
     * Downloads every sticker in stickerUrls into the folder named by selectedStickerName, then
     * reloads stickers from that folder. Failure handling is the same as in OverlayDownloadTask.
     */
    class StickerDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        Bitmap currentBitmap;
        NativeAdDialog dialog = new NativeAdDialog(EditImage.this);

        @Override
        protected Bitmap doInBackground(String... URL) {
            try {
                // stickerUrls and stickerNames are read by the same index and must stay paired.
                for (int i = 0; i < stickerUrls.size(); i++) {

                    currentBitmap = downloadBitmap(stickerUrls.get(i));

                    if (currentBitmap != null) {
                        saveStickerBitmap(stickerNames.get(i), 100, currentBitmap, selectedStickerName);
                    }
                    System.out.println("BITMAP =" + currentBitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return currentBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            EditImage.this.setResult(RESULT_OK);
            dialog.dismiss();
            loadStickersFromFolder(selectedStickerName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            dialog.setCancelable(false);

        }
    }

    /**
     * Shows stickers already loaded as bitmaps. Tapping one adds it to the image and closes the
     * sticker grid.
     */
    public class StickerBitmapAdapter extends ArrayAdapter<Bitmap> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<Bitmap> bitmaps = new ArrayList<>();

        public StickerBitmapAdapter(Context context, int layoutResourceId,
                                    ArrayList<Bitmap> bitmaps) {
            super(context, layoutResourceId, bitmaps);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.bitmaps = bitmaps;
        }

        public void setBitmaps(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            StickerHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new StickerHolder();

                holder.image = (ImageView) row.findViewById(R.id.sticker_image);

                row.setTag(holder);
            } else {
                holder = (StickerHolder) row.getTag();
            }

            holder.image.setImageBitmap(bitmaps.get(position));

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This marks that a sticker has been added.
                    loaded = true;
                    addSticker(bitmaps.get(position));
                    bannerGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                }
            });

            return row;
        }

        class StickerHolder {
            ImageView image;
        }
    }

    //   -----------------------------------------------  STICKER ITEMS   ----------------------------------------------------


    public class StickerDownloadAdapter extends ArrayAdapter<ResultEntry> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<ResultEntry> stickerInfos = new ArrayList<>();

        public StickerDownloadAdapter(Context context, int layoutResourceId,
                                      ArrayList<ResultEntry> stickerInfos) {
            super(context, layoutResourceId, stickerInfos);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.stickerInfos = stickerInfos;
        }

        /**
         * Same order as getNames, which StickerDownloadTask relies on when it pairs them by index.
         */
        public ArrayList<String> getUrls() {
            ArrayList<String> urls = new ArrayList<String>();

            for (int i = 0; i < stickerInfos.size(); i++) {
                urls.add(stickerInfos.get(i).getLabel());
            }
            return urls;
        }

        public void setStickerInfos(ArrayList<ResultEntry> stickerInfos) {
            this.stickerInfos = stickerInfos;
            notifyDataSetChanged();
        }

        public ArrayList<String> getNames() {
            ArrayList<String> names = new ArrayList<String>();

            for (int i = 0; i < stickerInfos.size(); i++) {
                names.add(stickerInfos.get(i).getName());
            }
            return names;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            StickerDownloadHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new StickerDownloadHolder();

                holder.image = (ImageView) row.findViewById(R.id.sticker_image);

                row.setTag(holder);
            } else {
                holder = (StickerDownloadHolder) row.getTag();
            }

            final ResultEntry entry = stickerInfos.get(position);
            Picasso.with(context).load(entry.getLabel()).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditImage.this);
                    builder.setTitle("Free Stickers!");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setMessage("Do you want to Unlock these Sticker Free?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (bannerAdapter.getUrls() != null) {
                                                stickerUrls = bannerAdapter.getUrls();
                                                stickerNames = bannerAdapter.getNames();
                                                // Stickers live under .PixelOverlayStickers, apart
                                                // from overlays. As with overlays, an existing
                                                // folder counts as already downloaded.
                                                String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + selectedStickerName;
                                                File imageFile = new File(path);
                                                if (imageFile.exists()) {
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                        }
                                                    });
                                                } else {
                                                    new StickerDownloadTask().execute();
                                                }
                                            }
                                            secondaryGridView.setVisibility(View.GONE);
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            EditImage.this.bannerGrid.setVisibility(View.GONE);
                                            backButton.setVisibility(View.GONE);
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            return row;
        }

        class StickerDownloadHolder {
            ImageView image;
        }
    }

    /**
     * Lists sticker categories. The fields are used the same way as in OverlayItemAdapter, but the
     * paths are under .PixelOverlayStickers.
     */
    public class StickerItemAdapter extends ArrayAdapter<ShareEntry> {

        private Context context;
        private int layoutResourceId;
        private ArrayList<ShareEntry> stickerItems = new ArrayList<>();

        public StickerItemAdapter(Context context, int layoutResourceId,
                                  ArrayList<ShareEntry> stickerItems) {
            super(context, layoutResourceId, stickerItems);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.stickerItems = stickerItems;
        }

        public void setStickerItems(ArrayList<ShareEntry> stickerItems) {
            this.stickerItems = stickerItems;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            StickerItemHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new StickerItemHolder();

                holder.image = (ImageView) row.findViewById(R.id.sticker_image);
                holder.label = (TextView) row.findViewById(R.id.sticker_image_text);
                row.setTag(holder);
            } else {
                holder = (StickerItemHolder) row.getTag();
            }

            final ShareEntry stickerItem = stickerItems.get(position);
            Picasso.with(context).load(stickerItem.getCategory()).into(holder.image);
            holder.label.setText(stickerItem.getPackageName());
            holder.label.setTypeface(montserratBoldFont);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String URL_ID = stickerItem.getImageUrl();
                    System.out.println("REFFFFFCODEEEE" + URL_ID);
                    // The reference code must parse as an int, or the click throws
                    // NumberFormatException.
                    pendingOverlayIndex = Integer.parseInt(URL_ID);
                    pendingStickerPath = stickerItem.getDescription();
                    // selectedStickerName is set before any download. StickerDownloadTask later
                    // writes into and reloads this folder.
                    selectedStickerName = pendingStickerPath;
                    String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + pendingStickerPath;
                    File imageFile = new File(path);
                    if (imageFile.exists()) {
                        // If an ad is ready it takes over. pendingStickerLoad or
                        // pendingGalleryLoad records whether a disk load or a fetch was put off.
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            pendingStickerLoad = true;
                        } else {
                            secondaryGridView.setVisibility(View.GONE);
                            EditImage.this.bannerGrid.setVisibility(View.VISIBLE);
                            loadStickersFromFolder(pendingStickerPath);
                        }
                    } else {
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            pendingGalleryLoad = true;
                        } else {
                            secondaryGridView.setVisibility(View.GONE);
                            EditImage.this.bannerGrid.setVisibility(View.VISIBLE);
                            // The result list is cleared before fetching, so items from an earlier
                            // category are not shown.
                            bannerItems = new ArrayList<ResultEntry>();
                            fetchOverlayXmlByRef(pendingOverlayIndex);
                        }
                    }
                }
            });

            return row;
        }

        class StickerItemHolder {
            ImageView image;
            TextView label;
        }
    }

}
