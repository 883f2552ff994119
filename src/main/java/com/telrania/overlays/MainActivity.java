/*
 * Runs the app's start screen. It asks for storage and camera permissions, loads one native ad
 * into a shared container (Facebook first, MoPub if that fails), and fetches a promo list through
 * a Parse lookup followed by a Volley JSON request, which then fills a grid of banners. The start
 * button shows a preloaded interstitial when one is ready, with a MoPub interstitial as the
 * fallback, and each path leads on to Preview_Activity. A Timer started in onResume and cancelled
 * in onPause pulses the two buttons every two seconds, while the "more apps" text repeats its
 * slide animation five seconds after each run ends. The network-dependent loads start only if a
 * connected network exists when the activity is created.
 */
package com.telrania.overlays;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements Animation.AnimationListener {
    /**
     * This field is static, so its value outlives the activity. It is reassigned by
     * loadInterstitialAd on every onCreate and read by the start button, which expects it to be
     * set already.
     */
    public static InterstitialAd interstitialAd;
    /**
     * This is assigned only from the Facebook interstitial's error callback, so it can still be
     * null when the start button is tapped.
     */
    public static MoPubInterstitial mopubInterstitial;
    public ArrayList<AppSetting> promoBanners;
    /**
     * This holds the list last handed to showPromoBanners, which is the same list that backs the
     * grid's adapter.
     */
    public ArrayList<AppXml> promoApps;
    /**
     * This is overwritten twice on every pulse, first with scale_in and then with scale_out.
     */
    Animation animation;
    LayoutInflater inflater;
    ImageView flashScreen;
    /**
     * This code identifies the permission request made in onCreate when its result comes back.
     */
    int permissionRequestCode = 1;
    /**
     * All three permissions are checked and requested together, and hasPermissions fails if any
     * one of them is missing.
     */
    String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    Button startButton;
    Button macButton;
    private GridView iconGridView;
    /**
     * This list is rebuilt from scratch on every promo JSON response.
     */
    private ArrayList<AppXml> promoItems;
    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    RelativeLayout mopubOuterView;
    RelativeLayout mopubAdContainer;
    MoPubNative mopubNative;
    /**
     * This is set from the Parse file's URL just before it is passed to requestPromoJson.
     */
    private String jsonFileUrl;
    TextView moreAppsText;
    private Timer timer;

    /**
     * The activity is this animation's listener, so onAnimationEnd restarts it after each run.
     */
    private Animation slideAnimation;

    /**
     * Fetches the promo JSON and keeps each package entry that has a packageId other than one
     * fixed id, then shows the kept entries as banners. The imageUrl base is prefixed onto
     * imageNew and icon, so a base of "B/" and an icon of "a.png" give "B/a.png". Other fields are
     * copied as they are, and an absent key leaves its field unset.
     */
    private void requestPromoJson(String url) {

        // This is a GET request with no request body, and the listeners below receive the parsed
        // object or the error.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MainActivity", response.toString());

                        try {
                            promoItems = new ArrayList<AppXml>();
                            // Like the other getString and getJSONObject calls here, this throws
                            // JSONException when the key is absent, and the catch then drops the
                            // whole response without changing the banners.
                            String imageUrl = response.getString("imageUrl");
                            // The value is discarded, so the call's only effect is that a missing
                            // changeTag aborts parsing.
                            response.getString("changeTag");

                            JSONArray packagesList = response.getJSONObject("promoPackages").getJSONArray("packages");
                            System.out.println("LLLLLLL" + packagesList.length());
                            for (int i = 0; i < packagesList.length(); i++) {
                                AppXml xml = new AppXml();
                                JSONObject pkgsObj = packagesList.getJSONObject(i);

                                // An entry without a packageId is skipped, and so is the single
                                // package id excluded on the next line.
                                if (pkgsObj.has("packageId")) {
                                    if (!pkgsObj.getString("packageId").equals("com.telrania.womenDesigner")) {
                                        if (pkgsObj.has("imageNew")) {
                                            xml.setImageNew(imageUrl + pkgsObj.getString("imageNew"));
                                        }
                                        if (pkgsObj.has("promoApp")) {
                                            xml.setPromoApp(pkgsObj.getString("promoApp"));
                                        }
                                        if (pkgsObj.has("refCode")) {
                                            xml.setRefCode(pkgsObj.getString("refCode"));
                                        }
                                        if (pkgsObj.has("icon")) {
                                            xml.setIcon(imageUrl + pkgsObj.getString("icon"));
                                        }
                                        if (pkgsObj.has("cta")) {
                                            xml.setCta(pkgsObj.getString("cta"));
                                        }
                                        if (pkgsObj.has("version")) {
                                            xml.setVersion(pkgsObj.getString("version"));
                                        }
                                        if (pkgsObj.has("packageDesc")) {
                                            xml.setPackageDesc(pkgsObj.getString("packageDesc"));
                                        }
                                        if (pkgsObj.has("packageId")) {
                                            xml.setPackageId(pkgsObj.getString("packageId"));
                                        }
                                        if (pkgsObj.has("packageName")) {
                                            xml.setPackageName(pkgsObj.getString("packageName"));
                                        }
                                        if (pkgsObj.has("framesType")) {
                                            xml.setFramesType(pkgsObj.getString("framesType"));
                                        }

                                        // The list keeps the order of the JSON array, minus any
                                        // skipped entries.
                                        promoItems.add(xml);
                                        System.out.println("IMG LIST" + String.valueOf(promoItems));
                                    }
                                }
                            }
                            // The grid is changed inside this runnable, so the banner update runs
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty result leaves the grid's current adapter untouched.
                                    if (promoItems.size() != 0) {
                                        showPromoBanners(promoItems);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs the error and shows its message in a toast. Nothing
                // retries it, and the grid stays as it was.
                VolleyLog.d("MainActivity", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Returns false at the first permission that has not been granted, and an empty list gives
     * true. Below Android M, or when context or permissions is null, it returns true without
     * checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each call runs on the UI thread once per timer tick. Every startAnimation call replaces the
     * view's current animation, so both buttons end each tick running scale_out.
     */
    private void pulseButtons() {
        animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_in);

        startButton.startAnimation(animation);
        macButton.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_out);
        startButton.startAnimation(animation);
        macButton.startAnimation(animation);
    }

    /**
     * Loads a Facebook native ad into native_ad_container. On success the ad layout is inflated
     * and bound; on failure the MoPub native layout goes into the same container and a MoPub
     * request starts.
     */
    private void loadFacebookNativeAd() {

        nativeAd = new NativeAd(this, getString(R.string.facebookmainnativeid));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This detaches the ad from any views registered earlier, before it is registered
                // again at the end of this callback.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // The layout is inflated with attachToRoot set to false, so its layout params come
                // from the container, and it is then added by hand.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                // Set the text for title, social context, body and link
                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);

                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // The icon image is downloaded in the background and shown in the ImageView once
                // it arrives.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                // Add the AdChoices icon
                nativeAdMedia.setNativeAd(nativeAd);
                // This lookup goes through the activity, which searches the whole view tree,
                // including the ad view just added.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button are registered as clickable, so
                // taps elsewhere in the container do not count as ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer,clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                mopubAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);

                inflater = LayoutInflater.from(MainActivity.this);
                RelativeLayout relativeAdLayout = (RelativeLayout) inflater.inflate(R.layout.native_admopub, mopubAdContainer, false);
                mopubAdContainer.addView(relativeAdLayout);
                // This lookup runs after addView, so a view with this id inside the just-inflated
                // layout can be found.
                mopubOuterView = (RelativeLayout) findViewById(R.id.native_outer_view);
                loadMopubNativeAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Shows the promo entries in the grid through a new BannerAdapter. The same list also becomes
     * promoApps.
     */
    public void showPromoBanners(ArrayList<AppXml> promoItems) {
        promoApps = promoItems;
        BannerAdapter bannerAdapter = new BannerAdapter(this, R.layout.ad_banner_layout, promoApps);
        // This passes the same list the constructor already received, so ArrayAdapter's count and
        // getView's items field still refer to one list.
        bannerAdapter.updateItems(promoApps);
        iconGridView.setAdapter(bannerAdapter);
    }

    /**
     * Binds each promo entry to a row that shows a banner image, an icon, a description and a
     * call-to-action button. Tapping the banner image, the row layout or the button opens the
     * store page for the entry's packageId, but only when its promoApp value is "1".
     */
    public class BannerAdapter extends ArrayAdapter<AppXml> {


        private Context context;
        private int layoutResId;
        /**
         * getView reads entries from this field, while the row count comes from ArrayAdapter's own
         * list, so the two agree only while both refer to the same list.
         */
        private ArrayList<AppXml> items = new ArrayList<>();

        public BannerAdapter(Context context, int layoutResourceId, ArrayList<AppXml> items) {
            super(context, layoutResourceId, items);
            this.context = context;
            this.layoutResId = layoutResourceId;
            this.items = items;
        }

        /**
         * This replaces only this field, not the list ArrayAdapter counts from, and then asks the
         * grid to redraw.
         */
        public void updateItems(ArrayList<AppXml> newItems) {
            items = newItems;
            notifyDataSetChanged();

        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View row = convertView;
            BannerViewHolder holder = null;

            // A recycled row reuses its holder. A new row is inflated with attachToRoot set to
            // false, because the GridView adds it itself.
            if (row == null) {

                // The context is cast to Activity here, so the adapter must be built with an
                // Activity.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResId, parent, false);
                holder = new BannerViewHolder();

                holder.bannerLayout = (LinearLayout) row.findViewById(R.id.banner_layout);
                holder.bannerIcon = (ImageView) row.findViewById(R.id.banner_icon_imageview);
                holder.icon = (ImageView) row.findViewById(R.id.icon);
                holder.ctaButton = (Button) row.findViewById(R.id.cta);
                holder.packageDescText = (TextView) row.findViewById(R.id.packageDesc);

                row.setTag(holder);
            } else {
                holder = (BannerViewHolder) row.getTag();
            }


            // The entry is final so the click listeners below capture this row's entry. The
            // listeners are set again on every bind, so a recycled row never opens the previous
            // entry's package.
            final AppXml appXml = items.get(position);
            holder.ctaButton.setText(appXml.getCta());
            holder.packageDescText.setText(appXml.getPackageDesc());
            // Picasso loads each URL asynchronously, and a new load into a reused ImageView
            // replaces the earlier request for that view.
            Picasso.with(context).load(appXml.getImageNew()).into(holder.bannerIcon);
            Picasso.with(context).load(appXml.getIcon()).into(holder.icon);


            holder.bannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any promoApp value other than "1" makes the tap do nothing.
                    if (appXml.getPromoApp().equals("1")) {
                        String nativePackage = appXml.getPackageId();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativePackage + "&hl=en"));
                        startActivity(intent);
                    }
                }
            });
            holder.bannerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (appXml.getPromoApp().equals("1")) {
                        String nativePackage = appXml.getPackageId();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativePackage + "&hl=en"));
                        startActivity(intent);
                    }
                }
            });

            holder.ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (appXml.getPromoApp().equals("1")) {
                        String nativePackage = appXml.getPackageId();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativePackage + "&hl=en"));
                        startActivity(intent);
                    }
                }
            });


            return row;
        }


        /**
         * The holder caches the row's child views in the row's tag, so findViewById runs only when
         * a row is first inflated.
         */
        class BannerViewHolder {
            LinearLayout bannerLayout;
            ImageView bannerIcon;
            ImageView icon;
            TextView packageDescText;
            Button ctaButton;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Looks up the first Parse "AppXML" object whose refCode equals a fixed value and reads its
     * jsonFile URL in the background callback. It then requests the promo JSON if the device is
     * online at that moment.
     */
    public void fetchJsonFileUrl() {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");

            // Only these two keys are fetched from the matching object.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));

            query.whereEqualTo("refCode", 539);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    try {
                        // Any lookup error, such as finding no matching object, ends the lookup
                        // with no message.
                        if (e == null) {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                // A missing or non-file jsonFile ends the lookup with a toast,
                                // and no promo JSON is requested.
                                ParseFile localXmlFile = (ParseFile) object.get("jsonFile");
                                jsonFileUrl = localXmlFile.getUrl();
                            } catch (Exception ex) {
                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            System.out.println("PARSEOBJECTURLLL" + jsonFileUrl);
                            // The network is checked again because this callback runs later than
                            // the check in onCreate.
                            if (isNetworkAvailable()) {
                                requestPromoJson(jsonFileUrl);

                            }
                        }

                    } catch (IllegalStateException ex) {
                        Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            // This catch covers only exceptions thrown while building or starting the query;
            // failures of the lookup itself arrive in the callback.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a MoPub native ad that fills the native_admopub layout. The listener draws into
     * mopubAdContainer and mopubOuterView, which the Facebook error path sets first.
     */
    public void loadMopubNativeAd() {
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            // When an ad loads, its view is created in the container, filled with the ad's data,
            // and then registered for impressions and clicks, in that order.
            @Override
            public void onNativeLoad(final com.mopub.nativeads.NativeAd nativeAd) {
                // Set a background on the view.
                mopubOuterView.setBackgroundColor(Color.YELLOW);

                // Create the view.
                nativeAd.createAdView(MainActivity.this, mopubAdContainer);

                // Render the nativeAd. This will populate the associated View with the ad's data.
                nativeAd.renderAdView(mopubOuterView);

                // pass nativeAd the top level view so it can register for user impressions and click handlers.
                nativeAd.prepare(mopubOuterView);
            }

            // A failed request leaves the layout that was already inflated in place and empty.
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        };
        mopubNative = new MoPubNative(this, getString(R.string.mainnativemopubid), listener);
        // One binder maps the layout's view ids to ad parts. The same binder goes to all three
        // renderers, so an ad from any of those sources fills the same views.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_admopub)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        mopubNative.registerAdRenderer(moPubAdRenderer);
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(viewBinder);
        mopubNative.registerAdRenderer(facebookAdRenderer);

        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);

        // The same fixed location and keywords are sent with every request.
        Location exampleLocation = new Location("example_location");
        exampleLocation.setLatitude(22);
        exampleLocation.setLongitude(84);
        exampleLocation.setAccuracy(100);

        // These are the ad parts that the bound layout has views for.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(exampleLocation)
                .desiredAssets(desiredAssets)
                .build();

        // The request is asynchronous, and its result arrives in the listener above.
        mopubNative.makeRequest(mRequestParameters);
    }

    /**
     * Creates and preloads a Facebook interstitial that the start button shows later. Closing it
     * opens Preview_Activity, and a load error switches to loadMopubInterstitial.
     */
    public void loadInterstitialAd() {
        // Create the interstitial ad
        interstitialAd = new InterstitialAd(this, getString(R.string.facebookfullid));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent previewIntent = new Intent(MainActivity.this, Preview_Activity.class);
                startActivity(previewIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                System.out.println("facebook native error " + adError.getErrorMessage());
                loadMopubInterstitial();
            }

            // A loaded ad is not shown here; it is shown only when the start button finds
            // isAdLoaded true.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Loads the fallback MoPub interstitial. Until it reports ready, the start button opens
     * Preview_Activity directly.
     */
    public void loadMopubInterstitial() {
        mopubInterstitial = new MoPubInterstitial(this, getString(R.string.fullmopubid));
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            // A failure is only logged, so isReady stays false and the start button goes straight
            // to the preview.
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                System.out.println("mopub native error " + errorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            // Closing this ad leads on to Preview_Activity, the same as on the Facebook path.
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                Intent previewIntent = new Intent(MainActivity.this, Preview_Activity.class);
                startActivity(previewIntent);
            }
        });
        mopubInterstitial.load();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Called when slideAnimation ends. After 5000 ms the same animation starts again on the text,
     * and its end calls this method again, so the slide repeats with a five-second pause between
     * runs.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler is created on the main thread here, so the delayed restart also runs on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moreAppsText.startAnimation(slideAnimation);
            }
        }, 5000);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // The permission request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        if (!hasPermissions(MainActivity.this, requiredPermissions)) {
            ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
        }
        // These lookups must come after setContentView, because the views exist only once the
        // layout has been set.
        startButton = (Button) findViewById(R.id.start);
        macButton = (Button) findViewById(R.id.macho);
        flashScreen = (ImageView) findViewById(R.id.flashscreen);
        iconGridView = (GridView) findViewById(R.id.iconGridView);
        moreAppsText = (TextView) findViewById(R.id.moreappstext);
        Typeface moreAppsFont = Typeface.createFromAsset(getAssets(), "KoolBean.ttf");

        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
        slideAnimation.setAnimationListener(this);
        moreAppsText.setTypeface(moreAppsFont);
        // setAnimation schedules slideAnimation for the text's next draw, and its end starts the
        // repeat loop in onAnimationEnd.
        moreAppsText.setAnimation(slideAnimation);
        promoBanners = new ArrayList<>();

        // Without a connection the flash screen stays visible, and neither the native ad nor the
        // promo list is fetched. The interstitial below is requested either way.
        if (isNetworkAvailable()) {
            flashScreen.setVisibility(View.GONE);
            loadFacebookNativeAd();
            fetchJsonFileUrl();
        }

        // This must run before the start button can be tapped, because the click handler uses
        // interstitialAd without a null check.
        loadInterstitialAd();


        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order of preference is a loaded Facebook interstitial, then a ready MoPub
                // interstitial, then Preview_Activity directly. Both ads open the preview when
                // they are dismissed.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // The MoPub fallback only exists after the Facebook interstitial failed
                    if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                        mopubInterstitial.show();
                    } else {
                        Intent previewIntent = new Intent(MainActivity.this, Preview_Activity.class);
                        startActivity(previewIntent);

                    }
                }
            }
        });

        macButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // This returns null when no app with that package is installed. In that case the
                // store page opens instead, but only when the device is online.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.telrania.macho");

                if (intent != null) {
                    // The app is installed, start the launcher intent
                    startActivity(intent);
                } else {
                    if (isNetworkAvailable()) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrania.macho&hl=en"));
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            try {
                // A new Timer starts on each resume; onPause cancels it.
                timer = new Timer();
                // The task first runs at once and then every 2000 ms on the Timer's own thread,
                // which is why pulseButtons is posted to the UI thread.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pulseButtons();
                            }

                        });
                    }
                }, 0, 2000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops the pulses while the activity is not in front. A cancelled Timer cannot
        // schedule again, so onResume creates a new one.
        timer.cancel();
    }

}
