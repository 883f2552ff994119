package com.facebook.share.model;

/**
 * Stands in for the Facebook SDK's SharePhotoContent (photos to post); nothing is posted here.
 */
public class SharePhotoContent {

    public static class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
