/*
 * Registers a receiver for ACTION_SCREEN_OFF in onCreate and removes it in onDestroy, so the
 * receiver lives exactly as long as the service. Every screen-off starts
 * Benchmark_ScreenLockActivity_Aim.
 */
package benchmark.apps.allsocial.networks.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import benchmark.apps.allsocial.networks.activity.Benchmark_ScreenLockActivity_Aim;

/**
 * While it runs, the screen turning off brings up the lock screen, so that it is there when the
 * screen comes back on.
 */
public class LockScreenService extends Service {
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent it = new Intent(LockScreenService.this, Benchmark_ScreenLockActivity_Aim.class);
            // A start from a service context has no task to join, so it needs a new task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off broadcasts reach only receivers registered in code, which is why this is done
        // here and not in the manifest.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, and onCreate then registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound, only started.
        return null;
    }
}
