/*
 * Base for the app's Robolectric tests. It gives each test the application, grants permissions
 * before every test, and supplies helpers that start activities, pick drawer items, install fake
 * launchable packages and read the main list. Posted work runs only when the main looper is
 * advanced, which idle does, so start and drawerItem each add 400 ms of simulated time before a
 * test looks at the screen. nextStarted and the other queue reads consume Robolectric's record of
 * started intents, so each intent is seen once.
 */
package benchmark.apps.allsocial.networks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import benchmark.apps.allsocial.networks.activity.Benchmark_MainActivity_Aim;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts screens the way the app does, with the overlay and storage permissions that the main
 * screen asks for already granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper for the given time, which the ads and the fragment swaps wait for. */
    protected static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task due within that time,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, then makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle(400);
        return controller.get();
    }

    protected Benchmark_MainActivity_Aim startMain() {
        return start(Benchmark_MainActivity_Aim.class, null);
    }

    protected static void drawerItem(Activity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Flag 0 runs the item as a menu click would, through NavigationView's listener.
        nav.getMenu().performIdentifierAction(id, 0);
        idle(400);
    }

    /** Installs an app that a launcher can start. */
    protected void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // The package gets one activity named after it plus .Main, with a MAIN/LAUNCHER filter, so
        // launcher queries return it; for example, com.example.chat gets com.example.chat.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The list row that shows the given text. */
    protected static View row(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.app_list);
        // Only rows attached to the list are searched, so a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<View>();
            // The match is a case-insensitive contains, so "Chat" would also match a row showing
            // "Chatter"; the first matching row wins.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    protected static int imageRes(View row, int id) {
        // getCreatedFromResId is the resource id the drawable was loaded from, so callers compare
        // it with an R.mipmap id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The class name of the next activity that was started from the app, or null. */
    protected String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent with no component, such as an action-only one, also gives null. The intent is
        // taken off the queue either way.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
