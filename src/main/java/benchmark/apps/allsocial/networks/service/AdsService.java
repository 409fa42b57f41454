/*
 * Posts a runnable on a Handler of the thread that creates the service, to run one AD_INTERVAL
 * later. Each run starts Benchmark_BeautyActivity_Aim in a new task with type 1 and posts itself
 * again. onDestroy drops the pending run.
 */
package benchmark.apps.allsocial.networks.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import benchmark.apps.allsocial.networks.activity.Benchmark_BeautyActivity_Aim;

/**
 * While it runs, shows an interstitial every AD_INTERVAL through the beauty screen with type 1,
 * which the end screen only closes.
 */
public class AdsService extends Service {
    /**
     * In milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long AD_INTERVAL = 5 * 60 * 1000;
    private Handler handler = new Handler();

    private Runnable showAd = new Runnable() {
        @Override
        public void run() {
            Intent it = new Intent(AdsService.this, Benchmark_BeautyActivity_Aim.class);
            it.putExtra("type", 1);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            // Posting again after each start keeps one run pending at a time, about AD_INTERVAL
            // apart.
            handler.postDelayed(this, AD_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(showAd, AD_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Without this, the runnable would keep posting itself after the service is gone.
        handler.removeCallbacks(showAd);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
