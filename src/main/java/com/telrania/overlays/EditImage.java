/*
 * Runs a photo-decorating screen. The chosen photo sits at the bottom of a square canvas, with a
 * gradient layer, a frame or mask layer and a sticker layer stacked above it, and the Next tool
 * captures the whole canvas as one bitmap for Final_View. Stickers and overlays come either from
 * bundled drawables or from categories listed in the AppXML table on Parse. Their JSON is fetched
 * with Volley, their images are downloaded in background tasks, and the results are cached as PNG
 * files in dot-prefixed folders on external storage. Each tool button first hides every panel and
 * then shows its own. Fields shared between callbacks carry state across steps: the mask flags set
 * by selectOption decide both which thumbnails ResourceLoadTask lists and which setter a tapped
 * thumbnail calls, and the pending flags hold a sticker or overlay load until the shared
 * interstitial is dismissed.
 */
package com.telrania.overlays;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose onCreate binds every view, builds the canvas layers and wires all listeners. The
 * other methods are called from those listeners and from network, Parse and ad callbacks, and they
 * read and write the same view and list fields, so most of them need onCreate to have run first.
 */
public class EditImage extends Activity {

	/**
	 * Item decoration that spaces the cells of a grid so that every column gets the same total
	 * horizontal padding. With includeEdge the outer edges also get the full spacing; without it,
	 * only the gaps between cells do.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spanCount;
		private int spacing;
		private boolean includeEdge;

		/**
		 * spanCount must equal the layout manager's span count and must not be zero, because
		 * getItemOffsets takes the position modulo spanCount. onCreate passes 2 for both the
		 * decoration and MyGridLayoutManager.
		 */
		public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		/**
		 * Splits the spacing between neighbouring cells so that the gaps add up evenly. Example
		 * with includeEdge, spanCount 2 and spacing 150: column 0 gets left 150 and right 75, and
		 * column 1 gets left 75 and right 150. The gap between the two columns is therefore 75 +
		 * 75 = 150, the same as each outer edge.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
			// Only the adapter position is used. The row is never computed beyond checking whether
			// the item sits in the first row.
			int position = parent.getChildAdapterPosition(view); // item position

			// Example: position 5 with spanCount 2 falls in column 1, and position 4 falls in
			// column 0.
			int column = position % spanCount; // item column

			// Each expression multiplies before it divides, so integer truncation happens once.
			// Example: spacing 151, spanCount 2, column 1 gives left = 151 - 151/2 = 151 - 75 = 76
			// and right = 2*151/2 = 151.
			if (includeEdge) {
				// spacing - column * ((1f / spanCount) * spacing)
				outRect.left = this.spacing
					- column * this.spacing / this.spanCount;
				// (column + 1) * ((1f / spanCount) * spacing)
				outRect.right = (column + 1) * this.spacing
					/ this.spanCount;

				// Only the first row gets top spacing. Every later row gets its vertical gap from
				// the bottom spacing of the row above it.
				if (position < spanCount) { // top edge
					outRect.top = this.spacing;
				}
				outRect.bottom = this.spacing; // item bottom
			} else {
				// column * ((1f / spanCount) * spacing)
				outRect.left = column * this.spacing / this.spanCount;
				// spacing - (column + 1) * ((1f / spanCount) * spacing)
				outRect.right = this.spacing
					- (column + 1) * this.spacing / this.spanCount;
				// Without the edge, spanCount 2 and spacing 150 give column 0 left 0 and right 75,
				// and column 1 left 75 and right 0. Every row except the first gets top spacing,
				// and no cell gets bottom spacing.
				if (position >= this.spanCount) {
					outRect.top = this.spacing; // item top
				}
			}
		}
	}

	static Bitmap basebitmap;
	/**
	 * Facebook interstitial shown by the Next tool. Its dismiss callback opens Final_View, so Next
	 * only shows the ad and lets the callback continue the flow.
	 */
	public static InterstitialAd facebookInterstitial;
	/**
	 * MoPub interstitial created only from the Facebook ad's onError. Next shows it when the
	 * Facebook ad has not loaded, and its dismiss also opens Final_View.
	 */
	public static MoPubInterstitial fullMopubInterstitial;
	public static MoPubInterstitial inAppInterstitial;
	/**
	 * Interstitial shown before the album picker. loadGalleryMopubInterstitial creates it in
	 * onCreate, and its dismiss opens the picker when galleryAdShown is set.
	 */
	public static MoPubInterstitial galleryMopubInterstitial;
	public static Activity actreference;
	static Bitmap bitmap = null;
	ImageView optionIcon2;
	ImageView optionIcon3;
	ImageView optionIcon4;
	TextView optionLabel1;
	TextView optionLabel2;
	TextView optionLabel3;
	TextView optionLabel4;
	Typeface typeface;
	LinearLayout toolsLayout;
	public ImageButton stickerButton;
	public ImageButton backButton;
	public ArrayList<Bitmap> bitmapsList;
	String[] labelTexts;
	public ArrayList<Bitmap> overlayBitmaps;
	LinearLayout menuLayout1;
	String overlayFolderUrl;
	String overlayFilePath;
	File imageFile;
	/**
	 * Holds the screen width in pixels, set in onCreate. It is the side length of the square
	 * canvas and the size argument passed to BitmapLoader.loadBitmap.
	 */
	int sampleSize;
	/**
	 * Screen height in pixels, set in onCreate and used only to work out topOffset.
	 */
	int screenHeight;
	/**
	 * Half of the vertical space left after the canvas side and 80 pixels. The canvas's top margin
	 * is half of this value again.
	 */
	int topOffset;
	Uri photoUri;
	LinearLayoutManager layoutManager;
	Button textFontButton;
	Button textColorButton;
	LinearLayout panelLayout1;
	LinearLayout panelLayout2;
	LinearLayout panelLayout3;
	LinearLayout panelLayout4;
	LinearLayout panelLayout5;
	LinearLayout panelLayout6;
	LinearLayout panelLayout7;
	LinearLayout panelLayout8;
	LinearLayout panelLayout9;
	LinearLayout panelLayout10;
	LinearLayout panelLayout11;
	LinearLayout panelLayout12;
	Button applyButton;
	public ArrayList<ResultItem> overlayEntries;
	Button topButton1;
	Button topButton2;
	LinearLayout panelLayout13;
	LinearLayout panelLayout14;
	LinearLayout panelLayout15;
	Button optionButton1;
	Button optionButton2;
	Button optionButton3;
	Button optionButton4;
	Button optionButton5;
	Button optionButton6;
	Button optionButton7;
	Button optionButton8;
	Button optionButton9;
	Button optionButton10;
	Button optionButton11;
	Button optionButton12;
	SeekBar opacitySeekBar;
	SeekBar shadowSeekBar;
	SeekBar sizeSeekBar;
	HorizontalScrollView horizontalScrollView;
	String stickerFolderUrl;
	String stickerFilePath;
	LinearLayout menuLayout2;
	ImageView stickerThumb15;
	ImageView stickerThumb16;
	ImageView stickerThumb17;
	ImageView stickerThumb18;
	ImageView stickerThumb19;
	ImageView stickerThumb20;
	ImageView stickerThumb21;
	ImageView stickerThumb22;
	ImageView stickerThumb23;
	ImageView stickerThumb24;
	ImageView stickerThumb25;
	ImageView stickerThumb26;
	ImageView stickerThumb27;
	ImageView stickerThumb28;
	ImageView stickerThumb29;
	ImageView stickerThumb30;
	BitmapLoader imageHelper;
	int viewWidth;
	int viewHeight;
	int viewMargin;
	LayoutInflater inflater;
	public String imagePath;
	Bitmap editedBitmap;
	LinearLayout recyclerLayout;
	RecyclerView recyclerView1;
	public UriImageAdapter adapter;
	ImageButton actionsButton;
	ImageView stickerThumb1;
	ImageView stickerThumb2;
	ImageView stickerThumb3;
	ImageView stickerThumb4;
	ImageView stickerThumb5;
	ImageView stickerThumb6;
	ImageView stickerThumb7;
	ImageView stickerThumb8;
	ImageView stickerThumb9;
	ImageView stickerThumb10;
	ImageView stickerThumb11;
	ImageView stickerThumb12;
	ImageView stickerThumb13;
	ImageView stickerThumb14;
	LinearLayout menuLayout3;
	private GridView effectsGridView;
	private GridView bannerGrid;
	private String frameConfigUrl;
	private OverlayDownloadAdapter overlayDownloadAdapter;
	private String overlayFileName;
	private GridView overlayGrid;
	private GridView overlayCategoryGrid;
	private String overlayXmlUrl;
	private com.TextSticker.TextSticker textSticker;
	private FontManager mFontManager;
	/**
	 * The overlay-view sticker that is currently in edit mode. It is null until the first call to
	 * addSticker or addStickerView, and the onEdit callbacks and the Next tool read it.
	 */
	private com.telrania.overlays.view.StickerView currentSticker;
	/**
	 * Overlay-view stickers in stacking order, with the last entry on top as kept by onTop.
	 * Created in onCreate and changed by the add, delete and onTop paths.
	 */
	private ArrayList<View> stickerViews;
	private RelativeLayout relativeLayout;
	private RelativeLayout mainLayout1;
	private Uri imageUri;
	private AdView adView;
	private ArrayList<Uri> resourceList;
	String sticker_path;
	String overlay_path;
	int overlay_pos, tp;
	RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
	TouchImageView touchImage;
	ImageView img_colorPicker, img_gradientPicker;
	RelativeLayout.LayoutParams params1, params2, params3, params4;
	private String stickerName;
	LinearLayout menuLayout4;
	LinearLayout menuLayout5;
	LinearLayout menuLayout6;
	LinearLayout menuLayout7;
	ImageView menuIcon1;
	ImageView menuIcon2;
	ImageView menuIcon3;
	ImageView menuIcon4;
	ImageView menuIcon5;
	ImageView menuIcon6;
	ImageView menuIcon7;
	TextView menuLabel1;
	TextView menuLabel2;
	TextView menuLabel3;
	TextView menuLabel4;
	TextView menuLabel5;
	TextView menuLabel6;
	TextView menuLabel7;
	LinearLayout optionLayout1;
	LinearLayout optionLayout2;
	LinearLayout optionLayout3;
	LinearLayout optionLayout4;
	ImageView optionIcon1;
	/**
	 * The four mask flags below choose which thumbnail set ResourceLoadTask lists and which setter
	 * a tapped thumbnail calls. selectOption clears all of them and then sets at most one.
	 */
	Boolean frameModeEnabled = false;
	Boolean includeCa = false;
	Boolean includeFlowers = false;
	Boolean effectModeEnabled = false;
	int sdkVersion = Build.VERSION.SDK_INT;
	ArrayList<String> urlList = new ArrayList<>();
	ArrayList<String> stickerNames = new ArrayList<>();
	/**
	 * Set when a bundled sticker category panel is filled or a cached sticker is tapped. The Next
	 * tool then takes currentSticker out of edit mode before the capture.
	 */
	boolean loaded = false;
	ArrayList<String> overlayUrlList = new ArrayList<>();
	ArrayList<String> overlayNames = new ArrayList<>();
	boolean overlaySetboolean = false;
	private String TAG = "EditImage ";
	/**
	 * Becomes true once any mask thumbnail has been tapped. colorButton refuses to open the tint
	 * picker until then.
	 */
	Boolean imageSelected = false;
	Boolean showStickers = false;
	/**
	 * Bundled sticker drawables for each category. The panel fill methods create one thumbnail per
	 * entry, so the array length alone decides how many thumbnails appear.
	 */
	int[] heartStickerIds = {R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4, R.drawable.heart5, R.drawable.heart6, R.drawable.heart7, R.drawable.heart8, R.drawable.heart9, R.drawable.heart10};
	int[] insectStickerIds = {R.drawable.insects1, R.drawable.insects2, R.drawable.insects3, R.drawable.insects4, R.drawable.insects5, R.drawable.insects6, R.drawable.insects7, R.drawable.insects8, R.drawable.insects9, R.drawable.insects10, R.drawable.insects11, R.drawable.insects12, R.drawable.insects13, R.drawable.insects14, R.drawable.insects15, R.drawable.insects16, R.drawable.insects17, R.drawable.insects18, R.drawable.insects19};
	int[] roseStickerIds = {R.drawable.rose1, R.drawable.rose2, R.drawable.rose3, R.drawable.rose4, R.drawable.rose5, R.drawable.rose6, R.drawable.rose7, R.drawable.rose8, R.drawable.rose9, R.drawable.rose10};
	int[] sunglassStickerIds = {R.drawable.sunglass10, R.drawable.sunglass11, R.drawable.sunglass12, R.drawable.sunglass13, R.drawable.sunglass14, R.drawable.sunglass15, R.drawable.sunglass16, R.drawable.sunglass17, R.drawable.sunglass18};
	int[] bowStickerIds = {R.drawable.bow1, R.drawable.bow2, R.drawable.bow3, R.drawable.bow4, R.drawable.bow5, R.drawable.bow6, R.drawable.bow7, R.drawable.bow8, R.drawable.bow9, R.drawable.bow10, R.drawable.bow11, R.drawable.bow12, R.drawable.bow13, R.drawable.bow14, R.drawable.bow15, R.drawable.bow16, R.drawable.bow17, R.drawable.bow18};
	/**
	 * Drawable names, not resource ids, of the frame thumbnails. ResourceLoadTask turns each name
	 * into an android.resource URI, and the name at position i must match case i in setFrame.
	 */
	String[] thumbNames = {"thumb101", "thumb102", "thumb103", "thumb104", "thumb105", "thumb106", "thumb107", "thumb108", "thumb109", "thumb110", "thumb111", "thumb112", "thumb113", "thumb114", "thumb115", "thumb116", "thumb117", "thumb118", "thumb119", "thumb120"};
	/**
	 * Border thumbnail names, 40 entries. Position i lines up with case i of setBorderFrame, which
	 * covers 0 to 39.
	 */
	String[] borderThumbNames = {"brdth01", "brdth02", "brdth03", "brdth04", "brdth05", "brdth06", "brdth07", "brdth08", "brdth09", "brdth10", "brdth11", "brdth12", "brdth13", "brdth14", "brdth15", "brdth16", "brdth17", "brdth18", "brdth19", "brdth20", "brdth21", "brdth22", "brdth23", "brdth24", "brdth25", "brdth26", "brdth27", "brdth28", "brdth29", "brdth30", "brdth31", "brdth32", "brdth33", "brdth34", "brdth35", "brdth36", "brdth37", "brdth38", "brdth39", "brdth40"};
	/**
	 * Flower thumbnail names, 18 entries. They line up with cases 0 to 17 of setFlowerFrame.
	 */
	String[] flowerResourceNames = {"flwth01", "flwth02", "flwth03", "flwth04", "flwth05", "flwth06", "flwth07", "flwth08", "flwth09", "flwth10", "flwth11", "flwth12", "flwth13", "flwth14", "flwth15", "flwth16", "flwth17", "flwth18"};
	/**
	 * Background thumbnail names, deliberately not in numeric order. setBackgroundImage follows
	 * the same order, so reordering one means reordering the other.
	 */
	String[] backgroundThumbNames = {"bgth01", "bgth02", "bgth03", "bgth21", "bgth04", "bgth08", "bgth23", "bgth09", "bgth10", "bgth05", "bgth11", "bgth14", "bgth15", "bgth25", "bgth16", "bgth06", "bgth22", "bgth17", "bgth20", "bgth07", "bgth24", "bgth12", "bgth18", "bgth13", "bgth19"};
	/**
	 * Offline overlay thumbnails. Index 0 is a placeholder that only shows a toast, and indexes 1
	 * to 6 are added as overlay stickers by addOverlayThumbnails.
	 */
	int[] overlayResIds = {R.drawable.more, R.drawable.overlay01, R.drawable.overlay02, R.drawable.overlay03, R.drawable.overlay04, R.drawable.overlay05, R.drawable.overlay06};
	Boolean thumbsShown = false;
	Boolean bordersShown = false;
	Boolean flowersShown = false;
	Boolean backgroundsShown = false;

