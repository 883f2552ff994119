package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for MoPub's MoPubNative. No ad network is reachable here: every request ends, on the
 * main looper, in the listener's onNativeFail (no fill).
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** Takes a MoPubStaticNativeAdRenderer, FacebookAdRenderer or GooglePlayServicesAdRenderer. */
    public void registerAdRenderer(Object renderer) {
    }

    /**
     * Parameters are ignored; MoPub sends them with the request.
     */
    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }
}
