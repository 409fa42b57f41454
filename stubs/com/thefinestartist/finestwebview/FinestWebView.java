// Small replacement for the FinestWebView library, which is not served here: show(url) opens
// FinestWebViewActivity, a screen with a WebView on that url.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
