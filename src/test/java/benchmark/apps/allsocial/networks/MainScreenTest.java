/*
 * Checks the splash screen's progress count and hand-off, and what the main screen sets up: the
 * title, home fragment, drawer menu, ongoing notification and started services, plus tab colours,
 * the hamburger button and the back key. The splash runs a real thread that posts progress to the
 * main looper, so its test mixes real sleeps with running the Robolectric looper by hand. The
 * other tests start the main screen and read its views, fragments and Robolectric's records.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.activity.Benchmark_MainActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_SplashActivity_Aim;
import benchmark.apps.allsocial.networks.fragment.FreeAppFragment;
import benchmark.apps.allsocial.networks.fragment.HomeFragment;
import benchmark.apps.allsocial.networks.service.AdsService;
import benchmark.apps.allsocial.networks.service.AppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

    /** Runs the splash's steps, which its thread posts in real time, until it shows the text. */
    private static void runSplashUntil(TextView loading, String text) throws InterruptedException {
        // Runs one posted task at a time and sleeps 5 ms of real time whenever the queue is empty
        // so the thread can post more. After 10 s it gives up, and the assertion reports the text
        // reached.
        long deadline = System.currentTimeMillis() + 10000;
        while (!loading.getText().toString().equals(text) && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(text, loading.getText().toString());
    }

    @Test
    public void splashCountsThenOpensTheMainScreenAndStopsCounting() throws Exception {
        // Only create is run; the counting thread is expected to start from it.
        ActivityController<Benchmark_SplashActivity_Aim> splash = Robolectric.buildActivity(Benchmark_SplashActivity_Aim.class).create();
        TextView loading = splash.get().findViewById(R.id.splash_tv_loading);
        // At 30% the splash has already started the main screen and is finishing, yet the count
        // keeps going.
        runSplashUntil(loading, "Loading....30%");
        assertEquals(Benchmark_MainActivity_Aim.class.getName(), nextStarted());
        assertTrue(splash.get().isFinishing());

        runSplashUntil(loading, "Loading....100%");
        // The sleeps and the idle let any final post arrive and run. An idle looper afterwards
        // means the thread posted nothing more after 100%.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // the counting thread has ended
    }

    @Test
    public void mainScreenShowsTitleHomeListNotificationAndServices() {
        Benchmark_MainActivity_Aim main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(9, ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().size());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 must carry this title, open the main screen and be ongoing.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Start the VideoCall", shadowOf(notification).getContentTitle());
        assertEquals(Benchmark_MainActivity_Aim.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The queue is read in order, so AppService is expected to start before AdsService.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchColoursAndHamburgerOpensTheDrawer() {
        Benchmark_MainActivity_Aim main = startMain();
        TextView home = main.findViewById(R.id.main_tv_home);
        TextView grid = main.findViewById(R.id.main_tv_grid);
        int white = main.getResources().getColor(R.color.white);
        int lblue = main.getResources().getColor(R.color.lblue);
        // At start the home tab's label is white and the grid tab's is light blue; each tap swaps
        // the colours and the fragment in the frame.
        assertEquals(white, home.getCurrentTextColor());
        assertEquals(lblue, grid.getCurrentTextColor());

        main.findViewById(R.id.main_layout_grid).performClick();
        idle(400);
        assertEquals(lblue, home.getCurrentTextColor());
        assertEquals(white, grid.getCurrentTextColor());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FreeAppFragment);

        main.findViewById(R.id.main_layout_home).performClick();
        idle(400);
        assertEquals(white, home.getCurrentTextColor());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The toolbar's navigation button is its ImageButton child; clicking it asks the drawer to
        // open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        // 30 rounds of 20 ms give 600 ms of simulated time for the slide to finish.
        for (int i = 0; i < 30; i++) {
            idle(20);
            drawer.computeScroll(); // a frame of the slide animation, which nothing draws here
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void optionsMenuAndBackFinish() {
        Benchmark_MainActivity_Aim main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(main.onCreateOptionsMenu(toolbar.getMenu()));
        // With the drawer closed, back finishes the main screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
