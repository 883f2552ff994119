package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

/**
 * Stands in for MoPub's RequestParameters (targeting of a native ad request); no request goes
 * out here.
 */
public class RequestParameters {

    public enum NativeAdAsset {
        TITLE, TEXT, MAIN_IMAGE, ICON_IMAGE, CALL_TO_ACTION_TEXT
    }

    public static class Builder {
        public Builder keywords(String keywords) {
            return this;
        }

        public Builder location(Location location) {
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        /**
         * Keeps none of the set values, unlike MoPub's.
         */
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
