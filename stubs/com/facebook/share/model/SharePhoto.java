package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stands in for the Facebook SDK's SharePhoto (a photo to post); nothing is posted here.
 */
public class SharePhoto {

    public static class Builder {
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
