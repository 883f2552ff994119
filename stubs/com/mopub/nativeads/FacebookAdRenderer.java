package com.mopub.nativeads;

/**
 * Stands in for MoPub's FacebookAdRenderer (renders Facebook native ads through MoPub); no ad is rendered here.
 */
public class FacebookAdRenderer {

    public FacebookAdRenderer(ViewBinder viewBinder) {
    }
}
