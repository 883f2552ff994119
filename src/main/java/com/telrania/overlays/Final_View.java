/*
 * Shows a picture from the static sharedBitmap through a GPUImage preview and lets the user pick
 * one of 24 effects or none from a thumbnail strip. The result can be watermarked, saved and
 * shared. The picture flows from setSharedContent into GPUImage in initViews, then through the
 * filter set in onClick, to the save handler. The save handler replaces sharedBitmap with a
 * watermarked copy, and the share buttons write that copy out through saveImage. Each share intent
 * reads savedFile right after saveImage sets it. A Facebook native ad loads when a network is up,
 * with a MoPub native ad as fallback.
 */
package com.telrania.overlays;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One onClick serves all 25 thumbnails registered in initViews. The save, share, Instagram,
 * Facebook and store buttons get their own anonymous listeners in onCreate, so this onClick never
 * receives their taps.
 */
public class Final_View extends Activity implements View.OnClickListener {
    /**
     * Text passed along with shares: as sms_body in the chooser intent and as EXTRA_SUBJECT for
     * Instagram and Facebook. Only setSharedContent assigns it, so until that runs those extras
     * carry null.
     */
    private static String shareText = null;
    /**
     * Static picture shared by every instance. initViews hands it to GPUImage, the share buttons
     * save it to disk, and the save handler overwrites it first with the filtered bitmap and then
     * with the watermarked copy. Shares made after a save send the watermarked image; shares made
     * before a save send the picture as it was set.
     */
    public static Bitmap sharedBitmap;
    /**
     * Thumbnails for the effect strip. The number in each name matches the filterIndex value it
     * selects, with 0 meaning no effect. initViews wires them in numeric order even though they
     * are declared here in name order.
     */
    ImageView filterThumb0;
    ImageView filterThumb1;
    ImageView filterThumb10;
    ImageView filterThumb11;
    ImageView filterThumb12;
    ImageView filterThumb13;
    ImageView filterThumb14;
    ImageView filterThumb15;
    ImageView filterThumb16;
    ImageView filterThumb17;
    ImageView filterThumb18;
    ImageView filterThumb19;
    ImageView filterThumb2;
    ImageView filterThumb20;
    ImageView filterThumb21;
    ImageView filterThumb22;
    ImageView filterThumb23;
    ImageView filterThumb24;
    ImageView filterThumb3;
    ImageView filterThumb4;
    ImageView filterThumb5;
    ImageView filterThumb6;
    ImageView filterThumb7;
    ImageView filterThumb8;
    ImageView filterThumb9;
    /**
     * Assigned only in the Facebook ad error path, where it inflates the MoPub layout.
     */
    LayoutInflater inflater;
    /**
     * Root of the MoPub ad layout, found in the Facebook onError callback. onNativeLoad then
     * renders and tracks the ad in it, so it has to be set before loadMoPubNativeAd runs.
     */
    RelativeLayout nativeOuterView;
    /**
     * Looked up by the same id as adContainer, so both fields refer to the same container view.
     * This one is filled on the MoPub path; adContainer is filled on the Facebook path.
     */
    RelativeLayout nativeAdContainer;
    /**
     * Reloaded on every shake tick by playShakeAnimation.
     */
    Animation shakeAnimation;
    /**
     * Rebuilt on every call to loadMoPubNativeAd.
     */
    MoPubNative moPubNative;
    /**
     * Watermarked copy of filteredBitmap made by the save handler. It is the bitmap written to
     * disk and shown in finalView.
     */
    Bitmap processedBitmap;
    /**
     * Selected effect: 0 for none, 1 to 24 for effects. onClick sets it before calling
     * updateFilterThumbnails, which reads it to decide which thumbnail shows the tick. Starts at
     * the int default of 0.
     */
    public int filterIndex;
    /**
     * Created in onCreate with an id from string resources and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created only when a network is available during onCreate, so it may stay null. onAdLoaded
     * and onDestroy test for null before using it.
     */
    private NativeAd facebookNativeAd;
    /**
     * Container the Facebook native ad layout is added to; it is also the view registered for ad
     * interaction.
     */
    private RelativeLayout adContainer;
    /**
     * Inflated Facebook ad layout whose child views onAdLoaded fills with the ad's assets.
     */
    private LinearLayout adView;
    /**
     * Replaced with a new Timer in each onResume and cancelled in onPause.
     */
    private Timer shakeTimer;
    /**
     * Facebook SDK callback manager. It is created first in initViews, and onActivityResult
     * forwards every result to it.
     */
    private CallbackManager callbackManager;
    /**
     * Effect panel that the save handler hides together with filterLayout.
     */
    private View effectLayout;
    /**
     * Draws the preview with the current filter on the GLSurfaceView. When the save button is
     * pressed, it renders the filtered bitmap off screen.
     */
    private GPUImage gpuImage;
    /**
     * Shows the watermarked result after a save.
     */
    ImageView finalView;
    Typeface gabrioleTypeface;
    Typeface montserratTypeface;
    /**
     * Caption field; its text is read each time the share button is pressed and added to the share
     * subject.
     */
    EditText captionEditText;
    /**
     * Last caption read by the share button.
     */
    String caption;
    TextView facebookLabel;
    TextView instagramLabel;
    TextView shareLabel;
    TextView moreLabel;
    Button instagramButton;
    Button shareButton;
    Button facebookButton;
    Button playStoreButton;
    /**
     * Full path string of the last file saveImage attempted, built the same way as savedFile.
     */
    String imagePath;
    /**
     * Last file saveImage targeted. The share intents build their stream URI from it right after
     * calling saveImage, so nothing may change it between those two steps.
     */
    File savedFile;
    LinearLayout buttonBar;
    /**
     * Filter built by the last effect thumbnail tap. The none thumbnail sets a pass-through filter
     * on gpuImage directly and leaves this field as it was.
     */
    GPUImageFilter currentFilter;
    /**
     * FilterTools wrapper built around currentFilter on each effect tap and replaced together with
     * it.
     */
    FilterTools.FilterAdjuster currentFilterWrapper;
    /**
     * Bitmap rendered by gpuImage with the current filter during a save. It becomes sharedBitmap
     * before being watermarked.
     */
    Bitmap filteredBitmap;
    /**
     * Starts the render, watermark and save sequence set up in onCreate.
     */
    ImageButton saveButton;
    /**
     * Filter panel hidden after a save.
     */
    LinearLayout filterLayout;
    /**
     * Parent view under which initViews looks up the 25 thumbnails.
     */
    LinearLayout filterScroll;

