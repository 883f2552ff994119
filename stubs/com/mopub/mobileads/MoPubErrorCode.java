package com.mopub.mobileads;

/**
 * Stands in for MoPub's MoPubErrorCode: why an interstitial failed.
 */
public enum MoPubErrorCode {
    /**
     * Only NO_FILL here; the library has more codes.
     */
    NO_FILL
}
