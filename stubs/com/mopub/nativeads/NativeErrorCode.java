package com.mopub.nativeads;

/**
 * Stands in for MoPub's NativeErrorCode: why a native ad request failed.
 */
public enum NativeErrorCode {
    /**
     * The only code here; MoPub's enum has many.
     */
    NETWORK_NO_FILL
}