	/**
	 * Wraps the bitmap in a new sticker view, adds it on top of stickerCanvas and makes it the one in
	 * edit mode.
	 */
	private void addSticker(Bitmap bitmap) {
		// The new view is of the overlays package's StickerView type, while stickerCanvas is the
		// TextSticker library's StickerView. The new sticker becomes a child view of that canvas
		// rather than a sticker drawn by it.
		final com.telrania.overlays.view.StickerView sticker = new com.telrania.overlays.view.StickerView(this);
		sticker.setImageBitmap(bitmap);
		sticker.setOperationListener(new com.telrania.overlays.view.StickerView.StickerOperationListener() {
			@Override
			public void onDeleteClick() {
				// Both removals are needed: stickerViews drives the onTop ordering, and
				// stickerCanvas's children are what gets drawn and captured.
				EditImage.this.stickerViews.remove(sticker);
				stickerCanvas.removeView(sticker);
			}

			@Override
			public void onEdit(com.telrania.overlays.view.StickerView sticker) {
				// This assumes currentSticker is already set. setCurrentSticker at the end of
				// addSticker makes that true once any sticker has been added through this path.
				currentSticker.setInEdit(false);
				currentSticker = sticker;
				currentSticker.setInEdit(true);
			}

			@Override
			public void onTop(com.telrania.overlays.view.StickerView sticker) {
				// A sticker that is already last is left where it is; any other sticker is moved
				// to the end. For a list [A, B, C], onTop(A) gives [B, C, A].
				int position1 = stickerViews.indexOf(sticker);
				if (position1 == stickerViews.size() - 1) {
					return;
				}
				// Only the order of the stickerViews list changes. The order of stickerCanvas's child
				// views is left as it is.
				com.telrania.overlays.view.StickerView sticker2 = (com.telrania.overlays.view.StickerView) EditImage.this.stickerViews.remove(position1);
				EditImage.this.stickerViews.add(EditImage.this.stickerViews.size(), sticker2);
			}
		});
		// Each sticker view fills the whole stickerCanvas container.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		stickerCanvas.addView(sticker, layoutParams);
		stickerViews.add(sticker);
		setCurrentSticker(sticker);
	}

	/**
	 * Keeps a single overlay-view sticker in edit mode: the previous one, if there is one, is
	 * switched off before the new one is switched on. The null check covers the first sticker
	 * added.
	 */
	private void setCurrentSticker(com.telrania.overlays.view.StickerView sticker) {
		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker;
		currentSticker.setInEdit(true);
	}

