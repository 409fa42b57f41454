/*
 * Shows a splash screen, starts OneSignal and counts a loading percentage until the main activity
 * takes over. A background thread sleeps 30 ms per loop and posts each step to the main thread,
 * where the counter is read, shown and incremented. Because the loop only checks the counter
 * before posting, it can post more steps than remain. The check inside each step discards those
 * extra steps, so the counter never passes size.
 */
package benchmark.apps.allsocial.networks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;

import com.onesignal.OneSignal;

public class Benchmark_SplashActivity_Aim extends AppCompatActivity {
    public static final int REQUEST_CODE = 101;

    private Activity activity;

    /**
     * Written only inside posted runnables on the main thread and read by the worker loop, so
     * volatile lets the loop see each increment.
     */
    private volatile int loading = 0;
    private int size = 101;
    private int version;
    private Runnable runnable;
    private TextView tv_Loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benchmark_activity_splash_aim);
        OneSignal.startInit(this).init();
        activity = this;
        tv_Loading = findViewById(R.id.splash_tv_loading);
        Handler handler = new Handler();
        // Every 30 ms this posts one step that shows "Loading....N%" and increments loading while
        // it is under size (101). At step 30, about 0.9 s in, the main activity starts and this
        // one finishes. The loop ends once loading reaches 101.
        runnable = new Runnable() {
            public void run() {
                while (loading < size) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            // Checked again because steps already queued may run after the counter
                            // has reached size.
                            if (loading < size) {

                                tv_Loading.setText("Loading...." + loading + "%");
                                if (loading == 30) {
                                    startMain();
                                    finish();
                                }
                                loading++;
                            }
                        }

                    });
                }
            }
        };
        new Thread(runnable).start();
    }

    private void startMain() {
        Intent intent = new Intent(this, Benchmark_MainActivity_Aim.class);
        startActivity(intent);
    }
}
