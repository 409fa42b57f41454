/*
 * Starts the activity that the package manager names as the app's launcher entry, runs the main
 * looper by hand until that screen asks to start another activity, then fully sets up the started
 * screen. It prints each new value of the splash's loading text, and then the main screen's
 * toolbar title, its three tab labels and every drawer item. A 10 s wall-clock deadline ends the
 * wait even if no activity is ever started.
 */
package benchmark.apps.allsocial.networks.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what its first screens show.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // Resolves whatever activity class the intent's component names, so the helper works for
        // both the splash and the screen it starts. A missing class throws ClassNotFoundException,
        // and an intent with no component fails with a NullPointerException.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created only, as the splash's own thread posts its steps in real time from onCreate on.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create().get();
        TextView loading = splash.findViewById(R.id.splash_tv_loading);
        String shown = "";
        long deadline = System.currentTimeMillis() + 10000;
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            // An idle looper means nothing has been posted yet, so the loop sleeps 5 ms instead of
            // spinning on the CPU.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                // Runs one task at a time so the text is compared after each task, and every value
                // the splash sets is printed once.
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (!shown.equals(loading.getText().toString())) {
                    shown = loading.getText().toString();
                    System.out.println("Splash: " + shown);
                }
            }
        }

        // If the deadline passed with nothing started, getNextStartedActivity gives null and
        // launch fails here.
        Activity main = launch(shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets 400 ms of delayed main-thread work run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("Main screen: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Tabs: " + ((TextView) main.findViewById(R.id.main_tv_home)).getText() + " | "
                + ((TextView) main.findViewById(R.id.main_tv_grid)).getText() + " | "
                + ((TextView) main.findViewById(R.id.main_tv_about)).getText());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
    }
}
