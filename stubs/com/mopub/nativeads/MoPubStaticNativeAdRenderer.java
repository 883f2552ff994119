package com.mopub.nativeads;

/**
 * Stands in for MoPub's MoPubStaticNativeAdRenderer (renders MoPub's own native ads); no ad is rendered here.
 */
public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
