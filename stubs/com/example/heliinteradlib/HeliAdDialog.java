// Stand-in for the Heli interstitial ad library, which is not served here. showHeliInter shows a blank ad that closes
// at once, reporting onInterDismiss on the main thread after the call returns.
package com.example.heliinteradlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HeliAdDialog {
    private HeliAdDismissListener listener;

    public HeliAdDialog(Context context) {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener listener) {
        this.listener = listener;
    }

    public void showHeliInter() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterDismiss("");
            }
        });
    }

    public interface HeliAdDismissListener {
        void onInterDismiss(String title);
    }
}
