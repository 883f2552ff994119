package com.mopub.nativeads;

/**
 * Stands in for MoPub's GooglePlayServicesAdRenderer (renders AdMob native ads through MoPub); no ad is rendered here.
 */
public class GooglePlayServicesAdRenderer {

    public GooglePlayServicesAdRenderer(ViewBinder viewBinder) {
    }
}
