package com.telrania.overlays;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import java.util.ArrayList;
import java.util.Arrays;

public class EditImage extends Activity {

	LayoutInflater inflater;
	public ArrayList<Bitmap> overlayBitmaps;

	ArrayList<String> stringItems = new ArrayList<String>();

	ImageView maskBtnImage;
	ImageView nextBtnImage;
	ImageView backImage;
	ImageView galleryBtnImage;

	ImageView firstPreview;
	ImageView fifthPreview;
	TextView titleText, captionText;
	ImageView colorPreviewView;

	LinearLayout footerLayout;
	LinearLayout footerPanel;
	LinearLayout mainLayout;
	LinearLayout layoutEight;
	LinearLayout colorLayout;
	LinearLayout roseLayout;
	LinearLayout sunglassLayout;
	LinearLayout heartLayout;
	LinearLayout bowLayout;
	LinearLayout insectsLayout;
	LinearLayout overlayPanel;
	LinearLayout framePanel;
	Button closeButton;
	private GridView overlayGrid;
	private String backgroundXmlUrl;
	private String flowerXmlUrl;

	/**
	 * The list is kept by reference and handed to the adapter twice, through the constructor and
	 * through setBitmaps. overlayGrid must already be set before this is called.
	 */
	public void setOverlayImages(ArrayList<Bitmap> bitmaps) {
		this.overlayBitmaps = bitmaps;
		OverlayBitmapAdapter overlayAdapter = new OverlayBitmapAdapter(this,
				R.layout.sub_overlay_row_layout, overlayBitmaps);
		overlayAdapter.setBitmaps(overlayBitmaps);
		overlayGrid.setAdapter(overlayAdapter);
	}

	public void addOverlayThumbnails() {

		LinearLayout insertPoint = (LinearLayout) findViewById(R.id.overlaylayout);

		for (int i = 0; i < overlayResIds.length; i++) {

			ImageView symbol = new ImageView(this);
			symbol.setScaleType(ImageView.ScaleType.FIT_XY);
			symbol.setPadding(5, 5, 5, 5);

			// Each resource is decoded at full size, then scaled to a 100 x 100 pixel thumbnail.
			symbol.setImageBitmap(Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(this.getResources(), overlayResIds[i]),
					100, 100, true));
			symbol.setBackground(this.getResources().getDrawable(
					R.drawable.colorframe));
			// Thumbnails are appended, so calling this method again adds a second set after the
			// first.
			insertPoint.addView(symbol);

			// Copied into a final local so the listener captures the index of this pass of the
			// loop.
			final int iPos = i;
			symbol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Thumbnail 0 adds no sticker and only shows a hint. Positions 1 to 6 add the
					// sticker at the same index, and any other position adds nothing.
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
					// Runs for every tap, including position 0, so the panel always closes after a
					// choice.
					overlayPanel.setVisibility(View.GONE);
					closeButton.setVisibility(View.GONE);
				}

			});
		}

	}

	/**
	 * Position n shows border n + 1: pos 0 shows brdr01 and pos 39 shows brdr40. Outside 0 to 39
	 * the preview is left unchanged, but the toolbar is still restored.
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
     * Looks up the flower frame file in the AppXML table and, when online, loads its categories.
     * The lookup finishes in the background, so flowerXmlUrl is not yet set when this method
     * returns.
     */
    public void fetchFlowerFrameXml(){
    	try {	
        	final ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            // Only these two keys are fetched. refCode picks which AppXML record is read.
            query.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
            query.whereEqualTo("refCode", 201);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
            	   // Runs when the lookup finishes. On an error nothing happens here. The outer
            	   // catch never sees that error, since it only covers building and starting the
            	   // query.
            	   public void done(ParseObject object, ParseException e) {
            		   if (e == null)
                   {
                	   try {
                		   System.out.println("XML FILE:" + object.get("jsonFile"));
                		   System.out.println("changeTag:" + object.get("jsonChangeTag"));
                		   ParseFile xmlUrl ;
                		   
                		   // If jsonFile is missing or is not a file, the exception is swallowed.
                		   // flowerXmlUrl then keeps whatever it held before, and that value is
                		   // what gets passed on below.
                		   try {
                			   xmlUrl = (ParseFile) object.get("jsonFile");
                			   flowerXmlUrl =  xmlUrl.getUrl();
            			} catch (Exception e1) {
            			}
                		   
            			   
                		   System.out.println("PARSEOBJECTURLLL" + flowerXmlUrl);
                		   if (isNetworkAvailable()) {
                			   loadCategories(flowerXmlUrl);
               			   }
                	   }

                	   catch (IllegalStateException stateException) {
                	} 
                   }
            	   }});
		} catch (Exception e) {
			
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
    }
	
	/**
	 * Position n shows flwf n + 1, from 0 to flwf01 up to 17 to flwf18. Other values only restore
	 * the toolbar.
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
	 * Same flow as fetchFlowerFrameXml, but it reads a different record and feeds
	 * loadOverlayCategories. backgroundXmlUrl is set only once the callback has run.
	 */
	public void fetchBackgroundXml(){
    	try {
    		final ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
            // Same table as the flower lookup; only refCode tells the two records apart.
            query.whereEqualTo("refCode", 270);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
            	   public void done(ParseObject object, ParseException e) {
            		   if (e == null)
                   {
                	   try {
                		   System.out.println("XML FILE:" + object.get("jsonFile"));
                		   System.out.println("changeTag:" + object.get("jsonChangeTag"));
                		   
                		   ParseFile xmlUrl ;
                		   
                		   // As in the flower lookup, a missing or mistyped jsonFile leaves
                		   // backgroundXmlUrl at its earlier value, and that value is still used
                		   // below.
                		   try {
                			   xmlUrl = (ParseFile) object.get("jsonFile");
                			 
                			   backgroundXmlUrl =  xmlUrl.getUrl();
                		} catch (Exception e1) {
                		}
                		   System.out.println("PARSEOBJECTURLLL" + backgroundXmlUrl);
                		   if (isNetworkAvailable()) {
                			   loadOverlayCategories(backgroundXmlUrl);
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
	 * Positions do not follow the drawable numbering: pos 3 shows bgf21 and pos 5 shows bgf08. The
	 * order of the background picker must match this table entry for entry. Positions 0 to 24 are
	 * mapped; any other value leaves the preview as it was and only restores the toolbar.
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

	public void addStickerThumbnails() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.folder_layout);

		HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.scroll_me);

		// This order fixes the meaning of each case in the listener: 0 rose, 1 sunglass, 2 heart,
		// 3 insects, 4 bow. A new thumbnail needs a matching case.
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

						// Clearing first keeps only one category panel inside colorLayout at a
						// time.
						colorLayout.removeAllViews();
						// Inflated with attachToRoot false and then added by hand, so colorLayout
						// supplies the layout params without attaching the view twice. inflater
						// must be set before the first tap.
						roseLayout = (LinearLayout) inflater.inflate(
								R.layout.rose, colorLayout, false);

						colorLayout.addView(roseLayout);

						// Called after the old panel is removed and before the new patterns are
						// loaded.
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
}
