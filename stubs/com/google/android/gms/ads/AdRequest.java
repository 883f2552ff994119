package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' AdRequest (what a banner load asks for); nothing is asked here.
 */
public class AdRequest {

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
