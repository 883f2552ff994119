/*
 * Shows a dialog that, when a network connection is present, inflates the native ad layout into
 * its adLayout and requests a MoPub native ad to fill it. onCreate sets the content view, checks
 * connectivity, adds the inflated ad view, looks up adContainer and only then calls loadNativeAd.
 * That method builds a listener, registers three renderers that share one ViewBinder, and starts
 * an asynchronous request. When the ad arrives, the listener renders it into adContainer, so
 * adContainer must already be set before the load callback runs.
 */
package com.telrania.overlays;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class NativeAdDialog extends Dialog {

    /**
     * adLayout is the host view from the dialog's own layout; adContainer is the outer view of the
     * inflated ad layout. Both are assigned in onCreate.
     */
    RelativeLayout adLayout,adContainer;
    LayoutInflater inflater;

    Context context;
    /**
     * Replaced by a new loader each time loadNativeAd runs.
     */
    MoPubNative adLoader;

    public NativeAdDialog(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * True only when an active network exists and reports connected; with no active network,
     * getActiveNetworkInfo gives null and this returns false.
     */
    private boolean hasNetwork() {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public void loadNativeAd() {

        MoPubNative.MoPubNativeNetworkListener mopubNetworkListener=new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                System.out.println("native mopu loaded ");
                // The steps run in order: the container gets a yellow background, the ad view is
                // created against adLayout, then it is rendered into adContainer and prepared on
                // it.
                adContainer.setBackgroundColor(Color.YELLOW);
                nativeAd.createAdView(context, adLayout);
                nativeAd.renderAdView(adContainer);
                nativeAd.prepare(adContainer);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                System.out.println("error native mopu "+errorCode);
            }
        };

        // The ad unit id is read from a string resource.
        adLoader=new MoPubNative(context, context.getString(R.string.stickernativemopubid), mopubNetworkListener);


        // Maps each ad asset to a view id in native_admopub. The same binder goes to all three
        // renderers, so an ad from any of them fills the same views.
        ViewBinder viewBinder=new ViewBinder.Builder(R.layout.native_admopub)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer=new MoPubStaticNativeAdRenderer(viewBinder);
        adLoader.registerAdRenderer(moPubStaticNativeAdRenderer );

        FacebookAdRenderer fbAdRenderer=new FacebookAdRenderer(viewBinder);
        adLoader.registerAdRenderer(fbAdRenderer);

        GooglePlayServicesAdRenderer admobAdRenderer=new GooglePlayServicesAdRenderer(viewBinder);
        adLoader.registerAdRenderer(admobAdRenderer);

        // The request carries this fixed location.
        Location exampleLocation = new Location("example_location");
        exampleLocation.setLatitude(22.0);
        exampleLocation.setLongitude(84.0);
        exampleLocation.setAccuracy(100.0f);

        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        // The keywords, location and wanted assets go into one request; makeRequest returns at
        // once and the result arrives in the listener.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(exampleLocation)
                .desiredAssets(desiredAssets)
                .build();
        adLoader.makeRequest(requestParameters);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.customdialog);
        adLayout=(RelativeLayout)findViewById(R.id.adLayout);

        inflater= LayoutInflater.from(context);


        // With no network, nothing is inflated and no ad is requested, so the dialog shows only
        // its base layout.
        if (hasNetwork()) {
            // attachToRoot is false, so adLayout supplies the layout params and the view is added
            // explicitly on the next line.
            RelativeLayout native_content = (RelativeLayout) inflater.inflate(
                    R.layout.native_admopub, adLayout, false);
            adLayout.addView(native_content);
            // Looked up after addView, so the dialog's findViewById can reach the inflated view.
            adContainer =(RelativeLayout)findViewById(R.id.native_outer_view);
            loadNativeAd();
        }


    }




}
