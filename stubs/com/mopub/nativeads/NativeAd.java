package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for MoPub's NativeAd, the ad a MoPubNative request delivers; no request succeeds
 * here, so none is ever made.
 */
public class NativeAd {

    private NativeAd() {
    }

    /**
     * Null here; MoPub inflates a view.
     */
    public View createAdView(Context context, ViewGroup parent) {
        return null;
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }
}
