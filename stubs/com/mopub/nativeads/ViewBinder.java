package com.mopub.nativeads;

/**
 * Stands in for MoPub's ViewBinder (which layout ids a native ad fills); no ad fills them here.
 */
public class ViewBinder {

    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        /**
         * Keeps none of the set ids, unlike MoPub's.
         */
        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
