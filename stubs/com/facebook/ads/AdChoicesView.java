package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for Facebook Audience Network's AdChoicesView; it stays empty.
 */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