    /**
     * Returns a new bitmap the same size as the input, holding the input with the watermark
     * drawable drawn over it. The input bitmap is left untouched and is not recycled. The
     * watermark is decoded from resources on every call and recycled once drawn, so only the
     * returned bitmap keeps its pixels.
     */
    public static Bitmap addWatermark(Resources resources, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 gives the result full color and an alpha channel whatever config the input
        // uses. createBitmap with a size and config returns a mutable bitmap, so the Canvas can
        // draw into it.
        Bitmap watermarked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Anti-aliasing, bitmap filtering and dithering keep the scaled-down watermark smooth.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(watermarked);
        // The source is drawn first, at the origin, so the watermark lands on top of it.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        Bitmap watermark = BitmapFactory.decodeResource(resources, R.drawable.watermark);
        // Scale the watermark to 2.4% of the image height and pin it to the bottom-left corner
        float scale = (float) (height * 0.024 / watermark.getHeight());
        // Worked example: a 2000-pixel-high image and a 300 by 120 watermark give scale = 2000 *
        // 0.024 / 120 = 0.4.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        RectF rectF = new RectF(0.0f, 0.0f, watermark.getWidth(), watermark.getHeight());
        // mapRect runs the watermark bounds through the scale alone to get the drawn size. In the
        // example, the 300 by 120 rect becomes 120 by 48.
        matrix.mapRect(rectF);
        // postTranslate applies after the scale, so the shift itself is not scaled. The example
        // moves the watermark down by 2000 - 48 = 1952, putting its bottom edge on the image's
        // bottom edge.
        matrix.postTranslate(0.0f, height - rectF.height());
        canvas.drawBitmap(watermark, matrix, paint);
        // Recycled only after drawBitmap has drawn it into the result bitmap.
        watermark.recycle();
        return watermarked;
    }

    /**
     * Stores the picture and text in static fields for the next instance of this screen. initViews
     * passes sharedBitmap to GPUImage, so this must run before the activity is created. It
     * replaces whatever an earlier call or save left in those fields.
     */
    public static void setSharedContent(Bitmap bitmap, String text) {
        sharedBitmap = bitmap;
        shareText = text;
    }

