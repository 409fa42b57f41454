// Stand-in for the Heli interstitial ad library, which is not served here. HeliLoadAd loads one blank ad and reports it
// on the main thread after the call returns.
package com.example.heliinteradlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class HeliInitAd {
    private HeliInterAdListener listener;

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
        this.listener = listener;
    }

    public void HeliLoadAd(Context context, String packageName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<InterItems> items = new ArrayList<InterItems>();
                items.add(new InterItems());
                if (listener != null) listener.onInterAdLoaded(items);
            }
        });
    }

    public interface HeliInterAdListener {
        void onInterAdReady(String title);

        void onInterAdError(String errormessage);

        void onInterAdLoaded(ArrayList<InterItems> data);
    }
}
