/*
 * Polls on a Handler. Each run asks UsageStatsManager for the last MOVE_TO_FOREGROUND event of the
 * past 10 s and compares its package with frontPackage. On a change to a package stored with state
 * 1, and only while a PIN is stored, it starts Benchmark_LockAppActivity_Aim with the package as
 * an extra.
 */
package benchmark.apps.allsocial.networks.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import benchmark.apps.allsocial.networks.activity.Benchmark_LockAppActivity_Aim;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.sqlite.DBHelper;

/**
 * Checks about once a second which app is in the front. When a locked app comes to the front and
 * a PIN is stored, the unlock screen is started for it. This app's own screens are not a change of
 * front app, so an app unlocked there is not asked for again until another app has been in front.
 */
public class AppService extends Service {
    private static final long CHECK_INTERVAL = 1000;
    private Handler handler = new Handler();
    private DBHelper db;
    private UsageStatsManager usageStatsManager;
    /**
     * The last front package seen other than this app. It starts empty, so the first package seen
     * counts as a change.
     */
    private String frontPackage = "";

    private Runnable checkFrontApp = new Runnable() {
        @Override
        public void run() {
            String front = getFrontPackage();
            // A null result means no move to the front in the window, and frontPackage is kept. An
            // app that stays in front for more than 10 s is therefore not asked for again.
            if (front != null && !front.equals(getPackageName()) && !front.equals(frontPackage)) {
                // Updated before the lock check, so an app that becomes locked while in front is
                // checked only on its next return to the front.
                frontPackage = front;
                if (isLocked(front) && db.CheckPass()) {
                    Intent it = new Intent(AppService.this, Benchmark_LockAppActivity_Aim.class);
                    it.putExtra("package", front);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }
            }
            // Posted again in every case, so polling goes on until onDestroy removes it.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DBHelper(this);
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        // post runs the first check at once instead of after CHECK_INTERVAL.
        handler.post(checkFrontApp);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkFrontApp);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The app of the last move to the front in the past 10 s, or null when there was none.
     */
    private String getFrontPackage() {
        long time = System.currentTimeMillis();
        // Queries the window from 10000 ms ago up to now.
        UsageEvents events = usageStatsManager.queryEvents(time - 1000 * 10, time);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events are read in time order, so the last match wins. For example, moves to A and
            // then to B give B.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        return front;
    }

    private boolean isLocked(String packageName) {
        // Scans every stored row on each call. A package that is not stored counts as unlocked.
        for (EntityInstallInfo info : db.GetAllPackage()) {
            if (info.getPackageName().equals(packageName)) {
                // package is the table's primary key, so the first match is the only one.
                return info.getState() == 1;
            }
        }
        return false;
    }
}