    /**
     * Reports whether the package manager knows the given package. getPackageInfo throws
     * NameNotFoundException for an absent package, and that is the only way the result becomes
     * false. The GET_ACTIVITIES flag only adds activity data to the returned info, which is not
     * read.
     */
    private boolean isPackageInstalled(String packageName) {
        boolean installed = true;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Requests a Facebook native ad with the placement id from string resources. On success,
     * onAdLoaded fills a Facebook layout. On error, onError builds the MoPub layout and starts a
     * MoPub request. onCreate calls this only when isNetworkAvailable is true.
     */
    private void loadFacebookNativeAd() {
        this.facebookNativeAd = new NativeAd(this, getString(R.string.facebooksharenativeid));
        this.facebookNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to a MoPub native ad
                Final_View.this.nativeAdContainer = (RelativeLayout) Final_View.this.findViewById(R.id.native_ad_container);
                // The MoPub layout is inflated with attachToRoot false and then added with
                // addView. nativeOuterView is looked up only after that, once the layout is part
                // of the activity's view tree.
                Final_View.this.inflater = LayoutInflater.from(Final_View.this);
                RelativeLayout layout = (RelativeLayout) Final_View.this.inflater.inflate(R.layout.native_admopub, Final_View.this.nativeAdContainer, false);
                Final_View.this.nativeAdContainer.addView(layout);
                Final_View.this.nativeOuterView = (RelativeLayout) Final_View.this.findViewById(R.id.native_outer_view);
                // Runs last because its onNativeLoad callback uses both nativeAdContainer and
                // nativeOuterView, which are set just above.
                Final_View.this.loadMoPubNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears any earlier view registration on this ad before the new layout is
                // registered below.
                if (Final_View.this.facebookNativeAd != null) {
                    Final_View.this.facebookNativeAd.unregisterView();
                }
                Final_View.this.adContainer = (RelativeLayout) Final_View.this.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Final_View.this);
                // Inflated against adContainer for its layout parameters but not attached; it is
                // then added once with addView.
                Final_View.this.adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, Final_View.this.adContainer, false);
                Final_View.this.adContainer.addView(Final_View.this.adView);
                ImageView nativeAdIcon = (ImageView) Final_View.this.adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) Final_View.this.adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) Final_View.this.adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) Final_View.this.adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) Final_View.this.adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) Final_View.this.adView.findViewById(R.id.native_ad_call_to_action);
                // Text assets go straight into their views. downloadAndDisplayImage fetches and
                // sets the icon, and the media view is bound to the ad itself.
                nativeAdTitle.setText(Final_View.this.facebookNativeAd.getAdTitle());
                nativeAdSocialContext.setText(Final_View.this.facebookNativeAd.getAdSocialContext());
                nativeAdBody.setText(Final_View.this.facebookNativeAd.getAdBody());
                nativeAdCallToAction.setText(Final_View.this.facebookNativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(Final_View.this.facebookNativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(Final_View.this.facebookNativeAd);
                ((LinearLayout) Final_View.this.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(Final_View.this, Final_View.this.facebookNativeAd, true));
                // Only the title and the call-to-action button are passed as clickable views when
                // the container is registered.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                Final_View.this.facebookNativeAd.registerViewForInteraction(Final_View.this.adContainer, clickableViews);
            }

            // Click and impression events are received here but trigger no action.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Starts the load and returns at once; the result arrives through the listener above.
        this.facebookNativeAd.loadAd();
    }

    /**
     * Posts sharedBitmap with a fixed caption through ShareApi, which shares without opening a
     * dialog. The null callback means the outcome is never reported back to this activity. The
     * Facebook button calls this just before it also opens the Facebook app with the saved file.
     */
    private void shareToFacebook() {
        // The photo is taken from the static sharedBitmap at call time, so it is the same picture
        // the Facebook button has just written to disk.
        SharePhoto build = new SharePhoto.Builder().setBitmap(sharedBitmap).setCaption("Give me my codez or I will ... you know, do that thing you don't like!").build();
        ShareApi.share(new SharePhotoContent.Builder().addPhoto(build).build(), null);
    }

    /**
     * Loads the shake animation afresh and starts it on the store button. The timer from onResume
     * calls this on the UI thread every two seconds.
     */
    private void playShakeAnimation() {
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        this.playStoreButton.startAnimation(this.shakeAnimation);
    }

    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * returns null when there is no active network, and the null test turns that into false.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Binds the views, fonts and GPUImage preview. onCreate calls this right after setContentView,
     * because every findViewById here needs that inflated layout. The callback manager is created
     * first so onActivityResult has something to forward to.
     */
    public void initViews() {
        this.callbackManager = CallbackManager.Factory.create();
        this.finalView = (ImageView) findViewById(R.id.final_view);
        // Binds the four share buttons and, below, their labels; onCreate attaches the button
        // listeners.
        this.facebookButton = (Button) findViewById(R.id.fbbutt);
        this.instagramButton = (Button) findViewById(R.id.instabutt);
        this.shareButton = (Button) findViewById(R.id.sharebutt);
        this.playStoreButton = (Button) findViewById(R.id.plystrbutt);
        this.buttonBar = (LinearLayout) findViewById(R.id.buttonbar);
        this.captionEditText = (EditText) findViewById(R.id.saysomthing);
        // Custom fonts come from the assets folder: Gabriola for the caption field and
        // Montserrat-Bold for the four button labels.
        this.gabrioleTypeface = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
        this.captionEditText.setTypeface(this.gabrioleTypeface);
        this.facebookLabel = (TextView) findViewById(R.id.fb_textV);
        this.instagramLabel = (TextView) findViewById(R.id.insta_textV);
        this.shareLabel = (TextView) findViewById(R.id.share_textV);
        this.moreLabel = (TextView) findViewById(R.id.more_textV);
        this.montserratTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        this.facebookLabel.setTypeface(this.montserratTypeface);
        this.instagramLabel.setTypeface(this.montserratTypeface);
        this.shareLabel.setTypeface(this.montserratTypeface);
        this.moreLabel.setTypeface(this.montserratTypeface);
        this.effectLayout = findViewById(R.id.effectLayout);
        // The GLSurfaceView is attached before setImage so the picture renders into it.
        // sharedBitmap must already hold the picture at this point.
        this.gpuImage = new GPUImage(this);
        this.gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
        this.gpuImage.setImage(sharedBitmap);
        this.saveButton = (ImageButton) findViewById(R.id.imageButton);
        this.filterLayout = (LinearLayout) findViewById(R.id.overlayfiterlayout);
        this.filterScroll = (LinearLayout) findViewById(R.id.filterscroll);
        // Thumbnails are searched only under filterScroll. Each id word matches the number in the
        // field name and in filterIndex. R.id.ninteen is used as written for thumbnail 19.
        this.filterThumb0 = (ImageView) this.filterScroll.findViewById(R.id.zero);
        this.filterThumb1 = (ImageView) this.filterScroll.findViewById(R.id.one);
        this.filterThumb2 = (ImageView) this.filterScroll.findViewById(R.id.two);
        this.filterThumb3 = (ImageView) this.filterScroll.findViewById(R.id.three);
        this.filterThumb4 = (ImageView) this.filterScroll.findViewById(R.id.four);
        this.filterThumb5 = (ImageView) this.filterScroll.findViewById(R.id.five);
        this.filterThumb6 = (ImageView) this.filterScroll.findViewById(R.id.six);
        this.filterThumb7 = (ImageView) this.filterScroll.findViewById(R.id.seven);
        this.filterThumb8 = (ImageView) this.filterScroll.findViewById(R.id.eight);
        this.filterThumb9 = (ImageView) this.filterScroll.findViewById(R.id.nine);
        this.filterThumb10 = (ImageView) this.filterScroll.findViewById(R.id.ten);
        this.filterThumb11 = (ImageView) this.filterScroll.findViewById(R.id.eleven);
        this.filterThumb12 = (ImageView) this.filterScroll.findViewById(R.id.twelve);
        this.filterThumb13 = (ImageView) this.filterScroll.findViewById(R.id.thirteen);
        this.filterThumb14 = (ImageView) this.filterScroll.findViewById(R.id.fourteen);
        this.filterThumb15 = (ImageView) this.filterScroll.findViewById(R.id.fifteen);
        this.filterThumb16 = (ImageView) this.filterScroll.findViewById(R.id.sixteen);
        this.filterThumb17 = (ImageView) this.filterScroll.findViewById(R.id.seventeen);
        this.filterThumb18 = (ImageView) this.filterScroll.findViewById(R.id.eighteen);
        this.filterThumb19 = (ImageView) this.filterScroll.findViewById(R.id.ninteen);
        this.filterThumb20 = (ImageView) this.filterScroll.findViewById(R.id.twenty);
        this.filterThumb21 = (ImageView) this.filterScroll.findViewById(R.id.twentyone);
        this.filterThumb22 = (ImageView) this.filterScroll.findViewById(R.id.twentytwo);
        this.filterThumb23 = (ImageView) this.filterScroll.findViewById(R.id.twentythree);
        this.filterThumb24 = (ImageView) this.filterScroll.findViewById(R.id.twentyfour);
        // All 25 thumbnails share this activity as their listener, so onClick tells them apart by
        // view id.
        this.filterThumb0.setOnClickListener(this);
        this.filterThumb1.setOnClickListener(this);
        this.filterThumb2.setOnClickListener(this);
        this.filterThumb3.setOnClickListener(this);
        this.filterThumb4.setOnClickListener(this);
        this.filterThumb5.setOnClickListener(this);
        this.filterThumb6.setOnClickListener(this);
        this.filterThumb7.setOnClickListener(this);
        this.filterThumb8.setOnClickListener(this);
        this.filterThumb9.setOnClickListener(this);
        this.filterThumb10.setOnClickListener(this);
        this.filterThumb11.setOnClickListener(this);
        this.filterThumb12.setOnClickListener(this);
        this.filterThumb13.setOnClickListener(this);
        this.filterThumb14.setOnClickListener(this);
        this.filterThumb15.setOnClickListener(this);
        this.filterThumb16.setOnClickListener(this);
        this.filterThumb17.setOnClickListener(this);
        this.filterThumb18.setOnClickListener(this);
        this.filterThumb19.setOnClickListener(this);
        this.filterThumb20.setOnClickListener(this);
        this.filterThumb21.setOnClickListener(this);
        this.filterThumb22.setOnClickListener(this);
        this.filterThumb23.setOnClickListener(this);
        this.filterThumb24.setOnClickListener(this);
    }

    /**
     * Writes the bitmap as JPEG to Overlays/<image_name>.jpg under external storage, then asks the
     * media scanner to index it. It returns false when the bitmap is null or the file cannot be
     * written. imagePath and savedFile are set before the file is opened, so after a failed write
     * they still point to the intended path. Passing the same name again overwrites the earlier file.
     */
    public boolean saveImage(String image_name, int quality, Bitmap bitmap) {
        // Folder and file are built from the external storage root. For image_name "image" the
        // target is <root>/Overlays/image.jpg, which every share button overwrites.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Overlays/");
        // mkdirs returns false when the folder already exists, and the result is ignored. A folder
        // that cannot be created surfaces as FileNotFoundException when the stream opens.
        myDir.mkdirs();
        boolean saved = false;
        try {
            imagePath = root + "/Overlays/" + (image_name + ".jpg");
            savedFile = new File(myDir, image_name + ".jpg");
            // Opens the file in default mode, which truncates any earlier file with the same name.
            FileOutputStream output = new FileOutputStream(savedFile);
            // Buffers the writes from compress; flush pushes out what is left before close.
            BufferedOutputStream bos = new BufferedOutputStream(output);
            try {
                // Quality runs from 0 to 100, and every caller passes 100. compress returns false
                // on failure. A null bitmap throws NullPointerException, which is caught just
                // below, so saved stays false while the stream is still closed and the scan still
                // requested.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            }
            bos.close();
            // Asks the media scanner to index the new file so other apps can find it. The scan
            // runs asynchronously, and its completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // FileNotFoundException leaves saved at its initial false. An IOException, for
            // instance from flush or close, overrides a true result from compress.
            saved = false;
        }
        return saved;
    }

    /**
     * Requests a MoPub native ad into the layout inflated on the Facebook error path;
     * nativeAdContainer and nativeOuterView must be set there first. Three renderers share one
     * ViewBinder, so an ad served through MoPub, Facebook or Google Play services fills the same
     * views in native_admopub.
     */
    public void loadMoPubNativeAd() {
        moPubNative = new MoPubNative(this, getString(R.string.sharenativemopubid), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAdview) {
                // On success, the outer view gets a yellow background and the ad view is created
                // with nativeAdContainer as parent. The ad's assets are rendered into
                // nativeOuterView, and prepare ties impression and click tracking to that view.
                nativeOuterView.setBackgroundColor(Color.YELLOW);
                nativeAdview.createAdView(Final_View.this, nativeAdContainer);
                nativeAdview.renderAdView(nativeOuterView);
                nativeAdview.prepare(nativeOuterView);
            }

            // A failed request tries no further fallback; the layout inflated in onError stays as
            // it is.
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });
        // The ViewBinder maps each asset to an id inside native_admopub: main image, icon, title,
        // text, call-to-action and privacy icon.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_admopub).mainImageId(R.id.native_ad_main_image).iconImageId(R.id.native_ad_icon_image).titleId(R.id.native_ad_title).textId(R.id.native_ad_text).callToActionId(R.id.native_cta).privacyInformationIconImageId(R.id.native_privacy_information_icon_image).build();
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(renderer);
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        GooglePlayServicesAdRenderer gmsAdRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(gmsAdRenderer);
        // The request carries a fixed location (latitude 22, longitude 84, 100 m accuracy) and a
        // fixed keyword string.
        Location mockLocation = new Location("example_location");
        mockLocation.setLatitude(22.0d);
        mockLocation.setLongitude(84.0d);
        mockLocation.setAccuracy(100.0f);
        // Asks only for the five listed assets: title, text, main image, icon and call-to-action
        // text.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        moPubNative.makeRequest(new RequestParameters.Builder().keywords("gender:m,age:27").location(mockLocation).desiredAssets(desiredAssets).build());
    }

    /**
     * Creates a new LoadingDialog on each call. setCancelable(false) keeps a back press from
     * cancelling it.
     */
    public void showProgressDialog() {
        LoadingDialog progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Free bytes on the external storage that saveImage writes to, computed as available blocks
     * times block size.
     * For example, 1000 blocks of 4096 bytes gives 4,096,000 bytes, which is below the 5 MB limit
     * the save handler checks.
     */
    public long getAvailableMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both counts come back as ints and are widened into long locals, so the product does not
        // overflow. For example, 2,000,000 blocks of 4096 bytes give 8,192,000,000 bytes, beyond
        // the int range but fine as a long.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long bytesAvailable = availableBlocks * blockSize;
        // Logs the human-readable size from Formatter next to the raw byte count.
        System.out.println(Formatter.formatFileSize(this, availableBlocks * blockSize) + " MEMORY-AVAILABLE" + bytesAvailable);
        return bytesAvailable;
    }

    /**
     * Redraws all 25 thumbnails from filterIndex: the selected one shows a tick and every other
     * shows its own plain image. For filterIndex 3, thumbnail 3 shows tickhighlight, thumbnail 0
     * shows none, and the rest show effect1 to effect24 by number. Every case sets all 25, so an
     * earlier tick never lingers.
     */
    @SuppressLint({"NewApi"})
    public void updateFilterThumbnails() {
        switch (this.filterIndex) {
            // With no effect selected, thumbnail 0 gets the tickhighlight2 variant, and the 24
            // effect thumbnails show their plain images.
            case 0:
                this.filterThumb0.setImageResource(R.drawable.tickhighlight2);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 1:
                // Every nonzero case puts the none image back on thumbnail 0, replacing the
                // tickhighlight2 an earlier no-effect choice left there.
                this.filterThumb0.setImageResource(R.drawable.none);
                // Effect thumbnails use tickhighlight for the tick; only case 0 uses
                // tickhighlight2.
                this.filterThumb1.setImageResource(R.drawable.tickhighlight);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 2:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.tickhighlight);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 3:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.tickhighlight);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 4:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.tickhighlight);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 5:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.tickhighlight);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 6:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.tickhighlight);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 7:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.tickhighlight);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 8:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.tickhighlight);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 9:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.tickhighlight);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 10:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.tickhighlight);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 11:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.tickhighlight);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 12:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.tickhighlight);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 13:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.tickhighlight);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 14:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.tickhighlight);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 15:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.tickhighlight);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 16:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.tickhighlight);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 17:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.tickhighlight);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 18:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.tickhighlight);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 19:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.tickhighlight);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 20:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.tickhighlight);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 21:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.tickhighlight);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 22:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.tickhighlight);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 23:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.tickhighlight);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            case 24:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.tickhighlight);
                return;
            // Case 25 shows every plain image with no tick at all. onClick in this file assigns
            // only 0 to 24.
            case 25:
                this.filterThumb0.setImageResource(R.drawable.none);
                this.filterThumb1.setImageResource(R.drawable.effect1);
                this.filterThumb2.setImageResource(R.drawable.effect2);
                this.filterThumb3.setImageResource(R.drawable.effect3);
                this.filterThumb4.setImageResource(R.drawable.effect4);
                this.filterThumb5.setImageResource(R.drawable.effect5);
                this.filterThumb6.setImageResource(R.drawable.effect6);
                this.filterThumb7.setImageResource(R.drawable.effect7);
                this.filterThumb8.setImageResource(R.drawable.effect8);
                this.filterThumb9.setImageResource(R.drawable.effect9);
                this.filterThumb10.setImageResource(R.drawable.effect10);
                this.filterThumb11.setImageResource(R.drawable.effect11);
                this.filterThumb12.setImageResource(R.drawable.effect12);
                this.filterThumb13.setImageResource(R.drawable.effect13);
                this.filterThumb14.setImageResource(R.drawable.effect14);
                this.filterThumb15.setImageResource(R.drawable.effect15);
                this.filterThumb16.setImageResource(R.drawable.effect16);
                this.filterThumb17.setImageResource(R.drawable.effect17);
                this.filterThumb18.setImageResource(R.drawable.effect18);
                this.filterThumb19.setImageResource(R.drawable.effect19);
                this.filterThumb20.setImageResource(R.drawable.effect20);
                this.filterThumb21.setImageResource(R.drawable.effect21);
                this.filterThumb22.setImageResource(R.drawable.effect22);
                this.filterThumb23.setImageResource(R.drawable.effect23);
                this.filterThumb24.setImageResource(R.drawable.effect24);
                return;
            // Any other value returns without touching the thumbnails, which keep whatever they
            // showed before.
            default:
                return;
        }
    }

    /**
     * Calls super first, then forwards every result to the Facebook callback manager created in
     * initViews, so SDK flows started from this activity receive their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overrides back without calling super, so back alone never closes the screen. It opens a
     * non-cancelable confirmation dialog: Yes finishes the activity, and No only closes the
     * dialog. setCancelable(false) also keeps a back press or outside tap from dismissing the
     * dialog itself.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // finish closes only this activity.
                Final_View.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Handles thumbnail taps by view id. Each effect case builds the FilterTools filter for its
     * type and sets it on gpuImage, so the preview redraws. It then wraps the filter in a
     * FilterAdjuster, stores the thumbnail's number in filterIndex and redraws the strip. Cases
     * are sorted by id name, and the number follows the id word: R.id.nine gives ACV_LOMO and
     * filterIndex 9.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eight:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_KEAI);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                // filterIndex has to be set before updateFilterThumbnails, which reads it to place
                // the tick.
                this.filterIndex = 8;
                updateFilterThumbnails();
                return;
            case R.id.eighteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_AQUA);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 18;
                updateFilterThumbnails();
                return;
            case R.id.eleven:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_NUANXIN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 11;
                updateFilterThumbnails();
                return;
            case R.id.fifteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_CURVES01);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 15;
                updateFilterThumbnails();
                return;
            case R.id.five:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_GAOLENG);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 5;
                updateFilterThumbnails();
                return;
            case R.id.four:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_FUGU);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 4;
                updateFilterThumbnails();
                return;
            case R.id.fourteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_WENNUAN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 14;
                updateFilterThumbnails();
                return;
            case R.id.nine:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_LOMO);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 9;
                updateFilterThumbnails();
                return;
            case R.id.ninteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_ARROW);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 19;
                updateFilterThumbnails();
                return;
            case R.id.one:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_AIMEI);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 1;
                updateFilterThumbnails();
                return;
            case R.id.seven:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_JIAOPIAN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 7;
                updateFilterThumbnails();
                return;
            case R.id.seventeen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_CURVES03);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 17;
                updateFilterThumbnails();
                return;
            case R.id.six:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_HUAIJIU);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 6;
                updateFilterThumbnails();
                return;
            case R.id.sixteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_CURVES02);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 16;
                updateFilterThumbnails();
                return;
            case R.id.ten:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_MORENJIAQIANG);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 10;
                updateFilterThumbnails();
                return;
            case R.id.thirteen:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_RIXI);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 13;
                updateFilterThumbnails();
                return;
            case R.id.three:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_DANLAN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 3;
                updateFilterThumbnails();
                return;
            case R.id.twelve:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_QINGXIN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 12;
                updateFilterThumbnails();
                return;
            case R.id.twenty:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_BERRY);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 20;
                updateFilterThumbnails();
                return;
            case R.id.twentyfour:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_ZEEBRA);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 24;
                updateFilterThumbnails();
                return;
            case R.id.twentyone:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_GREEN);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 21;
                updateFilterThumbnails();
                return;
            case R.id.twentythree:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_YELLOW);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 23;
                updateFilterThumbnails();
                return;
            case R.id.twentytwo:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_MIXED);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 22;
                updateFilterThumbnails();
                return;
            case R.id.two:
                this.currentFilter = FilterTools.createFilter(this, FilterTools.FilterType.ACV_DANHUANG);
                this.gpuImage.setFilter(this.currentFilter);
                this.currentFilterWrapper = new FilterTools.FilterAdjuster(this.currentFilter);
                this.filterIndex = 2;
                updateFilterThumbnails();
                return;
            case R.id.zero:
                // Pass-through shader: removes any applied effect
                this.gpuImage.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
                // Unlike the effect cases, this leaves currentFilter and currentFilterWrapper
                // holding the previous effect's objects.
                this.filterIndex = 0;
                updateFilterThumbnails();
                return;
            // Taps from any other view using this listener are ignored.
            default:
                return;
        }
    }

    /**
     * Makes the window full screen without a title and inflates the layout. It then binds views,
     * creates the interstitial, and loads a native ad when online. Last, it attaches listeners to
     * the save, share, Instagram, Facebook and store buttons. initViews has to follow
     * setContentView because it looks up views from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final_view);
        initViews();
        // The interstitial is created with the id from string resources and released in onDestroy.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.facebookfullid));
        // Without a network no native ad is requested at all, and facebookNativeAd stays null.
        if (isNetworkAvailable()) {
            loadFacebookNativeAd();
        }
        // Final so the save listener can use the same database. Record 1 is stored here with title
        // pixel, and the title read back on the next line is discarded.
        final RatingsDatabase ratingsDatabase = new RatingsDatabase(this);
        ratingsDatabase.saveRating(new PageInfo(1, "pixel"));
        ratingsDatabase.findRating(1).getPageTitle();
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            // Renders the filtered image and watermarks it. When space allows, it saves the result
            // under a random name. It then shows the result, hides the filter panels and finishes
            // the EditImage activity. sharedBitmap is reassigned twice, ending as the watermarked
            // copy that later shares send.
            @Override
            public void onClick(View v) {
                try {
                    // getBitmapWithFilterApplied renders the current filter over the loaded image
                    // into a new bitmap, separate from the on-screen preview.
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                    sharedBitmap = filteredBitmap;
                    // Bitmap.createBitmap(Bitmap) turns the mutable bitmap from addWatermark into
                    // an immutable bitmap with the same pixels.
                    processedBitmap = Bitmap.createBitmap(addWatermark(getResources(), filteredBitmap));
                    sharedBitmap = processedBitmap;
                    // Require at least 5 MB of free external storage before saving
                    if (getAvailableMemory() >= 5242880L) {
                        // A random UUID as the file name gives each save its own file, while the
                        // share buttons reuse image.jpg.
                        String uuid = UUID.randomUUID().toString();
                        // saveImage points savedFile and imagePath at this new file; the next
                        // share replaces them when it writes image.jpg.
                        if (saveImage(uuid, 100, processedBitmap)) {
                            Toast.makeText(getApplicationContext(), "Save Success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(Final_View.this, "Not Enogh Memory To Save Images", Toast.LENGTH_LONG).show();
                    }
                    // Runs whether the save succeeded, failed or was skipped for lack of space, so
                    // the watermarked image is shown in every case.
                    finalView.setImageBitmap(processedBitmap);
                    // Hiding both panels ends effect picking on this screen.
                    filterLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    // Record 1 is written with title pixel again; the progress dialog appears when
                    // the title read back equals pixel.
                    ratingsDatabase.saveRating(new PageInfo(1, "pixel"));
                    if (ratingsDatabase.findRating(1).getPageTitle().equals("pixel")) {
                        showProgressDialog();
                    }
                    // Closes the activity referenced by the static EditImage.currentActivity.
                    EditImage.currentActivity.finish();
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError at any step only prints its trace, and steps already
                    // done stay done. If it strikes while watermarking, sharedBitmap already holds
                    // the filtered bitmap.
                    e.printStackTrace();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            // Saves sharedBitmap as image.jpg and opens the system chooser for any app that
            // accepts a JPEG.
            @Override
            public void onClick(View v) {
                // Writes sharedBitmap to Overlays/image.jpg, replacing the previous share file,
                // and stops with a toast when that fails.
                if (!saveImage("image", 100, sharedBitmap)) {
                    Toast.makeText(Final_View.this, "Save Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // shareText, which may be null, goes in as sms_body.
                shareIntent.putExtra("sms_body", shareText);
                shareIntent.setType("image/jpeg");
                // The caption is read at tap time, so edits made up to the tap are included in the
                // subject.
                caption = captionEditText.getText().toString();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - Overlays... " + caption);
                // From Android N on, handing a file: URI to another app throws
                // FileUriExposedException, so a FileProvider content URI is used with authority
                // <package name>.provider. When getPackageName returns com.telrania.overlays, that
                // authority is com.telrania.overlays.provider. Older versions get a plain file:
                // URI.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile) : Uri.parse("file:" + savedFile));
                // The chooser lets the user pick any app that accepts image/jpeg.
                startActivity(Intent.createChooser(shareIntent, "Share image by..."));
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            // Checks for a network, then the Instagram package, then a successful save to
            // image.jpg, with a toast for whichever fails first. The intent is then addressed to
            // Instagram alone through setPackage.
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (isPackageInstalled("com.instagram.android")) {
                        if (!saveImage("image", 100, sharedBitmap)) {
                            Toast.makeText(Final_View.this, "Save Failed", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage("com.instagram.android");
                        intent.setType("image/jpeg");
                        // Instagram receives shareText as the subject and nothing from the caption
                        // field.
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile) : Uri.parse("file:" + savedFile));
                        // No chooser is shown; the intent goes straight to the Instagram package.
                        startActivity(intent);
                        return;
                    }
                    Toast.makeText(Final_View.this, "Instagram is not installed", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            // Runs the same checks as the Instagram button, then uses resolveActivity to confirm
            // the Facebook app can take an image/jpeg send; otherwise the toast reports it
            // disabled. When it can, the picture is first posted through ShareApi and then the
            // Facebook app is opened with the saved file, so both paths run.
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (isPackageInstalled("com.facebook.katana")) {
                        // Like share and Instagram, this saves sharedBitmap, the captured picture
                        // or, after a save, the watermarked image.
                        if (!saveImage("image", 100, sharedBitmap)) {
                            Toast.makeText(Final_View.this, "Save Failed", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage("com.facebook.katana");
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile) : Uri.parse("file:" + savedFile));
                        // resolveActivity returns null when no component in the Facebook package
                        // accepts this intent.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            shareToFacebook();
                            startActivity(intent);
                            return;
                        }
                        Toast.makeText(Final_View.this, "Facebook App is Disabled", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(Final_View.this, "Facebook is not installed", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
            }
        });
        this.playStoreButton.setOnClickListener(new View.OnClickListener() {
            // Opens the store's developer page in whichever app handles the URL, but only when a
            // network is available.
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } else {
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Releases both ads before super. facebookNativeAd is null when onCreate found no network,
     * hence the null checks.
     */
    @Override
    protected void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.facebookNativeAd != null) {
            this.facebookNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * A cancelled Timer ends its background thread and cannot schedule again, which is why
     * onResume builds a new one each time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shake timer; onResume starts a new one.
        this.shakeTimer.cancel();
    }

    /**
     * Only calls super.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Starts a new Timer that shakes the store button right away and then every two seconds while
     * the screen is in the foreground. onPause cancels it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Shake the Play Store button every two seconds
            this.shakeTimer = new Timer();
            // schedule with delay 0 and period 2000 runs at about 0, 2000 and 4000 ms. Each run is
            // timed from the actual start of the previous one, so a late run pushes the later ones
            // back.
            this.shakeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the animation is posted to the
                    // UI thread, where view animations have to start.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playShakeAnimation();
                        }
                    });
                }
            }, 0L, 2000L);
        } catch (Exception e) {
            // Any exception while scheduling is printed, and resume carries on without the shake.
            e.printStackTrace();
        }
    }
}