	/**
	 * Fetches the URL over HTTP and decodes the body as a bitmap on the calling thread, so it must
	 * run off the main thread, as the two download tasks do. It returns null when the URL is
	 * malformed, the connection or read fails, or the bytes are not a decodable image.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmapItem = null;
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream input = conn.getInputStream();
			// decodeStream reads the whole response body. The stream and connection are closed
			// only on the success path.
			bitmapItem = BitmapFactory.decodeStream(input);
			input.close();
			conn.disconnect();
		} catch (IOException e1) {
		}
		return bitmapItem;
	}

	/**
	 * GET request. The call returns right away, and the parsed categories arrive
	 * later in the listener.
	 */
	private void loadCategories(String url1) {
		// The null cast makes the request-body argument match the JSONObject parameter, so the GET
		// is sent with no body.
		JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url1, (JSONObject) null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					// Both imageUrl and categories must be present. getString throws JSONException
					// otherwise, and the catch below drops the whole response without changing the
					// grid.
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("categories");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("categories");
					// JSON keys go into ShareEntry setters with different names. name goes to
					// packageName, shown as the label; version goes to title; image prefixed with
					// imageUrl goes to category, loaded as the thumbnail; packageId goes to
					// description, used as the local folder name; id goes to imageUrl, parsed as
					// the refCode. StickerItemAdapter reads them back through those getters.
					for (int position = 0; position < categoriesArray.length(); position++) {
						ShareEntry item = new ShareEntry();
						JSONObject category = categoriesArray.getJSONObject(position);
						if (category.has("name")) {
							item.setPackageName(category.getString("name"));
						}

						if (category.has("version")) {
							item.setTitle(category.getString("version"));
						}

						if (category.has("image")) {
							item.setCategory(stickerPath + category.getString("image"));
						}

						if (category.has("packageId")) {
							item.setDescription(category.getString("packageId"));
						}

						if (category.has("id")) {
							item.setImageUrl(category.getString("id"));
						}
						// Entries are appended and categoryList is never cleared here, so a repeated
						// response adds to the earlier entries. If a later element is not an
						// object, the entries before it stay in the list but the UI is not
						// updated.
						categoryList.add(item);
						System.out.println("LISTTTTAPPSETTING" + categoryList);
					}
					// setStickerCategories touches a GridView, so it goes through runOnUiThread.
					// The empty check leaves any earlier adapter on the grid.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (categoryList.size() != 0) {
								setStickerCategories(categoryList);
							}
						}
					});
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged. The category grid stays visible but gets no adapter
				// from this request.
				VolleyLog.d(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}

	/**
	 * Same flow as loadCategories, but it reads the "stickers" array into bannerItems.
	 */
	private void loadStickers(String url1) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url1, (JSONObject) null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					// Needs both imageUrl and stickers. If either is missing, nothing is added and
					// the grid is not updated.
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("stickers");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("stickers");
					// name becomes the file name when the sticker is saved, changeTag goes to url,
					// image prefixed with imageUrl goes to label (the thumbnail and download URL),
					// and productId goes to note.
					for (int position = 0; position < categoriesArray.length(); position++) {
						ResultEntry result = new ResultEntry();
						JSONObject category = categoriesArray.getJSONObject(position);
						if (category.has("name")) {
							result.setName(category.getString("name"));
						}
						if (category.has("changeTag")) {
							result.setUrl(category.getString("changeTag"));
						}
						if (category.has("image")) {
							result.setLabel(stickerPath + category.getString("image"));
						}
						if (category.has("productId")) {
							result.setNote(category.getString("productId"));
						}
						// bannerItems must already hold a list. Both callers of
						// fetchStickerXmlByRef assign a new empty one just before the lookup, so
						// each response fills a fresh list.
						bannerItems.add(result);
						System.out.println("LISTTTTAPPSETTING" + bannerItems);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Unlike the category loaders, this runs even when bannerItems is
							// empty.
							setBannerItems(bannerItems);
						}
					});
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}

	/**
	 * Same flow as loadCategories, but it fills categoryOverlays with ShareItem entries and hands them to
	 * setOverlayCategories.
	 */
	private void loadOverlayCategories(String url1) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url1, (JSONObject) null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					// Needs imageUrl and categories, like loadCategories. A missing key drops the
					// whole response.
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("categories");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("categories");
					// Same key-to-setter mapping as loadCategories, but into ShareItem, which
					// OverlayItemAdapter reads back: packageName is the label, category is the
					// thumbnail URL, description is the folder name and imageUrl is the refCode.
					for (int position = 0; position < categoriesArray.length(); position++) {
						ShareItem item = new ShareItem();
						JSONObject category = categoriesArray.getJSONObject(position);
						if (category.has("name")) {
							item.setPackageName(category.getString("name"));
						}

						if (category.has("version")) {
							item.setTitle(category.getString("version"));
						}
						if (category.has("packageId")) {
							item.setDescription(category.getString("packageId"));
						}
						if (category.has("id")) {
							item.setImageUrl(category.getString("id"));
						}
						if (category.has("image")) {
							item.setCategory(stickerPath + category.getString("image"));
						}
						// Items are appended to the list the overlay button created just before
						// this fetch started.
						categoryOverlays.add(item);
						System.out.println("LISTTTTAPPSETTING" + categoryOverlays);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty categoryOverlays leaves the overlay category view untouched.
							if (categoryOverlays.size() != 0) {
								setOverlayCategories(categoryOverlays);
							}
						}
					});
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}

    /**
     * Sticker categories shown in secondaryGridView. showStickerPanel replaces it with an empty
     * list before each fetch, because loadCategories only appends.
     */
    public ArrayList<ShareEntry> categoryList;
    public ImageButton cancelButton;
    Button continueButton;
    Button doneButton;
    LinearLayout bottomBar;
    LinearLayout galleryBtnLayout;
    LinearLayout nextBtnLayout;
    LinearLayout maskBtnLayout;
    LinearLayout stickerBtnLayout;
    LinearLayout gradientMenuLayout;

    LinearLayout overlayPanel;
    LinearLayout categoryLayout;
    LinearLayout colorLayout;
    LinearLayout overlayBtnLayout;
    LinearLayout maskLayout;

    ImageView stickerBtnImage;
    ImageView gradientBtnImage;
    /**
     * Image in overlayLayer that shows the chosen frame, border, flower or background. colorButton
     * tints it, and a thumbnail tap resets the tint.
     */
    ImageView colorPreviewView;
    ImageView maskBtnImage;
    ImageView galleryBtnImage;
    ImageView nextBtnImage;
    ImageView overlayBtnImage;
    ImageView mask1Image;
    ImageView mask2Image;
    ImageView mask3Image;
    ImageView mask4Image;
    TextView overlayBtnText;
    TextView maskBtnText;
    ImageButton colorButton;

    Button closeButton;
    Button firstActionButton;

    private GridView secondaryGridView;
    Button firstBottomButton;
    LinearLayout bottomPanelOne;
    LinearLayout bottomPanelTwo;
    LinearLayout bottomPanelThree;
    ImageView textBtnImage;
    TextView gradientBtnText;
    TextView galleryBtnText;
    TextView textBtnText;
    TextView stickerBtnText;
    TextView nextBtnText;
    HorizontalScrollView textButtonsScroll;

    /**
     * Downloadable overlays of the chosen category. It is replaced with an empty list before
     * fetchOverlayXmlByRef and filled by loadOverlaysFromJson.
     */
    public ArrayList<ResultItem> overlayItems;
    /**
     * Downloadable stickers of the chosen category. It is replaced with an empty list before
     * fetchStickerXmlByRef and filled by loadStickers.
     */
    public ArrayList<ResultEntry> bannerItems;
    /**
     * Overlay categories for overlayCategoryGrid. The overlay button replaces it with an empty
     * list before every fetch.
     */
    public ArrayList<ShareItem> categoryOverlays;
    /**
     * Highlight color for the active tool or mask tab; blackColor is the normal state.
     */
    int darkBlueColor;
    int blackColor;

    TextView mask1Text;
    TextView mask2Text;
    TextView mask3Text;
    TextView mask4Text;


    /**
     * Folder name of the tapped sticker category. saveStickerBitmap writes into this folder,
     * StickerDownloadTask reloads it, and the download dialog checks whether it exists.
     */
    private String selectedStickerName;

    /**
     * Each save sets these fields to describe the last file written. Sticker saves and overlay
     * saves share them.
     */
    File savedFile;
    Uri savedFileUri;
    private StickerDownloadAdapter bannerAdapter;
    /**
     * File names of the folder read most recently by either folder loader; each call overwrites
     * it.
     */
    String[] fileNames;
    public ArrayList<Bitmap> stickerBitmaps;
    String savedFilePath;
    String savedFileAbsolutePath;


    private String logTag = "EditImage ";

    /**
     * Last sticker JSON URL read from the AppXML table. Both sticker lookups write it, and it
     * keeps its value between lookups.
     */
    private String stickerXmlUrl;
    /**
     * Fetches an overlay list JSON, turns each entry of its overlays array into a ResultItem and
     * hands the list to setOverlayItems. A missing imageUrl or overlays key throws JSONException,
     * which is printed and leaves the grid unchanged.
     */
    private void loadOverlaysFromJson(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(logTag, response.toString());

                try {

                    String baseUrl = response.getString("imageUrl");
                    String appData = response.getString("overlays");
                    System.out.println("ICONURLLLL" +baseUrl );
                    System.out.println("APPURLLLL" + appData);

                    JSONArray overlayArray = response.getJSONArray("overlays");
                    for (int i=0; i < overlayArray.length(); i++) {
                        // name becomes the file name when the overlay is saved, changeTag goes to
                        // url, image prefixed with imageUrl goes to label (the thumbnail and
                        // download URL), and productId goes to note.
                        ResultItem resultItem = new ResultItem();
                        JSONObject overlayEntry = overlayArray.getJSONObject(i);
                        if(overlayEntry.has("name")) {
                            resultItem.setName(overlayEntry.getString("name"));
                        }
                        if(overlayEntry.has("changeTag")) {
                            resultItem.setUrl(overlayEntry.getString("changeTag"));
                        }
                        if(overlayEntry.has("image")) {
                            String imageUrl = overlayEntry.getString("image");
                            String finalImageUrl = baseUrl + imageUrl;
                            resultItem.setLabel(finalImageUrl);
                        }
                        if(overlayEntry.has("productId")) {
                            resultItem.setNote(overlayEntry.getString("productId"));
                        }
                        // overlayItems must already hold a list. Both paths into
                        // fetchOverlayXmlByRef assign a new empty one first, so a single response
                        // fills an empty list.
                        overlayItems.add(resultItem);
                        System.out.println("LISTTTTAPPSETTING" + overlayItems);
                    }

                    // There is no emptiness check here, so an empty overlays array installs an
                    // adapter with no items.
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
                // Only logged. overlayGrid stays visible with whatever adapter it had before.
                VolleyLog.d(logTag, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Top layer of the canvas, from the TextSticker library. It draws text stickers itself, hosts
     * the overlay-view stickers as child views, and is locked by Next only around the capture.
     */
    private StickerView stickerCanvas;

    /**
     * Same as addSticker, but it takes a drawable resource id instead of a bitmap. The bundled
     * overlay and sticker panels use it.
     */
    private void addStickerView(int drawableResId) {
        final com.telrania.overlays.view.StickerView stickerView = new com.telrania.overlays.view.StickerView(this);
        stickerView.setImageResource(drawableResId);
        stickerView.setOperationListener(new com.telrania.overlays.view.StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(stickerView);
                stickerCanvas.removeView(stickerView);
            }

            @Override
            public void onEdit(com.telrania.overlays.view.StickerView factor) {
                currentSticker.setInEdit(false);
                currentSticker = factor;
                currentSticker.setInEdit(true);

            }

            @Override
            public void onTop(com.telrania.overlays.view.StickerView view) {
                int currentIndex = stickerViews.indexOf(view);
                if (currentIndex != stickerViews.size() - 1) {
                    // Same list-only reorder as in addSticker: the sticker moves to the end of
                    // stickerViews, and stickerCanvas's child order is not touched.
                    com.telrania.overlays.view.StickerView selected = (com.telrania.overlays.view.StickerView) stickerViews.remove(currentIndex);
                    stickerViews.add(stickerViews.size(), selected);
                }

            }
        });
        // MATCH_PARENT is the same constant as the FILL_PARENT used in addSticker, so stickers
        // added either way fill the canvas.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        stickerCanvas.addView(stickerView, params);
        stickerViews.add(stickerView);
        setCurrentSticker(stickerView);
    }

    /**
     * True only when an active network exists and reports itself connected. It does not check
     * whether a particular server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Converts 55 dp to pixels for this screen and rounds the result; at density 3.0 that is 165.
     * onCreate uses it as the grid spacing for the mask thumbnails.
     */
    private int getDefaultIconSize() {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                55, getResources().getDisplayMetrics()));
    }

    LinearLayout backgroundMenuLayout;

    /**
     * Hides every tool panel and control so that a tool button can then show only its own. Each
     * tool click calls it first, and it includes hideOverlayGrids, hideStickerGrids and
     * hideSubPanels.
     */
    public void hideAllPanels(){
        bottomBar.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        hideOverlayGrids();
        hideStickerGrids();
        hideSubPanels();
        doneButton.setVisibility(View.GONE);
        gradientMenuLayout.setVisibility(View.GONE);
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

    /**
     * Clears all four mask flags, then sets the one for itemId: 1 frames, 2 borders, 3 flowers, 4
     * backgrounds. 0 or any other value leaves every flag false, so ResourceLoadTask would list no
     * thumbnails.
     */
    public void selectOption(int itemId) {
        runGarbageCollection();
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

    /**
     * Decodes every file in the cached sticker folder at full size on the calling thread and shows
     * the results in bannerGrid. Files are taken from the end of the folder listing back to the
     * start. File.list guarantees no particular order, so the displayed order follows whatever the
     * file system returns.
     */
    public void loadStickersFromFolder(String folderName) {

        bannerGrid.setVisibility(View.VISIBLE);

        ArrayList<Bitmap> thumbBitmaps = new ArrayList<Bitmap>();

        if (!thumbBitmaps.isEmpty()) {
            thumbBitmaps.clear();
        }
        Bitmap returnedBitmap;
        // Example path: the external storage root, then /.PixelOverlayStickers/, then the category
        // folder name. A folder that does not exist leaves the list empty, and an empty grid is
        // shown.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + folderName);
        if (folder.exists()) {
            fileNames = folder.list();
            // File.list returns null when the path is not a directory or cannot be read. Both
            // cases leave the list empty.
            if (fileNames != null) {
                for (int size = fileNames.length - 1; size >= 0; size--) {
                    String file = folder.getPath() + "/" + fileNames[size];
                    // decodeFile returns null for a file it cannot decode, and that null is added
                    // to the list like any other entry.
                    returnedBitmap = BitmapFactory.decodeFile(file);
                    thumbBitmaps.add(returnedBitmap);
                }
            }
        }
        setBitmapBanner(thumbBitmaps);

    }

    /**
     * Shows the categories in secondaryGridView through a new StickerItemAdapter. results becomes
     * categoryList itself, and the adapter keeps that same list.
     */
    public void setStickerCategories(ArrayList<ShareEntry> results) {
        categoryList = results;
        StickerItemAdapter stickerAdapter = new StickerItemAdapter(this, R.layout.category_sticker_layout, categoryList);
        stickerAdapter.setStickerItems(categoryList);
        secondaryGridView.setAdapter(stickerAdapter);
    }

    /**
     * Writes the bitmap as a PNG into the folder named by the current selectedStickerName under
     * external storage, creating the folder when needed, then asks the media scanner to index the
     * file. StickerDownloadTask calls it from its background thread. The file is named fname plus
     * .png, and for PNG the quality argument has no effect on the output.
     */
    public boolean saveStickerBitmap(String fname, int quality, Bitmap bitmap, String imgName) {

        FileOutputStream outFile;

        // The folder comes from the selectedStickerName field, not from imgName.
        // StickerDownloadTask passes the same value for both, so they agree.
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + selectedStickerName;

        /** Create directory if it doesn't exist */
        File folder = new File(path);
        // mkdirs returns false both when the folder already exists and when it cannot be made. A
        // real failure shows up as the FileNotFoundException below.
        folder.mkdirs();

        boolean saved = false;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 5;

            savedFilePath = path + fname + ".png";
            // File(parent, child) inserts the path separator itself, so savedFile points inside
            // the folder.
            savedFile = new File(path, fname + ".png");
            savedFileUri = Uri.fromFile(savedFile);

            outFile = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(outFile);
            try {
                // compress returns false when the bitmap cannot be written. A null bitmap throws
                // the NullPointerException caught just below, and saved stays false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {

            }

            bos.close();

            savedFileAbsolutePath = savedFile.getPath();

            // The scan runs asynchronously, and its completion callback does nothing, so the
            // method returns without waiting for it.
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
            saved = false;
        }

        // False when the bitmap is null or the folder or file could not be written.
        return saved;
    }

    /**
     * Loads the banner in adView. The request is built one way above API 23 and another way at or
     * below it; either way the result is shown in adView.
     */
    public void loadAd() {
        if (sdkVersion > Build.VERSION_CODES.M) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Resets all seven tool icons and labels to blackColor, then paints the one at toolPos dark
     * blue. 0, or any value outside 1 to 7, leaves every tool black. Resetting first is what keeps
     * only one tool highlighted at a time.
     */
    public void updateToolHighlight(int toolPos) {
        overlayBtnImage.setColorFilter(blackColor);
        overlayBtnText.setTextColor(blackColor);
        maskBtnImage.setColorFilter(blackColor);
        maskBtnText.setTextColor(blackColor);
        gradientBtnImage.setColorFilter(blackColor);
        gradientBtnText.setTextColor(blackColor);
        galleryBtnImage.setColorFilter(blackColor);
        galleryBtnText.setTextColor(blackColor);
        stickerBtnImage.setColorFilter(blackColor);
        stickerBtnText.setTextColor(blackColor);
        textBtnImage.setColorFilter(blackColor);
        textBtnText.setTextColor(blackColor);
        nextBtnImage.setColorFilter(blackColor);
        nextBtnText.setTextColor(blackColor);

        switch (toolPos) {
            case 0:

                // Case 0 applies the same colors as the reset above.
                overlayBtnImage.setColorFilter(blackColor);
                overlayBtnText.setTextColor(blackColor);
                maskBtnImage.setColorFilter(blackColor);
                maskBtnText.setTextColor(blackColor);
                gradientBtnImage.setColorFilter(blackColor);
                gradientBtnText.setTextColor(blackColor);
                galleryBtnImage.setColorFilter(blackColor);
                galleryBtnText.setTextColor(blackColor);
                stickerBtnImage.setColorFilter(blackColor);
                stickerBtnText.setTextColor(blackColor);
                textBtnImage.setColorFilter(blackColor);
                textBtnText.setTextColor(blackColor);
                nextBtnImage.setColorFilter(blackColor);
                nextBtnText.setTextColor(blackColor);

                break;
            case 1:
                // Each position pairs a tool's icon with its label: 1 overlay, 2 mask, 3 gradient,
                // 4 gallery, 5 sticker, 6 text and 7 next.
                overlayBtnImage.setColorFilter(darkBlueColor);
                overlayBtnText.setTextColor(darkBlueColor);

                break;
            case 2:

                maskBtnImage.setColorFilter(darkBlueColor);
                maskBtnText.setTextColor(darkBlueColor);
                break;
            case 3:
                gradientBtnImage.setColorFilter(darkBlueColor);
                gradientBtnText.setTextColor(darkBlueColor);
                break;
            case 4:
                galleryBtnImage.setColorFilter(darkBlueColor);
                galleryBtnText.setTextColor(darkBlueColor);
                break;
            case 5:
                stickerBtnImage.setColorFilter(darkBlueColor);
                stickerBtnText.setTextColor(darkBlueColor);
                break;
            case 6:
                textBtnImage.setColorFilter(darkBlueColor);
                textBtnText.setTextColor(darkBlueColor);
                break;
            case 7:
                nextBtnImage.setColorFilter(darkBlueColor);
                nextBtnText.setTextColor(darkBlueColor);
                break;

        }
    }

    /**
     * Same as loadStickersFromFolder, but it reads from /.PixelOverlays/ and shows the decoded
     * bitmaps in overlayGrid through setOverlayImages, where a tap adds the overlay to the canvas.
     */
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
                for (int size = fileNames.length - 1; size >= 0; size--) {
                    String file = folder.getPath() + "/" + fileNames[size];
                    returnedBitmap = BitmapFactory.decodeFile(file);
                    thumbBitmaps.add(returnedBitmap);
                }
            }
        }
        setOverlayImages(thumbBitmaps);

    }

    /**
     * Puts the downloadable sticker list into bannerGrid. bannerAdapter is kept in a field because
     * the download dialog reads the URLs and names from it.
     */
    public void setBannerItems(ArrayList<ResultEntry> results) {
        bannerItems = results;
        bannerAdapter = new StickerDownloadAdapter(this, R.layout.sub_banner_row_layout, bannerItems);
        bannerAdapter.setStickerInfos(bannerItems);
        bannerGrid.setAdapter(bannerAdapter);
    }

    /**
     * Overlay twin of saveStickerBitmap. It writes into the folder named by overlayFileName, which
     * OverlayItemAdapter sets when a category is tapped, and it is called from
     * OverlayDownloadTask's background thread.
     */
    public boolean saveOverlayBitmap(String fname, int quality, Bitmap bitmap, String imgName) {

        FileOutputStream outFile;

        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + overlayFileName;

        /** Create directory if it doesn't exist */
        File folder = new File(path);
        folder.mkdirs();

        boolean saved = false;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 5;

            savedFilePath = path + fname + ".png";
            savedFile = new File(path, fname + ".png");
            savedFileUri = Uri.fromFile(savedFile);

            outFile = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(outFile);
            try {
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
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
            saved = false;
        }

        // False when the bitmap is null or the folder or file could not be written.
        return saved;
    }

    /**
     * Starts the online sticker flow: shows the category grid with a back button and starts the
     * asynchronous lookup. The fresh categoryList matters because loadCategories only appends, and
     * without it categories from an earlier tap would be shown twice.
     */
    public void showStickerPanel(){
        categoryList = new ArrayList<ShareEntry>();
        secondaryGridView.setVisibility(View.VISIBLE);
        bannerGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        fetchStickerCategoryXml();
    }

    /**
     * Same reset-then-highlight pattern as updateToolHighlight, for the four mask tabs. Positions
     * 1 to 4 select a tab; 0 clears them all.
     */
    public void updateTabHighlight(int tabPos) {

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

    /**
     * Shows decoded sticker bitmaps in bannerGrid; tapping one adds it to the canvas. The local
     * adapter here shadows the bannerAdapter field, so that field still holds the download
     * adapter.
     */
    public void setBitmapBanner(ArrayList<Bitmap> results) {
        stickerBitmaps = results;
        StickerBitmapAdapter bannerAdapter = new StickerBitmapAdapter(this, R.layout.sub_banner_row_layout, stickerBitmaps);
        bannerAdapter.setBitmaps(stickerBitmaps);
        bannerGrid.setAdapter(bannerAdapter);
    }


    /**
     * Hides the text tool's button strip, its three slider panels and the button that closes them.
     */
    public void hideSubPanels(){
        textButtonsScroll.setVisibility(View.GONE);
    bottomPanelOne.setVisibility(View.GONE);
        bottomPanelTwo.setVisibility(View.GONE);
        bottomPanelThree.setVisibility(View.GONE);
        firstBottomButton.setVisibility(View.GONE);
    }

    /**
     * Looks up the AppXML row whose refCode equals the tapped category's code and loads that row's
     * sticker JSON into bannerGrid. Only the jsonFile and jsonChangeTag columns are fetched. The
     * result arrives in the callback after this method returns.
     */
    public void fetchStickerXmlByRef(int refCode){
        try {
        ParseQuery<ParseObject> queryOne = ParseQuery.getQuery("AppXML");
        queryOne.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        queryOne.whereEqualTo("refCode", refCode);
        queryOne.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // e is set when no row matches or the query fails. In that case nothing is loaded
                // and bannerGrid stays empty.
                if (e == null){
                    try {
                        ParseFile xmlFile;
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            // A missing jsonFile or one that is not a ParseFile is ignored, and
                            // stickerXmlUrl keeps its previous value, which may be null.
                            xmlFile = (ParseFile) object.get("jsonFile");
                            stickerXmlUrl = xmlFile.getUrl();
                        } catch (Exception er) {
                        }
                        System.out.println("PARSEOBJECTURLLL" + stickerXmlUrl);

                        // The network is checked again when the callback runs, which can be well
                        // after the tap.
                        if (isNetworkAvailable()) {
                            // The URL from the sticker lookup is handed to loadStickers, not to the
                            // overlay loader.
                            loadStickers(stickerXmlUrl);
                        }
                    } catch (IllegalStateException ed) {

                    }
                }
            }
        });
        } catch (Exception e){
            // Only exceptions thrown while building or starting the query reach this toast. Errors
            // inside the callback never do.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the overlay categories in overlayCategoryGrid. categoryOverlays becomes the list
     * passed in, and the adapter keeps that same list.
     */
    public void setOverlayCategories(ArrayList<ShareItem> items) {
        categoryOverlays = items;
        OverlayItemAdapter backgroundAdapter = new OverlayItemAdapter(this, R.layout.category_overlay_layout, categoryOverlays);
        backgroundAdapter.setOverlayItems(categoryOverlays);
        overlayCategoryGrid.setAdapter(backgroundAdapter);
    }

    /**
     * Closes the sticker flow: the category grid, the sticker grid and the shared back button.
     */
    public void hideStickerGrids(){
        secondaryGridView.setVisibility(View.GONE);
        bannerGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Overlay twin of fetchStickerXmlByRef. It finds the AppXML row for the tapped overlay
     * category's code and hands that row's JSON URL to loadOverlaysFromJson. A missing row or a
     * failed query leaves overlayGrid empty.
     */
    public void fetchOverlayXmlByRef(int refCode) {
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
                                // Same fallback as the sticker lookup: on a bad jsonFile,
                                // overlayXmlUrl keeps its earlier value.
                                overlayXmlUrl = xmlFile.getUrl();
                            } catch (Exception er) {
                            }
                            System.out.println("PARSEOBJECTURLLL" + overlayXmlUrl);

                            if (isNetworkAvailable()) {
                                // Requested only when the network is still up as the callback
                                // runs.
                                loadOverlaysFromJson(overlayXmlUrl);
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

    /**
     * Installs the downloadable overlay list in overlayGrid. overlayDownloadAdapter is kept in a
     * field because the download dialog reads the URLs and names from it.
     */
    public void setOverlayItems(ArrayList<ResultItem> results) {
        overlayItems = results;
        overlayDownloadAdapter = new OverlayDownloadAdapter(this, R.layout.sub_overlay_row_layout, overlayItems);
        overlayDownloadAdapter.setOverlays(overlayItems);
        overlayGrid.setAdapter(overlayDownloadAdapter);
    }

    /**
     * Closes the overlay flow; it also hides backButton, which the sticker flow uses too.
     */
    public void hideOverlayGrids(){
        overlayCategoryGrid.setVisibility(View.GONE);
        overlayGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

    }

    /**
     * Shows the full frame for the tapped thumbnail position in colorPreviewView, then restores
     * the mask toolbar. Case i matches thumbNames[i]. A position outside 0 to 19 changes no image
     * but still restores the toolbar.
     */
    public void setFrame(int frameResId) {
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
        // Closes the thumbnail bar and brings back the tint and continue buttons.
        restoreToolbar();
    }


	ArrayList<String> stringItems = new ArrayList<String>();


	LinearLayout mask2Layout;
	LinearLayout roseLayout;
	LinearLayout sunglassLayout;
	LinearLayout heartLayout;
	LinearLayout bowLayout;
	LinearLayout insectsLayout;
	LinearLayout framePanel;

	/**
	 * Shows cached overlay bitmaps in overlayGrid; a tap adds that overlay to the canvas through
	 * OverlayBitmapAdapter.
	 */
	public void setOverlayImages(ArrayList<Bitmap> bitmaps) {
		this.overlayBitmaps = bitmaps;
		OverlayBitmapAdapter overlayAdapter = new OverlayBitmapAdapter(this,
				R.layout.sub_overlay_row_layout, overlayBitmaps);
		overlayAdapter.setBitmaps(overlayBitmaps);
		overlayGrid.setAdapter(overlayAdapter);
	}

	/**
	 * Fills the offline overlay panel with one 100x100 thumbnail per overlayResIds entry and wires
	 * each tap. It appends to R.id.overlaylayout, so the container must start empty. The overlay
	 * button's offline branch swaps in a freshly inflated layout before calling it.
	 */
	public void addOverlayThumbnails() {

		LinearLayout insertPoint = (LinearLayout) findViewById(R.id.overlaylayout);

		for (int i = 0; i < overlayResIds.length; i++) {

			ImageView symbol = new ImageView(this);
			symbol.setScaleType(ImageView.ScaleType.FIT_XY);
			symbol.setPadding(5, 5, 5, 5);

			// Each drawable is decoded at full size and then scaled to 100x100 pixels for the
			// thumbnail.
			symbol.setImageBitmap(Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(this.getResources(), overlayResIds[i]),
					100, 100, true));
			symbol.setBackground(this.getResources().getDrawable(
					R.drawable.colorframe));
			insertPoint.addView(symbol);

			// The loop variable is copied into a final local because the click listener runs later
			// and must see this thumbnail's own index.
			final int iPos = i;
			symbol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 0 only shows a toast. Positions 1 to 6 add overlayResIds[iPos] as
					// an overlay-view sticker. Every tap then closes the panel.
					switch (iPos) {
					case 0:
						Toast.makeText(EditImage.this,
								"enable internet for more overlays ",
								Toast.LENGTH_SHORT).show();

						break;
					case 1:

						addStickerView(overlayResIds[iPos]);

						break;
					case 2:

						addStickerView(overlayResIds[iPos]);

						break;
					case 3:
						addStickerView(overlayResIds[iPos]);
						break;
					case 4:
						addStickerView(overlayResIds[iPos]);
						break;
					case 5:
						addStickerView(overlayResIds[iPos]);
						break;
					case 6:
						addStickerView(overlayResIds[iPos]);
						break;

					}
					overlayPanel.setVisibility(View.GONE);
					closeButton.setVisibility(View.GONE);
				}

			});
		}

	}

	/**
	 * Shows the full border for the tapped thumbnail in colorPreviewView. Case i matches
	 * borderThumbNames[i] for 0 to 39; other positions change nothing except restoring the
	 * toolbar.
	 */
	public void setBorderFrame(int pos) {

		switch (pos) {
		case 0:
			colorPreviewView.setImageResource(R.drawable.brdr01);
			break;
		case 1:
			colorPreviewView.setImageResource(R.drawable.brdr02);
			break;
		case 2:
			colorPreviewView.setImageResource(R.drawable.brdr03);
			break;
		case 3:
			colorPreviewView.setImageResource(R.drawable.brdr04);
			break;
		case 4:
			colorPreviewView.setImageResource(R.drawable.brdr05);
			break;
		case 5:
			colorPreviewView.setImageResource(R.drawable.brdr06);
			break;
		case 6:
			colorPreviewView.setImageResource(R.drawable.brdr07);
			break;
		case 7:
			colorPreviewView.setImageResource(R.drawable.brdr08);
			break;
		case 8:
			colorPreviewView.setImageResource(R.drawable.brdr09);
			break;
		case 9:
			colorPreviewView.setImageResource(R.drawable.brdr10);
			break;
		case 10:
			colorPreviewView.setImageResource(R.drawable.brdr11);
			break;
		case 11:
			colorPreviewView.setImageResource(R.drawable.brdr12);
			break;
		case 12:
			colorPreviewView.setImageResource(R.drawable.brdr13);
			break;
		case 13:
			colorPreviewView.setImageResource(R.drawable.brdr14);
			break;
		case 14:
			colorPreviewView.setImageResource(R.drawable.brdr15);
			break;
		case 15:
			colorPreviewView.setImageResource(R.drawable.brdr16);
			break;
		case 16:
			colorPreviewView.setImageResource(R.drawable.brdr17);
			break;
		case 17:
			colorPreviewView.setImageResource(R.drawable.brdr18);
			break;
		case 18:
			colorPreviewView.setImageResource(R.drawable.brdr19);
			break;
		case 19:
			colorPreviewView.setImageResource(R.drawable.brdr20);
			break;
		case 20:
			colorPreviewView.setImageResource(R.drawable.brdr21);
			break;
		case 21:
			colorPreviewView.setImageResource(R.drawable.brdr22);
			break;
		case 22:
			colorPreviewView.setImageResource(R.drawable.brdr23);
			break;
		case 23:
			colorPreviewView.setImageResource(R.drawable.brdr24);
			break;
		case 24:
			colorPreviewView.setImageResource(R.drawable.brdr25);
			break;
		case 25:
			colorPreviewView.setImageResource(R.drawable.brdr26);
			break;
		case 26:
			colorPreviewView.setImageResource(R.drawable.brdr27);
			break;
		case 27:
			colorPreviewView.setImageResource(R.drawable.brdr28);
			break;
		
		case 28:
			colorPreviewView.setImageResource(R.drawable.brdr29);
			break;
		case 29:
			colorPreviewView.setImageResource(R.drawable.brdr30);
			break;
		case 30:
			colorPreviewView.setImageResource(R.drawable.brdr31);
			break;
		case 31:
			colorPreviewView.setImageResource(R.drawable.brdr32);
			break;
		case 32:
			colorPreviewView.setImageResource(R.drawable.brdr33);
			break;
		case 33:
			colorPreviewView.setImageResource(R.drawable.brdr34);
			break;
		case 34:
			colorPreviewView.setImageResource(R.drawable.brdr35);
			break;
		case 35:
			colorPreviewView.setImageResource(R.drawable.brdr36);
			break;
		case 36:
			colorPreviewView.setImageResource(R.drawable.brdr37);
			break;
		case 37:
			colorPreviewView.setImageResource(R.drawable.brdr38);
			break;
		case 38:
			colorPreviewView.setImageResource(R.drawable.brdr39);
			break;
		case 39:
			colorPreviewView.setImageResource(R.drawable.brdr40);
			break;
		

		}

		restoreToolbar();
	}
	
    /**
     * Looks up the sticker category file in the AppXML table and, when online, loads its categories.
     * The lookup finishes in the background, so stickerXmlUrl is not yet set when this method
     * returns.
     */
    public void fetchStickerCategoryXml(){
    	try {	
        	final ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
            query.whereEqualTo("refCode", 201);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
            	   // e is set when no row matches or the query fails; then nothing is requested
            	   // and the category grid stays empty.
            	   public void done(ParseObject object, ParseException e) {
            		   if (e == null)
                   {
                	   try {
                		   System.out.println("XML FILE:" + object.get("jsonFile"));
                		   System.out.println("changeTag:" + object.get("jsonChangeTag"));
                		   ParseFile xmlUrl ;
                		   
                		   // If jsonFile is missing or is not a file, the lookup ends here and
                		   // no categories are requested.
                		   try {
                			   xmlUrl = (ParseFile) object.get("jsonFile");
                			   stickerXmlUrl =  xmlUrl.getUrl();
            			} catch (Exception e1) {
            				return;
            			}
                		   
            			   
                		   System.out.println("PARSEOBJECTURLLL" + stickerXmlUrl);
                		   // loadCategories appends to the categoryList that showStickerPanel has
                		   // just replaced, so the grid shows only this response.
                		   if (isNetworkAvailable()) {
                			   loadCategories(stickerXmlUrl);
               			   }
                	   }

                	   catch (IllegalStateException stateException) {
                	} 
                   }
            	   }});
		} catch (Exception e) {
			
			// Reached only when building or starting the query throws; failures inside the
			// callback are silent.
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
    }
	
	/**
	 * Shows the full flower frame for the tapped thumbnail. Case i matches flowerResourceNames[i]
	 * for 0 to 17.
	 */
	public void setFlowerFrame(int pos) {

		switch (pos) {
		case 0:
			colorPreviewView.setImageResource(R.drawable.flwf01);
			break;
		case 1:
			colorPreviewView.setImageResource(R.drawable.flwf02);
			break;
		case 2:
			colorPreviewView.setImageResource(R.drawable.flwf03);
			break;
		case 3:
			colorPreviewView.setImageResource(R.drawable.flwf04);
			break;
		case 4:
			colorPreviewView.setImageResource(R.drawable.flwf05);
			break;
		case 5:
			colorPreviewView.setImageResource(R.drawable.flwf06);
			break;
		case 6:
			colorPreviewView.setImageResource(R.drawable.flwf07);
			break;
		case 7:
			colorPreviewView.setImageResource(R.drawable.flwf08);
			break;
		case 8:
			colorPreviewView.setImageResource(R.drawable.flwf09);
			break;
		case 9:
			colorPreviewView.setImageResource(R.drawable.flwf10);
			break;
		case 10:
			colorPreviewView.setImageResource(R.drawable.flwf11);
			break;
		case 11:
			colorPreviewView.setImageResource(R.drawable.flwf12);
			break;
		case 12:
			colorPreviewView.setImageResource(R.drawable.flwf13);
			break;
		case 13:
			colorPreviewView.setImageResource(R.drawable.flwf14);
			break;
		case 14:
			colorPreviewView.setImageResource(R.drawable.flwf15);
			break;
		case 15:
			colorPreviewView.setImageResource(R.drawable.flwf16);
			break;
		case 16:
			colorPreviewView.setImageResource(R.drawable.flwf17);
			break;
		case 17:
			colorPreviewView.setImageResource(R.drawable.flwf18);
			break;
		}

		restoreToolbar();
	}

	/**
	 * Same flow as fetchStickerCategoryXml, but it reads a different record and feeds
	 * loadOverlayCategories. overlayXmlUrl is set only once the callback has run.
	 */
	public void fetchOverlayCategoryXml(){
    	try {
    		final ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
            // Same table as the sticker lookup; only refCode tells the two records apart.
            query.whereEqualTo("refCode", 270);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
            	   // A failed or empty query leaves overlayCategoryGrid visible with no new
            	   // adapter.
            	   public void done(ParseObject object, ParseException e) {
            		   if (e == null)
                   {
                	   try {
                		   System.out.println("XML FILE:" + object.get("jsonFile"));
                		   System.out.println("changeTag:" + object.get("jsonChangeTag"));
                		   
                		   ParseFile xmlUrl ;
                		   
                		   // As in the sticker lookup, a missing or mistyped jsonFile ends the
                		   // lookup here.
                		   try {
                			   xmlUrl = (ParseFile) object.get("jsonFile");
                			 
                			   overlayXmlUrl =  xmlUrl.getUrl();
                		} catch (Exception e1) {
                			return;
                		}
                		   System.out.println("PARSEOBJECTURLLL" + overlayXmlUrl);
                		   if (isNetworkAvailable()) {
                			   // loadOverlayCategories appends to the categoryOverlays list the
                			   // overlay button replaced just before this lookup.
                			   loadOverlayCategories(overlayXmlUrl);
               			   }
                	   }

                	   catch (IllegalStateException stateException) {
                	} 
                   }
            	   }});

		} 
    	catch (Exception e) {
			
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
    	
    }
	
	/**
	 * Shows the full background for the tapped thumbnail. The cases follow the order of
	 * backgroundThumbNames rather than numeric order: for example position 3 shows bgf21 and
	 * position 5 shows bgf08. That way thumbnail i opens its own full image.
	 */
	public void setBackgroundImage(int pos) {

		switch (pos) {

		case 0:
			colorPreviewView.setImageResource(R.drawable.bgf01);
			break;
		case 1:
			colorPreviewView.setImageResource(R.drawable.bgf02);
			break;
		case 2:
			colorPreviewView.setImageResource(R.drawable.bgf03);
			break;
		case 3:
			colorPreviewView.setImageResource(R.drawable.bgf21);
			break;
		case 4:
			colorPreviewView.setImageResource(R.drawable.bgf04);
			break;
		case 5:
			colorPreviewView.setImageResource(R.drawable.bgf08);
			break;
		case 6:
			colorPreviewView.setImageResource(R.drawable.bgf23);
			break;
		case 7:
			colorPreviewView.setImageResource(R.drawable.bgf09);
			break;
		case 8:
			colorPreviewView.setImageResource(R.drawable.bgf10);
			break;
		case 9:
			colorPreviewView.setImageResource(R.drawable.bgf05);
			break;
		case 10:
			colorPreviewView.setImageResource(R.drawable.bgf11);
			break;
		case 11:
			colorPreviewView.setImageResource(R.drawable.bgf14);
			break;
		case 12:
			colorPreviewView.setImageResource(R.drawable.bgf15);
			break;

		case 13:
			colorPreviewView.setImageResource(R.drawable.bgf25);
			break;
		case 14:
			colorPreviewView.setImageResource(R.drawable.bgf16);
			break;
		case 15:
			colorPreviewView.setImageResource(R.drawable.bgf06);
			break;
		case 16:
			colorPreviewView.setImageResource(R.drawable.bgf22);
			break;
		case 17:
			colorPreviewView.setImageResource(R.drawable.bgf17);

			break;
		case 18:
			colorPreviewView.setImageResource(R.drawable.bgf20);
			break;
		case 19:
			colorPreviewView.setImageResource(R.drawable.bgf07);
			break;

		case 20:
			colorPreviewView.setImageResource(R.drawable.bgf24);

			break;
		case 21:
			colorPreviewView.setImageResource(R.drawable.bgf12);
			break;
		case 22:
			colorPreviewView.setImageResource(R.drawable.bgf18);
			break;
		case 23:
			colorPreviewView.setImageResource(R.drawable.bgf13);

			break;
		case 24:
			colorPreviewView.setImageResource(R.drawable.bgf19);
			break;
		}
		restoreToolbar();
	}

	/**
	 * Builds the offline sticker picker: five category thumbnails in R.id.folder_layout. Tapping
	 * one replaces the content of colorLayout with that category's layout and fills it. The
	 * sticker button's offline branch inflates a fresh folder layout before calling this, so
	 * thumbnails are not added twice.
	 */
	public void addStickerThumbnails() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.folder_layout);

		HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.scroll_me);

		// The position picks the category, and the switch below follows the same order: 0 rose, 1
		// sunglass, 2 heart, 3 insects, 4 bow.
		Integer[] overlayThumbs = { R.drawable.rose1, R.drawable.sunglass10,
				R.drawable.heart7, R.drawable.insects7 , R.drawable.bow1};

		for (int i = 0; i < overlayThumbs.length; i++) {

			ImageView symbol = new ImageView(this);
			symbol.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			symbol.setImageBitmap(Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(this.getResources(),
							overlayThumbs[i]), 100, 100, true));
			symbol.setBackground(this.getResources().getDrawable(
					R.drawable.colorframe));
			ll.addView(symbol);

			final int thumbposition = i;
			symbol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// each thumbnail swaps in its own category panel
					switch (thumbposition) {
					case 0:

						colorLayout.setVisibility(View.VISIBLE);

						// Clearing first keeps a single category panel in colorLayout.
						// addRosePatterns then finds R.id.rose_layout through findViewById, which
						// only finds it once the inflated layout has been attached here.
						colorLayout.removeAllViews();
						roseLayout = (LinearLayout) inflater.inflate(
								R.layout.rose, colorLayout, false);

						colorLayout.addView(roseLayout);

						runGarbageCollection();

						addRosePatterns();

						break;
					case 1:

						colorLayout.setVisibility(View.VISIBLE);
						colorLayout.removeAllViews();
						sunglassLayout = (LinearLayout) inflater.inflate(
								R.layout.sunglass, colorLayout, false);
						colorLayout.addView(sunglassLayout);
						runGarbageCollection();
						showSunglassOverlays();

						break;
					case 2:
						colorLayout.setVisibility(View.VISIBLE);
						colorLayout.removeAllViews();
						heartLayout = (LinearLayout) inflater.inflate(
								R.layout.heart, colorLayout, false);
						colorLayout.addView(heartLayout);
						runGarbageCollection();
						addHeartPatterns();

						break;
					case 3:
						colorLayout.setVisibility(View.VISIBLE);
						colorLayout.removeAllViews();
						insectsLayout = (LinearLayout) inflater.inflate(
								R.layout.insects, colorLayout, false);
						colorLayout.addView(insectsLayout);
						runGarbageCollection();
						addInsectPatterns();

						break;
					case 4:
						colorLayout.setVisibility(View.VISIBLE);
						colorLayout.removeAllViews();
						bowLayout = (LinearLayout) inflater.inflate(
								R.layout.bow, colorLayout, false);
						colorLayout.addView(bowLayout);
						runGarbageCollection();
						showBowOverlays();

						break;

					}
				}

			});

		}

	}

    LinearLayout buttonBarLayout;

    ArrayList<String> itemList =new ArrayList<>();


    /**
     * Fills R.id.heart_pattern_layout with a 100x100 thumbnail per heartStickerIds entry. A tap
     * adds that drawable as an overlay-view sticker and closes the sticker panels. The container
     * must already be attached, as addStickerThumbnails arranges. Filling the panel sets loaded,
     * so Next will clear edit mode on the current sticker.
     */
    public void addHeartPatterns(){
        loaded=true;

                LinearLayout heartLayout=(LinearLayout) findViewById(R.id.heart_pattern_layout);

                for (int h=0; h<heartStickerIds.length;h++){

                    ImageView imagePreview=new ImageView(this);
                    imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Bitmap bmpHeart =BitmapFactory.decodeResource(getResources(), heartStickerIds[h]);
                    Bitmap resizedHeart =Bitmap.createScaledBitmap(bmpHeart,100,100,true);
                    imagePreview.setImageBitmap(resizedHeart);
                    imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
                    heartLayout.addView(imagePreview);
                    final int index=h;
                    imagePreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A pick closes categoryLayout and colorLayout below, the same panels
                            // doneButton closes, so doneButton is hidden as well.
                            if (doneButton.getVisibility()==View.VISIBLE){
                                doneButton.setVisibility(View.GONE);
                            }
                            // Every case does the same thing with heartStickerIds[index]: add the
                            // sticker, hide both sticker panels and show buttonBarLayout.
                            switch (index){
                                case 0:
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
                                    default:
                                        break;
                            }
                        }
                    });


                }

    }


    /**
     * Insect version of addHeartPatterns. It fills R.id.insect_layout with the 19 insectStickerIds
     * thumbnails, and the layout must already be attached in colorLayout.
     */
    public void addInsectPatterns(){
        loaded=true;

        LinearLayout insectLayout=(LinearLayout) findViewById(R.id.insect_layout);

        for (int h=0; h<insectStickerIds.length;h++){

            ImageView imagePreview=new ImageView(this);
            imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Bitmap bmpInsect =BitmapFactory.decodeResource(getResources(), insectStickerIds[h]);
            Bitmap resizedInsect =Bitmap.createScaledBitmap(bmpInsect,100,100,true);
            imagePreview.setImageBitmap(resizedInsect);
            imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
            insectLayout.addView(imagePreview);
            final int index=h;
            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doneButton.getVisibility()==View.VISIBLE){
                        doneButton.setVisibility(View.GONE);
                    }
                    // Each case adds insectStickerIds[index] and then closes the panels in the
                    // same way.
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

                        default:
                            break;
                    }
                }
            });


        }

    }


    /**
     * Rose version of addHeartPatterns. It fills R.id.rose_layout with one thumbnail for each of
     * the 10 roseStickerIds entries.
     */
    public void addRosePatterns(){
        loaded=true;

        LinearLayout flowerLayout=(LinearLayout) findViewById(R.id.rose_layout);

        for (int h=0; h<roseStickerIds.length;h++){

            ImageView imagePreview=new ImageView(this);
            imagePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Bitmap bmpFlower =BitmapFactory.decodeResource(getResources(), roseStickerIds[h]);
            Bitmap resizedFlower =Bitmap.createScaledBitmap(bmpFlower,100,100,true);
            imagePreview.setImageBitmap(resizedFlower);
            imagePreview.setBackground(getResources().getDrawable(R.drawable.colorframe));
            flowerLayout.addView(imagePreview);
            final int index=h;
            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doneButton.getVisibility()==View.VISIBLE){
                        doneButton.setVisibility(View.GONE);
                    }
                    // Every case adds roseStickerIds[index] and closes the panels. index is always
                    // below the array length because it comes from the loop above.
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

                        default:
                            break;
                    }
                }
            });


        }

    }

    ArrayList<String> imagePaths =new ArrayList<>();
    /**
     * Bottom layer of the canvas: the photo, shown in a TouchImageView and reset to zoom 1 in
     * onCreate.
     */
    TouchImageView backgroundImage;
    /**
     * The photo bitmap, static. onCreate loads it from Preview_Activity.selectedImagePath, and an
     * album pick replaces it.
     */
    static Bitmap backgroundBitmap;
    /**
     * Bow version of addHeartPatterns. It fills R.id.bow_layout with one thumbnail for each of the
     * 18 bowStickerIds entries.
     */
    public void showBowOverlays(){
        loaded = true;
        LinearLayout bowLayout=(LinearLayout)findViewById(R.id.bow_layout);

        for (int i=0;i<bowStickerIds.length;i++)
        {
            ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),bowStickerIds[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            bowLayout.addView(imageView);
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(doneButton.getVisibility()==View.VISIBLE)
                    {
                        doneButton.setVisibility(View.GONE);
                    }
                    // Each case adds bowStickerIds[index] and then hides categoryLayout and
                    // colorLayout while showing buttonBarLayout.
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
                        default:
                            break;
                    }

                }
            });
        }

    }
    /**
     * Sunglass version of addHeartPatterns. It fills R.id.sunglass_layout with one thumbnail for
     * each of the 9 sunglassStickerIds entries.
     */
    public void showSunglassOverlays(){
        loaded = true;
        LinearLayout sunglassLayout=(LinearLayout)findViewById(R.id.sunglass_layout);

        for (int i=0;i<sunglassStickerIds.length;i++)
        {
            ImageView imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),sunglassStickerIds[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            sunglassLayout.addView(imageView);
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(doneButton.getVisibility()==View.VISIBLE)
                    {
                        doneButton.setVisibility(View.GONE);
                    }
                    // Each case adds sunglassStickerIds[index] and closes the sticker panels, the
                    // same as the other category fills.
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

                        default:
                            break;
                    }

                }
            });
        }

    }


    /**
     * Handles only the album picker's result, request code 2000 from openAlbumSelector, and only
     * RESULT_OK; a cancelled pick keeps the current photo. The picked image replaces the
     * background bitmap, and Preview_Activity.cameraImageUri is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 2000) {
            // The list holds the selected images; only the first one is used
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            imagePath = images.get(0).path;
            Preview_Activity.cameraImageUri = null;
            // Loaded through BitmapLoader with the screen width, the same way onCreate loads the
            // first photo.
            backgroundBitmap = new BitmapLoader(this).loadBitmap(imagePath, sampleSize);
            backgroundImage.setImageBitmap(backgroundBitmap);


        }

    }

 
    /**
     * Replaces the default back action with a confirmation dialog. Only Yes finishes the activity,
     * and setCancelable(false) keeps the back key from dismissing the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Exit");
        builderSingle.setIcon(R.mipmap.ic_launcher);
        builderSingle.setMessage("Do you really want to exit?").setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
    }

    /**
     * Static reference to this activity, assigned in onCreate.
     */
    public static Activity currentActivity;
    Typeface montserratBoldFont;
    int filterColor;
    LinearLayoutManager linearLayoutManager;
    LinearLayout folderLayout;
    LinearLayout overlayItemLayout;
    Button italicButton;
    Button underlineButton;
    Button boldButton;
    Button textOpacityButton;
    Button textShadowButton;
    Button textSizeButton;
    Button addTextButton;
    Button shadowOkButton;
    Button opacityOkButton;
    Button sizeOkButton;
    SeekBar opacityBar;
    SeekBar shadowBar;
    SeekBar sizeBar;
    String editedText;
    String originalText;
    LinearLayout gradientBtnLayout;
    /**
     * The canvas capture that Next hands to Final_View.
     */
    Bitmap finalBitmap;
    RecyclerView category1GalleryView;
    private FontManager fontLoader;
    private RelativeLayout containerLayout;
    private RelativeLayout mainViewLayout;
    /**
     * Thumbnail URIs for the active mask type. ResourceLoadTask clears and refills the list, and
     * UriImageAdapter reads the same list.
     */
    private ArrayList<Uri> loadedUris;
    /**
     * Square container holding the four canvas layers; Next captures it through its drawing cache.
     */
    RelativeLayout canvasLayout;
    RelativeLayout stickerLayout;
    RelativeLayout overlayLayer;
    RelativeLayout extraLayer;
    ImageView gradientPreviewView;
    RelativeLayout.LayoutParams canvasParams;
    RelativeLayout.LayoutParams sizedParams;
    RelativeLayout.LayoutParams fullParams;
    RelativeLayout.LayoutParams extraParams;
    LinearLayout textBtnLayout;
    LinearLayout mask1Layout;
    LinearLayout mask3Layout;
    LinearLayout mask4Layout;
    ArrayList<String> stringList = new ArrayList<>();
    /**
     * Set when a cached overlay is tapped; Next then takes currentSticker out of edit mode.
     */
    boolean overlayEditing = false;
    /**
     * Marks that the gallery interstitial was shown for a gallery tap, so its dismiss opens the
     * album picker once.
     */
    Boolean galleryAdShown = false;


    /**
     * GridLayoutManager that logs an IndexOutOfBoundsException thrown during a layout pass instead
     * of letting it crash the app. That layout pass simply ends early.
     */
    public class MyGridLayoutManager extends GridLayoutManager {

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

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
     * Builds the whole screen: reads the display size, binds the views, loads the photo and the
     * ads, sets up the text-sticker canvas, stacks the four canvas layers and wires every button.
     * Most other methods rely on the fields set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws because
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_image);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080x1920 screen this gives sampleSize 1080 and screenHeight 1920.
        sampleSize = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mainViewLayout = (RelativeLayout) findViewById(R.id.mainview);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        // Copied from a static field of Preview_Activity, which set it before starting this
        // screen.
        imageUri = Preview_Activity.cameraImageUri;

        overlayBtnLayout = (LinearLayout) findViewById(R.id.overlaybtn);
        gradientBtnLayout = (LinearLayout) findViewById(R.id.gradiantbtn);
        galleryBtnLayout = (LinearLayout) findViewById(R.id.gallerybtn);
        maskBtnLayout = (LinearLayout) findViewById(R.id.maskbtn);
        nextBtnLayout = (LinearLayout) findViewById(R.id.nextbtn);
        stickerBtnLayout = (LinearLayout) findViewById(R.id.stickebtn);
        textBtnLayout = (LinearLayout) findViewById(R.id.textbtn);

        overlayBtnImage = (ImageView) findViewById(R.id.overlaybtnimg);
        gradientBtnImage = (ImageView) findViewById(R.id.gradiantbtnimg);
        galleryBtnImage = (ImageView) findViewById(R.id.gallerybtnimg);
        maskBtnImage = (ImageView) findViewById(R.id.maskbtnimg);
        stickerBtnImage = (ImageView) findViewById(R.id.stickerbtnimg);
        textBtnImage = (ImageView) findViewById(R.id.textbtnimg);
        nextBtnImage = (ImageView) findViewById(R.id.nextbtnimg);

        overlayBtnText = (TextView) findViewById(R.id.overlaybtntext);
        gradientBtnText = (TextView) findViewById(R.id.gradiantbtntext);
        galleryBtnText = (TextView) findViewById(R.id.gallerybtntext);
        maskBtnText = (TextView) findViewById(R.id.maskbtntext);
        nextBtnText = (TextView) findViewById(R.id.nextbtntext);
        stickerBtnText = (TextView) findViewById(R.id.stickertext);
        textBtnText = (TextView) findViewById(R.id.texttext);

        mask1Layout = (LinearLayout) findViewById(R.id.mask1btn);
        mask2Layout = (LinearLayout) findViewById(R.id.mask2btn);
        mask3Layout = (LinearLayout) findViewById(R.id.mask3btn);
        mask4Layout = (LinearLayout) findViewById(R.id.mask4btn);

        mask1Image = (ImageView) findViewById(R.id.mask1btnimg);
        mask2Image = (ImageView) findViewById(R.id.mask2btnimg);
        mask3Image = (ImageView) findViewById(R.id.mask3btnimg);
        mask4Image = (ImageView) findViewById(R.id.mask4btnimg);

        mask1Text = (TextView) findViewById(R.id.mask1btntext);
        mask2Text = (TextView) findViewById(R.id.mask2btntext);
        mask3Text = (TextView) findViewById(R.id.mask3btntext);
        mask4Text = (TextView) findViewById(R.id.mask4btntext);
        maskLayout = (LinearLayout) findViewById(R.id.masklayout);

        currentActivity = this;
        montserratBoldFont = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");

        overlayBtnText.setTypeface(montserratBoldFont);
        gradientBtnText.setTypeface(montserratBoldFont);
        galleryBtnText.setTypeface(montserratBoldFont);
        nextBtnText.setTypeface(montserratBoldFont);
        maskBtnText.setTypeface(montserratBoldFont);
        stickerBtnText.setTypeface(montserratBoldFont);
        textBtnText.setTypeface(montserratBoldFont);

        overlayPanel = (LinearLayout) findViewById(R.id.overlayscroll);
        closeButton = (Button) findViewById(R.id.closeoverlay);
        adView = (AdView) findViewById(R.id.adView);

        bottomBar = (LinearLayout) findViewById(R.id.categoryonelayout);
        category1GalleryView = (RecyclerView) findViewById(R.id.category1_gallery_view);

        // A two-column grid with 55 dp spacing on every edge, used for the mask thumbnails.
        RecyclerView.LayoutManager mLayoutManager = new EditImage.MyGridLayoutManager(this, 2);

        category1GalleryView.setLayoutManager(mLayoutManager);
        category1GalleryView.addItemDecoration(new EditImage.GridSpacingItemDecoration(2, getDefaultIconSize(), true));
        category1GalleryView.setItemAnimator(new DefaultItemAnimator());

        cancelButton = (ImageButton) findViewById(R.id.hide_maskgrid);

        loadedUris = new ArrayList<>();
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
        imagePath = Preview_Activity.selectedImagePath;
        BitmapLoader loader = new BitmapLoader(this);
        // The starting photo comes from the path Preview_Activity left in its static field.
        backgroundBitmap = loader.loadBitmap(imagePath, sampleSize);

        // Three interstitials start loading here. The fourth, fullMopubInterstitial, is created
        // only from the Facebook ad's onError.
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

            // stickerCanvas is created in code and added later as the top canvas layer.
            stickerCanvas = new StickerView(this);
            Resources resources=getResources();
            fontLoader=new FontManager(resources);

            // Corner icons of a selected sticker: delete, resize and the two flips
            Drawable drawable1 = ContextCompat.getDrawable(this,R.drawable.icon_delete);
            // Each corner icon pairs a drawable with the event it runs when touched.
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
            // The canvas starts unlocked; Next locks it only for the moment of the capture.
            stickerCanvas.setLocked(false);
            stickerCanvas.setConstrained(true);
            textSticker=new TextSticker(this);
            textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.sticker_transparent_background));
            textSticker.setText("Hello, world!");
            textSticker.setTextColor(Color.BLACK);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();
            // Only the double-tap callback does real work here; the other callbacks only log.
            stickerCanvas.setOnStickerOperationListener(new StickerView.StickerListener() {
                @Override
                public void onStickerNotClicked() {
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
                    // Opens an edit dialog only when the current sticker is a text sticker. For
                    // other stickers a double tap only logs.
                    if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                        // Set the layout view for the dialog box
                        LayoutInflater customDialogInflater = LayoutInflater.from(EditImage.this);
                        View customDialogView = customDialogInflater.inflate(R.layout.custom_dailog, null);
                        // The dialog field starts with the sticker's present text.
                        originalText = ((TextSticker)stickerCanvas.getCurrentSticker()).getText();

                        // Add the text entry box to the dialog and set its preset text
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditImage.this);
                        dialogBuilder.setView(customDialogView);
                        final EditText dialogEditText = (EditText) customDialogView.findViewById(R.id.dialogEditText);
                        dialogEditText.setText(originalText);
                        dialogEditText.requestFocus();


                        // Set a listener for when the ok button is clicked.
                        dialogBuilder.setCancelable(false).setPositiveButton("Update Text", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                textSticker = new TextSticker(getApplicationContext());
                                editedText = dialogEditText.getText().toString();
                                if (editedText != null) {
                                    ((TextSticker) stickerCanvas.getCurrentSticker()).setText("" + editedText);
                                    ((TextSticker) stickerCanvas.getCurrentSticker()).resizeText();

                                    stickerCanvas.invalidate();
                                float textStickerheight=    textSticker.getTextHeight();

                                    System.out.println("height of sticker "+textStickerheight);
                                }
                            }
                        })
                                // Set a listener for when the cancel button is clicked.
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {
                                        dialogBox.cancel();
                                    }
                                });

                        // Create the alert dialog using alert dialog builder
                        final AlertDialog dialog = dialogBuilder.create();

                        // Display the alert dialog
                        dialog.show();
                    }
                    Log.d(logTag, "onDoubleTapped: double tap will be with two click");
                }
            });
        // The banner request goes out once the sticker canvas has been configured.
        loadAd();

        canvasLayout = new RelativeLayout(this);
        stickerLayout=new RelativeLayout(this);
        overlayLayer = new RelativeLayout(this);
        extraLayer = new RelativeLayout(this);

        colorPreviewView = new ImageView(this);
        gradientPreviewView = new ImageView(this);

        backgroundImage = new TouchImageView(this);
        backgroundImage.setZoom(1);
         // Integer arithmetic. On a 1080x1920 screen, (1920 - 80 - 1080) / 2 = 380, and the canvas
         // top margin below becomes 380 / 2 = 190.
         topOffset = (screenHeight - 80 - sampleSize) / 2;
        backgroundImage.setImageBitmap(backgroundBitmap);

        // The canvas is a square whose side is the screen width.
        int canvasWidth = sampleSize;
        int canvasHeight = sampleSize;

        canvasParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);

        canvasParams.topMargin = topOffset / 2;
        canvasParams.leftMargin = 0;
        containerLayout.addView(canvasLayout, canvasParams);
         int smallRectWidth = sampleSize;
        int smallRectHeight = sampleSize;
        sizedParams = new RelativeLayout.LayoutParams(smallRectWidth, smallRectHeight);

        // Every layer added below fills the square canvas. This one params object is shared by
        // all of them.
        fullParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Children added later draw on top: the photo at the bottom, then stickerLayout holding
        // the gradient, then overlayLayer holding the frame or mask, then stickerCanvas holding
        // all stickers. Reordering these lines changes what covers what on screen and in the
        // capture.
        canvasLayout.addView(backgroundImage, fullParams);
        canvasLayout.addView(stickerLayout,fullParams);
        // gradientPreviewView goes in with default layout params, inside the full-size
        // stickerLayout.
        stickerLayout.addView(gradientPreviewView);
        canvasLayout.addView(overlayLayer, fullParams);
        canvasLayout.addView(stickerCanvas,fullParams);


        if (overlayLayer.getParent() != null)
            overlayLayer.removeAllViews();
        // colorPreviewView is the only child of overlayLayer; frames, borders, flowers and
        // backgrounds all show through it.
        overlayLayer.addView(colorPreviewView);

        // All tools start unhighlighted.
        updateToolHighlight(0);

        // Online, shows the overlay categories and fetches them; offline, shows the bundled
        // overlay panel. The network is checked at tap time, not once at startup.
        overlayBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(1);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                if (isNetworkAvailable()){
                    overlayCategoryGrid.setVisibility(View.VISIBLE);
                    overlayGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    // A new list is made on each tap, so categories from an earlier tap are not
                    // kept when fetchOverlayCategoryXml runs.
                    categoryOverlays = new ArrayList<>();
                    fetchOverlayCategoryXml();}
                else {

                    // A freshly inflated overlay layout replaces the old one, so
                    // addOverlayThumbnails starts from an empty container.
                    if (overlayPanel != null && overlayPanel.getParent() != null) {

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
        maskBtnLayout.setOnClickListener(new View.OnClickListener() {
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
                bindGradientViews();
                setupGradientClickListeners();
            }
        });


        //Gallery button
        galleryBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                updateToolHighlight(4);
                hideAllPanels();
                maskLayout.setVisibility(View.GONE);
                if (galleryMopubInterstitial.isReady()) {
                    galleryAdShown = true;
                    galleryMopubInterstitial.show();
                }else{
                    openAlbumSelector();
                }

            }
        });

        // Add sticker section

        stickerBtnLayout.setOnClickListener(new View.OnClickListener() {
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
        nextBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateToolHighlight(7);
                hideAllPanels();
                hideOverlayGrids();
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);

                // Both checks clear edit mode on currentSticker whenever an overlay-view sticker
                // may have been added; with neither flag set it is left as it is.
                if (overlayEditing == true && currentSticker != null){
                    currentSticker.setInEdit(false);}
                if (loaded == true && currentSticker != null){
                currentSticker.setInEdit(false);}

                // stickerCanvas is locked for the moment of the capture.
                stickerCanvas.setLocked(true);

                // Capture the edited canvas as a bitmap for the final screen
                canvasLayout.setDrawingCacheEnabled(true);
                // The capture is taken from the drawing cache, which is destroyed right after the
                // bitmap is handed on.
                finalBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                // Final_View gets the bitmap through a static setter before any of the three paths
                // below starts it.
                Final_View.setSharedContent(finalBitmap, "overlays");
                canvasLayout.destroyDrawingCache();
                // Unlocked again once captured, so the stickers can still be edited after Back.
                stickerCanvas.setLocked(false);

                // Final_View is opened by the dismiss callback of whichever ad is shown, or
                // directly here when no ad is ready.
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
                if (imageSelected) {
                    ColorPickerDialogBuilder
                            .with(EditImage.this)
                            .setTitle("select color")
                            .initialColor(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(8)
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // Only the frame or mask image is tinted; the photo and the
                                    // stickers keep their colors.
                                    colorPreviewView.setColorFilter(selectedColor);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).build().show();}
                else {
                    Toast.makeText(EditImage.this,"please add a mask first", Toast.LENGTH_SHORT).show();
                }
            }});


        // Mask Buttons section

        mask1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(1);
                updateTabHighlight(1);
                colorButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                // Every tap needs a new task, because an AsyncTask instance can be executed only
                // once.
                new EditImage.ResourceLoadTask().execute();
                cancelButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);

            }
        });
        // Border tab: selectOption(2) selects the border thumbnails.
        mask2Layout.setOnClickListener(new View.OnClickListener() {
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
        // Flower tab: selectOption(3) selects the flower thumbnails.
        mask3Layout.setOnClickListener(new View.OnClickListener() {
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
        // Background tab: selectOption(4) selects the background thumbnails.
        mask4Layout.setOnClickListener(new View.OnClickListener() {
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

        // Each tap adds a new "Hello, world!" text sticker to stickerCanvas; editing it takes a
        // double tap.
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
                Toast.makeText(EditImage.this,"Double tap sticker to edit text",Toast.LENGTH_LONG).show();
            }
        });
        // Applies a fixed italic value of -0.25 to the current sticker when it is a TextSticker;
        // otherwise it shows a toast.
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker)stickerCanvas.getCurrentSticker()).setItalic(-0.25f);
                    stickerCanvas.invalidate();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        // Turns underline on for the current text sticker and redraws the canvas.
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

        // Turns bold on for the current text sticker and redraws the canvas.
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

        // Lists font names from FontManager. The chosen name plus .ttf is loaded from assets, so
        // every listed name needs a matching .ttf asset, or createFromAsset throws.
        textFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {

                    final List<String> fontNames=fontLoader.getFontNames();
                    final FontListAdapter fontDialogAdapter=new FontListAdapter(EditImage.this,fontNames,fontLoader);
                    new AlertDialog.Builder(EditImage.this)
                            .setTitle("SELECT FONT")
                            .setAdapter(fontDialogAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The chosen font goes to stickerCanvas's current sticker, not
                                    // to the textSticker field tested here.
                                    if (textSticker != null) {

                                        String selectFont = fontNames.get(i)+".ttf";
                                        Typeface myTypeface = Typeface.createFromAsset(getAssets(),
                                                selectFont);
                                        ((TextSticker)stickerCanvas.getCurrentSticker()).setTypeface(myTypeface);
                                        ((TextSticker)stickerCanvas.getCurrentSticker()).resizeText();

                                        stickerCanvas.invalidate();
                                    }
                                }
                            })
                            .show();}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the shadow slider panel (panel one) and hides the other two slider panels and the
        // close button.
        textShadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    firstBottomButton.setVisibility(View.GONE);
                    bottomPanelOne.setVisibility(View.VISIBLE);
                    bottomPanelTwo.setVisibility(View.GONE);
                    bottomPanelThree.setVisibility(View.GONE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        // Closes the shadow panel and brings the close button back.
        shadowOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCanvas.getCurrentSticker()instanceof TextSticker) {
                    bottomPanelOne.setVisibility(View.GONE);
                    firstBottomButton.setVisibility(View.VISIBLE);}
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the opacity slider panel (panel two).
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
        // Closes the opacity panel and brings the close button back.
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
        // Opens the size slider panel (panel three).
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
        // Closes the size panel and brings the close button back.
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
        // Opens a color wheel and applies the chosen color to the current text sticker.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                    ColorPickerDialogBuilder
                            .with(EditImage.this)
                            .setTitle("select color")
                            .initialColor(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(8)
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                    // Checked again on OK, because the current sticker can change
                                    // while the dialog is open.
                                    if (stickerCanvas.getCurrentSticker() instanceof TextSticker) {
                                        ((TextSticker) stickerCanvas.getCurrentSticker()).setTextColor(selectedColor);
                                        stickerCanvas.invalidate();
                                    }
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).build().show();
                }
                else
                    Toast.makeText(EditImage.this,"please add text sticker",Toast.LENGTH_SHORT).show();
            }
        });
        // Set before the listener is attached, so this starting value does not trigger a change on
        // any sticker.
        opacityBar.setProgress(255);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is the progress divided by 1.2 and truncated: 255 gives 212, and 120 gives
                // 100.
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
                // Shadow is the progress divided by 8 with integer division: 40 gives 5, and any
                // value below 8 gives 0.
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
                    // Only sizes from 20 to 90 are applied. A progress of 15 is ignored, and 60
                    // sets a text size of 60.0.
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
        // Closes the bundled sticker panels and clears the tool highlight.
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
        // Closes the text tool's controls.
        firstBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubPanels();
                updateToolHighlight(0);
            }
        });

        // Leaves the mask tool without closing any added image.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskLayout.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                updateToolHighlight(0);
            }
        });
        // backButton serves both the sticker flow and the overlay flow, so it hides the grids of
        // both.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerGrids();
                hideOverlayGrids();
                updateToolHighlight(0);
            }
        });
        // Closes the gradient menu; the chosen gradient stays on the canvas.
        firstActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientMenuLayout.setVisibility(View.GONE);
                firstActionButton.setVisibility(View.GONE);
                updateToolHighlight(0);
            }
        });

        // Goes back from the thumbnail bar to the mask tabs, with the tint and continue buttons.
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

    ImageView photoView;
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
    /**
     * Interstitial shared by sticker and overlay category taps. Its dismiss callback runs
     * whichever pending load was put off.
     */
    public static MoPubInterstitial interstitialAd;


    ArrayList<String> pathList = new ArrayList<String>();

    /**
     * Paths and reference codes stored for the load that runs when the sticker interstitial is
     * dismissed.
     */
    String pendingStickerPath;
    String pendingOverlayPath;
    int stickerCode;
    int overlayCode;

    /**
     * Each flag is set only when interstitialAd is shown for a category tap, and it is cleared
     * once the dismiss callback has handled it.
     */
    Boolean pendingStickerLoad = false;
    Boolean pendingStickerDownload = false;
    Boolean pendingOverlayLoad = false;
    Boolean pendingOverlayDownload = false;
    TextView labelThree;


    /**
     * Looks up the 30 gradient swatches in the current layout. setupGradientClickListeners uses
     * these fields directly, so this must run first.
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
     * Shows the gradient menu and wires each swatch. Swatch i puts gradiant i into
     * gradientPreviewView. Image alpha 70 out of 255 keeps the gradient at about 27 percent
     * opacity. Calling this again replaces the listeners rather than adding more.
     */
    public void setupGradientClickListeners() {
        gradientMenuLayout.setVisibility(View.VISIBLE);
        gradientPreviewView.setImageAlpha(70);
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
     * Asks the VM to collect garbage and run finalizers. These calls are only requests and need
     * not free anything.
     */
    public void runGarbageCollection(){
        Runtime.getRuntime().gc();
        System.gc();
        System.runFinalization();
    }

    /**
     * Creates and starts loading the Facebook interstitial, using the ad id from string resources.
     * Dismissal opens Final_View, so the Next tool only has to show the ad.
     */
    public void loadFacebookInterstitial(){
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

            // Nothing happens on load; Next polls isAdLoaded when it runs.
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


    /**
     * Called only from the Facebook ad's onError. It creates and loads the MoPub fallback, whose
     * dismissal also opens Final_View. Each call replaces the previous instance.
     */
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


    /**
     * Creates and loads the interstitial shared by sticker and overlay category taps. Its dismiss
     * callback carries out whatever load was put off while the ad was shown.
     */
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

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                // Each branch repeats what the category tap does when no ad is ready, then clears
                // its flag so that a later dismissal does not run it again.
                if(pendingStickerLoad){
                    secondaryGridView.setVisibility(View.GONE);
                    bannerGrid.setVisibility(View.VISIBLE);
                    loadStickersFromFolder(pendingStickerPath);
                    pendingStickerLoad=false;
                }
                if(pendingStickerDownload){
                    secondaryGridView.setVisibility(View.GONE);
                    bannerGrid.setVisibility(View.VISIBLE);
                    bannerItems = new ArrayList<ResultEntry>();
                    fetchStickerXmlByRef(stickerCode);
                    pendingStickerDownload=false;
                }
                if(pendingOverlayLoad){
                    overlayCategoryGrid.setVisibility(View.GONE);
                    overlayGrid.setVisibility(View.VISIBLE);
                    loadOverlaysFromFolder(pendingOverlayPath);
                    pendingOverlayLoad=false;
                }
                if(pendingOverlayDownload){
                    overlayCategoryGrid.setVisibility(View.GONE);
                    overlayGrid.setVisibility(View.VISIBLE);
                    // overlayItems is replaced with a new empty list before fetchOverlayXmlByRef
                    // runs.
                    overlayItems= new ArrayList<ResultItem>();
                    fetchOverlayXmlByRef(overlayCode);
                    pendingOverlayDownload=false;
                }
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

            }
        });
        interstitialAd.load();
    }


    /**
     * Creates and loads the interstitial shown before the album picker; its dismiss opens the
     * picker.
     */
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

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                // The flag makes sure only a showing triggered by the gallery button opens the
                // picker.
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


    /**
     * Opens the album picker limited to one image. Request code 2000 is what onActivityResult
     * checks for.
     */
    public void openAlbumSelector() {
        Intent i = new Intent(EditImage.this, AlbumSelectActivity.class);
        i.putExtra("limit", 1);
        startActivityForResult(i, 2000);
    }


    /**
     * Shows the mask thumbnails from loadedUris in category1GalleryView, loading each one with
     * Picasso. A tap applies the full image at the same position through whichever setter the
     * active mask flag picks.
     */
    private class UriImageAdapter extends RecyclerView.Adapter<UriImageAdapter.ImageViewHolder> {


        private List<Uri> imageUris;
        public int selectedPosition = -1;
        public ImageView selectedView = null;

        /**
         * Keeps the list passed in, so it sees the same loadedUris that ResourceLoadTask refills.
         */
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

            try {
                Picasso.with(EditImage.this).load(imageUris.get(position)).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view){

                        imageSelected=true;
                        // Every pick resets the tint to filterColor, the color read in onCreate.
                        colorPreviewView.setColorFilter(filterColor);

                        // selectOption leaves at most one flag true, so at most one setter runs.
                        // Each setter also calls restoreToolbar.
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
            return imageUris.size();
        }


    }

    /**
     * Closes the thumbnail bar after a pick and brings back continueButton and colorButton, so the
     * user can tint the image or finish.
     */
    public void restoreToolbar() {
        runGarbageCollection();
        bottomBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        colorButton.setVisibility(View.VISIBLE);
        runGarbageCollection();
    }

    /**
     * Created by ResourceLoadTask on its background thread and put on the grid in onPostExecute.
     */
    public UriImageAdapter drawableItemAdapter;

    /**
     * Download lists taken from the adapter when the user agrees to download. Index i pairs with
     * index i of stickerNames or overlayNames.
     */
    ArrayList<String> stickerUrls = new ArrayList<>();
    ArrayList<String> overlayUrls = new ArrayList<>();


    /**
     * Builds the thumbnail list for the active mask type off the main thread and installs it in
     * category1GalleryView afterwards, with a progress dialog shown in between.
     */
    private class ResourceLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is created together with the task, on the thread that creates the task.
         */
        ProgressDialog progressDialog = new ProgressDialog(EditImage.this );

        protected Void loadResources(Void... voids) {
            if (!loadedUris.isEmpty()) {
                loadedUris.clear();
            }

            String pkgName = getPackageName();

            Uri imgUri;
            if (frameModeEnabled) {
                for (int i = 0; i < thumbNames.length; i++) {
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + thumbNames[i]);
                    loadedUris.add(imgUri);
                }
            }
            if (includeCa) {
                for (int i = 0; i < borderThumbNames.length; i++) {
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + borderThumbNames[i]);
                    loadedUris.add(imgUri);
                }
            }
            if (includeFlowers) {
                for (int i = 0; i < flowerResourceNames.length; i++) {
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + flowerResourceNames[i]);
                    loadedUris.add(imgUri);
                }
            }
            if (effectModeEnabled) {
                for (int i = 0; i < backgroundThumbNames.length; i++) {
                    imgUri = Uri.parse("android.resource://" + pkgName + "/drawable/" + backgroundThumbNames[i]);
                    loadedUris.add(imgUri);
                }
            }

            // The new adapter wraps loadedUris itself. It is only attached to the grid later, on
            // the main thread.
            drawableItemAdapter = new UriImageAdapter(loadedUris);
            return null;
        }

        /**
         * Runs on the main thread through onPostExecute: it sets the adapter, dismisses the dialog
         * and requests garbage collection.
         */
        protected void publishResources(Void voids) {
            super.onPostExecute(voids);
            drawableItemAdapter.notifyDataSetChanged();

            category1GalleryView.setAdapter(drawableItemAdapter);
            drawableItemAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
            EditImage.this.runGarbageCollection();
        }

        /**
         * Runs on the background thread and delegates to loadResources.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return loadResources(voids);
        }

        @Override
        protected void onPostExecute(Void voids) {
            publishResources(voids);
        }

        /**
         * Runs on the main thread before the background step: it shows bottomBar and the progress
         * dialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            EditImage.this.bottomBar.setVisibility(View.VISIBLE);
            progressDialog.setMessage("\tLoading...");
            progressDialog.show();
        }
    }


    /**
     * Downloads every overlay URL in overlayUrls in order and saves each decodable one as
     * <name>.png in the overlayFileName folder. It then reloads that folder into overlayGrid. A
     * modal OverlayAdDialog stays up while this runs.
     */
    class OverlayDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        Bitmap currentBitmap;
        OverlayAdDialog dialog = new OverlayAdDialog(EditImage.this);

        @Override
        protected Bitmap doInBackground(String... URL) {
            try {
                // overlayUrls and overlayNames come from the same adapter list, so index i names
                // the file for URL i. A download that returns null is skipped and the loop
                // continues.
                for (int i = 0; i < overlayUrls.size(); i++) {

                    currentBitmap = downloadBitmap(overlayUrls.get(i));

                    if (currentBitmap != null) {
                        saveOverlayBitmap(overlayNames.get(i), 100, currentBitmap, overlayFileName);
                    }
                    System.out.println("BITMAP =" + currentBitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the last bitmap fetched; onPostExecute does not use it.
            return currentBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Sets RESULT_OK for whichever activity started this one.
            EditImage.this.setResult(RESULT_OK);
            dialog.dismiss();
            loadOverlaysFromFolder(overlayFileName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            // Made non-cancelable right after it is shown, so the dialog stays up until the
            // downloads finish.
            dialog.setCancelable(false);
        }
    }

    /**
     * Grid adapter over cached overlay bitmaps. A tap adds that bitmap as an overlay-view sticker
     * and closes the grid.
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

        public void setBitmaps(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

        /**
         * The count comes from the list this adapter holds.
         */
        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            OverlayHolder holder = null;

            // A row is inflated only when there is no recycled row to reuse; a reused row brings
            // its holder along in its tag.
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

            // The listener is set again on every bind, so a recycled row uses its current
            // position.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // overlayEditing makes the Next tool clear edit mode before the capture.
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
        /**
         * Lists the downloadable overlays of one category by their remote image URLs. Tapping any
         * one of them offers to download the whole list.
         */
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
         * One full image URL per item, in the same order as getNames.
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

        /**
         * One file name per item, in the same order as getUrls.
         */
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
            // Picasso loads the thumbnail from the label URL asynchronously.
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

                                            // The whole list is taken, not just the tapped item.
                                            // If the category folder already exists, nothing is
                                            // downloaded.
                                            if (overlayDownloadAdapter.getUrls() != null) {
                                                overlayUrls = overlayDownloadAdapter.getUrls();
                                                overlayNames = overlayDownloadAdapter.getNames();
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
                                            // The category grid is hidden either way, leaving
                                            // overlayGrid on screen.
                                            overlayCategoryGrid.setVisibility(View.GONE);
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Declining closes the overlay grid and its back
                                            // button.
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
     * Grid adapter for the overlay categories; a tap opens that category from disk or from the
     * network.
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
                    // getImageUrl holds the JSON id field. It must be a decimal integer string, or
                    // parseInt throws NumberFormatException.
                    final String URL_ID = overlayItem.getImageUrl();
                    System.out.println("REFFFFFCODEEEE" + URL_ID);
                    overlayCode = Integer.parseInt(URL_ID);
                    // The description holds the packageId field, used as the folder name both here
                    // and in saveOverlayBitmap.
                    pendingOverlayPath = overlayItem.getDescription();
                    overlayFileName = pendingOverlayPath;
                    String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + pendingOverlayPath;
                    File imageFile = new File(path);
                    // An existing folder counts as already downloaded and is loaded from disk;
                    // otherwise the list is fetched. When the interstitial is ready, either action
                    // is put off until it is dismissed.
                    if (imageFile.exists()) {
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            pendingOverlayLoad = true;
                        } else {
                            overlayCategoryGrid.setVisibility(View.GONE);
                            EditImage.this.overlayGrid.setVisibility(View.VISIBLE);
                            loadOverlaysFromFolder(pendingOverlayPath);
                        }
                    } else {
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                            pendingOverlayDownload = true;
                        } else {
                            overlayCategoryGrid.setVisibility(View.GONE);
                            EditImage.this.overlayGrid.setVisibility(View.VISIBLE);
                            // A fresh list, so this fetch does not add to overlays left from
                            // another category.
                            EditImage.this.overlayItems = new ArrayList<ResultItem>();
                            fetchOverlayXmlByRef(overlayCode);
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
     * Sticker twin of OverlayDownloadTask. It downloads every URL in stickerUrls, saves each
     * decodable one under the name at the same index into the selectedStickerName folder, and then
     * reloads that folder into bannerGrid.
     */
    class StickerDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        Bitmap currentBitmap;
        NativeAdDialog dialog = new NativeAdDialog(EditImage.this);

        @Override
        protected Bitmap doInBackground(String... URL) {
            try {
                for (int i = 0; i < stickerUrls.size(); i++) {

                    currentBitmap = downloadBitmap(stickerUrls.get(i));

                    if (currentBitmap != null) {
                        saveStickerBitmap(stickerNames.get(i), 100, currentBitmap, selectedStickerName);
                    }
                    // A failed download is skipped and the loop goes on to the next URL.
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
            // Sets RESULT_OK for whichever activity started this one.
            EditImage.this.setResult(RESULT_OK);
            dialog.dismiss();
            loadStickersFromFolder(selectedStickerName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            // Made non-cancelable right after it is shown, so the dialog stays up until the
            // downloads finish.
            dialog.setCancelable(false);

        }
    }

    /**
     * Grid adapter over cached sticker bitmaps. A tap adds that bitmap as an overlay-view sticker
     * and closes the grid.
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
        public int getCount() {
            return bitmaps.size();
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

                    // Setting loaded makes the Next tool clear edit mode before the capture.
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
        /**
         * Lists the downloadable stickers of one category by their remote image URLs. Tapping any
         * one of them offers to download the whole list.
         */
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
         * One full image URL per item, in the same order as getNames.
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

        /**
         * One file name per item, in the same order as getUrls.
         */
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

                                            // The whole list is taken. If the category folder
                                            // already exists, nothing is downloaded.
                                            if (bannerAdapter.getUrls() != null) {
                                                stickerUrls = bannerAdapter.getUrls();
                                                stickerNames = bannerAdapter.getNames();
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
                                            // The category grid is hidden either way, leaving
                                            // bannerGrid on screen.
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
     * Grid adapter for the sticker categories; a tap opens that category from disk or from the
     * network.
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
                    // The JSON id field must be a decimal integer string, or parseInt throws
                    // NumberFormatException before anything is loaded.
                    stickerCode = Integer.parseInt(URL_ID);
                    pendingStickerPath = stickerItem.getDescription();
                    // The packageId field becomes the folder name that saveStickerBitmap and
                    // StickerDownloadTask use.
                    selectedStickerName = pendingStickerPath;
                    String path = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlayStickers/" + pendingStickerPath;
                    File imageFile = new File(path);
                    if (imageFile.exists()) {
                        // If an ad is ready it takes over. pendingStickerLoad or
                        // pendingStickerDownload records whether a disk load or a fetch was put off.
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
                            pendingStickerDownload = true;
                        } else {
                            secondaryGridView.setVisibility(View.GONE);
                            EditImage.this.bannerGrid.setVisibility(View.VISIBLE);
                            // A fresh list, so this fetch does not add to stickers left from
                            // another category.
                            bannerItems = new ArrayList<ResultEntry>();
                            fetchStickerXmlByRef(stickerCode);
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
