package com.facebook.share;

import com.facebook.share.model.SharePhotoContent;

/**
 * Stands in for the Facebook SDK's ShareApi. No account is signed in here, so nothing is posted.
 */
public class ShareApi {

    public static void share(SharePhotoContent content, Object callback) {
    }
}
