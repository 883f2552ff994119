package com.telrania.overlays;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TextSticker.StickerView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.t;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubInterstitial;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditImage extends Activity {

	/**
	 * Pads RecyclerView grid cells so the gaps between columns come out equal. Every offset uses
	 * integer division, so when spacing is not a multiple of spanCount the sides can differ by a
	 * pixel.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spanCount;
		private int spacing;
		private boolean includeEdge;

		/**
		 * spanCount must be above zero, because getItemOffsets divides and takes a remainder by
		 * it.
		 */
		public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		/**
		 * Example with spanCount 3 and spacing 30, includeEdge true: columns 0, 1 and 2 get
		 * left/right of 30/10, 20/20 and 10/30. Each inner gap is then 10+20 = 30, the same as the
		 * outer edges. With includeEdge false they get 0/20, 10/10 and 20/0: inner gaps stay 30
		 * and the outer edges get 0.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view); // item position

			// Assumes items fill the grid row by row with one cell each, so the column is the
			// position modulo spanCount.
			int column = position % spanCount; // item column

			// With edge spacing, each cell's left plus right always adds up to spacing + spacing /
			// spanCount, so all columns stay the same width.
			if (includeEdge) {
				// spacing - column * ((1f / spanCount) * spacing)
				outRect.left = this.spacing
					- column * this.spacing / this.spanCount;
				// (column + 1) * ((1f / spanCount) * spacing)
				outRect.right = (column + 1) * this.spacing
					/ this.spanCount;

				// Only the first row gets a top offset here. Lower rows are separated by the
				// bottom offset of the row above.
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
				// Without edge spacing, the first row has no top offset and every later row is
				// pushed down by spacing. The bottom offset is never set in this branch.
				if (position >= this.spanCount) {
					outRect.top = this.spacing; // item top
				}
			}
		}
	}

	/**
	 * Static fields outlive any single EditImage instance and are shared by all of them.
	 */
	static Bitmap basebitmap;
	public static InterstitialAd facebookInterstitial;
	public static MoPubInterstitial fullMopubInterstitial;
	public static MoPubInterstitial inAppInterstitial;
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
	public ArrayList<ShareEntry> list1;
	public ArrayList<ResultEntry> resultList;
	String[] labelTexts;
	public ArrayList<Bitmap> overlayBitmaps;
	LinearLayout menuLayout1;
	String overlayFolderUrl;
	String overlayFilePath;
	File imageFile;
	int sampleSize;
	int screenHeight;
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
	public ArrayList<ShareItem> list2;
	public ArrayList<OverlayEntry> overlayEntries;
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
	ImageHelper imageHelper;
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
	private String backgroundXmlUrl;
	private StickerView mSticker;
	private com.TextSticker.TextSticker textSticker;
	private FontManager mFontManager;
	private com.telrania.overlays.view.StickerView currentSticker;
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
	private NativeAdDialog bannerAdapter;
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
	Boolean frameModeEnabled = false;
	Boolean includeCa = false;
	Boolean includeFlowers = false;
	Boolean effectModeEnabled = false;
	int sdkVersion = Build.VERSION.SDK_INT;
	ArrayList<String> urlList = new ArrayList<>();
	ArrayList<String> stickerNames = new ArrayList<>();
	boolean loaded = false;
	ArrayList<String> overlayUrlList = new ArrayList<>();
	ArrayList<String> overlayNames = new ArrayList<>();
	boolean overlaySetboolean = false;
	private String TAG = "EditImage ";
	Boolean imageSelected = false;
	Boolean showStickers = false;
	int[] heartStickers = {R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4, R.drawable.heart5, R.drawable.heart6, R.drawable.heart7, R.drawable.heart8, R.drawable.heart9, R.drawable.heart10};
	int[] electronicItems = {R.drawable.insects1, R.drawable.insects2, R.drawable.insects3, R.drawable.insects4, R.drawable.insects5, R.drawable.insects6, R.drawable.insects7, R.drawable.insects8, R.drawable.insects9, R.drawable.insects10, R.drawable.insects11, R.drawable.insects12, R.drawable.insects13, R.drawable.insects14, R.drawable.insects15, R.drawable.insects16, R.drawable.insects17, R.drawable.insects18, R.drawable.insects19};
	int[] rosePrimaryItems = {R.drawable.rose1, R.drawable.rose2, R.drawable.rose3, R.drawable.rose4, R.drawable.rose5, R.drawable.rose6, R.drawable.rose7, R.drawable.rose8, R.drawable.rose9, R.drawable.rose10};
	int[] prideStickers = {R.drawable.sunglass10, R.drawable.sunglass11, R.drawable.sunglass12, R.drawable.sunglass13, R.drawable.sunglass14, R.drawable.sunglass15, R.drawable.sunglass16, R.drawable.sunglass17, R.drawable.sunglass18};
	int[] rarePrimaryStickers = {R.drawable.bow1, R.drawable.bow2, R.drawable.bow3, R.drawable.bow4, R.drawable.bow5, R.drawable.bow6, R.drawable.bow7, R.drawable.bow8, R.drawable.bow9, R.drawable.bow10, R.drawable.bow11, R.drawable.bow12, R.drawable.bow13, R.drawable.bow14, R.drawable.bow15, R.drawable.bow16, R.drawable.bow17, R.drawable.bow18};
	String[] thumbNames = {"thumb101", "thumb102", "thumb103", "thumb104", "thumb105", "thumb106", "thumb107", "thumb108", "thumb109", "thumb110", "thumb111", "thumb112", "thumb113", "thumb114", "thumb115", "thumb116", "thumb117", "thumb118", "thumb119", "thumb120"};
	String[] borderThumbNames = {"brdth01", "brdth02", "brdth03", "brdth04", "brdth05", "brdth06", "brdth07", "brdth08", "brdth09", "brdth10", "brdth11", "brdth12", "brdth13", "brdth14", "brdth15", "brdth16", "brdth17", "brdth18", "brdth19", "brdth20", "brdth21", "brdth22", "brdth23", "brdth24", "brdth25", "brdth26", "brdth27", "brdth28", "brdth29", "brdth30", "brdth31", "brdth32", "brdth33", "brdth34", "brdth35", "brdth36", "brdth37", "brdth38", "brdth39", "brdth40"};
	String[] flowerResourceNames = {"flwth01", "flwth02", "flwth03", "flwth04", "flwth05", "flwth06", "flwth07", "flwth08", "flwth09", "flwth10", "flwth11", "flwth12", "flwth13", "flwth14", "flwth15", "flwth16", "flwth17", "flwth18"};
	/**
	 * Index order here is the array order, not the number in each name.
	 */
	String[] backgroundThumbNames = {"bgth01", "bgth02", "bgth03", "bgth21", "bgth04", "bgth08", "bgth23", "bgth09", "bgth10", "bgth05", "bgth11", "bgth14", "bgth15", "bgth25", "bgth16", "bgth06", "bgth22", "bgth17", "bgth20", "bgth07", "bgth24", "bgth12", "bgth18", "bgth13", "bgth19"};
	/**
	 * Index 0 is the "more" drawable, so overlay drawables start at index 1.
	 */
	int[] overlayIds = {R.drawable.more, R.drawable.overlay01, R.drawable.overlay02, R.drawable.overlay03, R.drawable.overlay04, R.drawable.overlay05, R.drawable.overlay06};
	Boolean thumbsShown = false;
	Boolean bordersShown = false;
	Boolean flowersShown = false;
	Boolean backgroundsShown = false;

	/**
	 * Wraps the bitmap in a new sticker view, adds it on top of mSticker and makes it the one in
	 * edit mode.
	 */
	private void addSticker(Bitmap bitmap) {
		final com.telrania.overlays.view.StickerView sticker = new com.telrania.overlays.view.StickerView(this);
		sticker.setImageBitmap(bitmap);
		sticker.setOperationListener(new com.telrania.overlays.view.StickerView.StickerOperationListener() {
			@Override
			public void onRemove() {
				EditImage.this.stickerViews.remove(sticker);
				mSticker.removeView(sticker);
			}

			@Override
			public void onSelect(com.telrania.overlays.view.StickerView sticker) {
				// currentSticker is already non-null by the time this can fire, because
				// setCurrentSticker runs when each sticker is added.
				currentSticker.setInEdit(false);
				currentSticker = sticker;
				currentSticker.setInEdit(true);
			}

			@Override
			public void onBringToFront(com.telrania.overlays.view.StickerView sticker) {
				// Moves the sticker to the end of stickerViews. If it is already last, nothing
				// changes.
				int position1 = stickerViews.indexOf(sticker);
				if (position1 == stickerViews.size() - 1) {
					return;
				}
				// Only the order of the stickerViews list changes. The order of mSticker's child
				// views is left as it is.
				com.telrania.overlays.view.StickerView sticker2 = (com.telrania.overlays.view.StickerView) EditImage.this.stickerViews.remove(position1);
				EditImage.this.stickerViews.add(EditImage.this.stickerViews.size(), sticker2);
			}
		});
		// Each sticker view fills the whole mSticker container.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mSticker.addView(sticker, layoutParams);
		// The list order matches the order of addView, so the last entry is the most recently
		// added sticker.
		stickerViews.add(sticker);
		setCurrentSticker(sticker);
	}

	private void setCurrentSticker(com.telrania.overlays.view.StickerView sticker) {
		// No sticker is current before the first one is added.
		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker;
		currentSticker.setInEdit(true);
	}

	/**
	 * Blocking network read. Android throws NetworkOnMainThreadException if this is called on the
	 * main thread.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmapItem = null;
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// Returns null when the stream is not a decodable image.
			bitmapItem = BitmapFactory.decodeStream(conn.getInputStream());
		} catch (IOException e1) {
		}
		// Also returns null on any IOException, so callers must check for null.
		return bitmapItem;
	}

	/**
	 * GET request (Volley method 0). The call returns right away, and the parsed categories arrive
	 * later in the listener.
	 */
	private void loadCategories(String url1) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(0, url1, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					// getString throws when "imageUrl" or "categories" is missing, which aborts
					// the parse before anything is added.
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("categories");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("categories");
					for (int position = 0; position < categoriesArray.length(); position++) {
						ShareEntry item = new ShareEntry();
						JSONObject category = categoriesArray.getJSONObject(position);
						// Each key in an entry is optional. A missing key leaves that field unset
						// instead of failing.
						if (category.has("name")) {
							item.setPackageName(category.getString("name"));
						}

						if (category.has("version")) {
							item.setTitle(category.getString("version"));
						}

						if (category.has("image")) {
							// The base URL is joined to the image name with no separator added.
							// For example "base/" + "a.png" gives "base/a.png".
							item.setCategory(stickerPath + category.getString("image"));
						}

						if (category.has("packageId")) {
							item.setDescription(category.getString("packageId"));
						}

						if (category.has("id")) {
							item.setImageUrl(category.getString("id"));
						}
						// Entries are appended and list1 is never cleared here, so a repeated
						// response adds to the earlier entries. If a later element is not an
						// object, the entries before it stay in the list but the UI is not
						// updated.
						list1.add(item);
						System.out.println("LISTTTTAPPSETTING" + list1);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty list leaves the category view untouched.
							if (list1.size() != 0) {
								setStickerCategories(list1);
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
				// On a request error, only a log line is written. The lists and views are not
				// changed.
				t.b(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}

	/**
	 * Same flow as loadCategories, but it reads the "stickers" array into resultList.
	 */
	private void loadStickers(String url1) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(0, url1, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("stickers");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("stickers");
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
						resultList.add(result);
						System.out.println("LISTTTTAPPSETTING" + resultList);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Unlike the category loaders, this runs even when resultList is
							// empty.
							setBannerItems(resultList);
						}
					});
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				t.b(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}

	/**
	 * Same flow as loadCategories, but it fills list2 with ShareItem entries and hands them to
	 * setOverlayCategories.
	 */
	private void loadOverlayCategories(String url1) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(0, url1, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.d(TAG, jsonObject.toString());
				try {
					String stickerPath = jsonObject.getString("imageUrl");
					String stickers = jsonObject.getString("categories");
					System.out.println("ICONURLLLL" + stickerPath);
					System.out.println("APPURLLLL" + stickers);
					JSONArray categoriesArray = jsonObject.getJSONArray("categories");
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
						list2.add(item);
						System.out.println("LISTTTTAPPSETTING" + list2);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty list2 leaves the overlay category view untouched.
							if (list2.size() != 0) {
								setOverlayCategories(list2);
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
				t.b(TAG, "Error: " + error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(objectRequest);
	}
}
