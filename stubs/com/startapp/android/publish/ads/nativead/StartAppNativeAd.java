// Stand-in for the StartApp ad SDK, which is not served here: no native ad is loaded, so the list stays empty.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import java.util.ArrayList;

public class StartAppNativeAd {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

    public StartAppNativeAd(Context context) {
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
