/*
 * Shows a full-screen AdMob interstitial as a pass-through step, then hands off to
 * Benchmark_EndActivity_Aim. onCreate reads the type and package extras and starts the ad load.
 * The listener decides when to move on: a loaded ad is shown at once, and either closing it or a
 * failed load calls OpenEndActivity. If the load neither succeeds nor fails, the screen stays
 * where it is.
 */
package benchmark.apps.allsocial.networks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import benchmark.apps.allsocial.networks.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Benchmark_BeautyActivity_Aim extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private int type;
    private String packageName;
    private String adsFullId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benchmark_smile_fragment_aim);
        // Defaults to 0 when the extra is missing, and 0 is the value the end screen treats as
        // "open the package".
        type = getIntent().getIntExtra("type", 0);
        packageName = getIntent().getStringExtra("package");
        Log.d("DHSSSS 0", type + " ");


        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, not from Benchmark_Aim_const.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        OpenEndActivity();
                    }

                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        OpenEndActivity();
                    }
                });


    }
    

    /**
     * Forwards type and package unchanged, then finishes, so Back from the end screen does not
     * return here.
     */
    private void OpenEndActivity() {
        Intent itnt = new Intent(this, Benchmark_EndActivity_Aim.class);
        itnt.putExtra("type", type);
        itnt.putExtra("package", packageName);
        startActivity(itnt);
        finish();
    }
}
