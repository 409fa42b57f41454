/*
 * Fills the screen with a WebView made in code, with no layout resource, and loads the address
 * held in Benchmark_Aim_const.PRIVACY_POLICY.
 */
package benchmark.apps.allsocial.networks.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the privacy policy page.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Benchmark_Aim_const.PRIVACY_POLICY);
    }
}
