/*
 * Covers what the navigation drawer's items and the grid tab do. The lock-screen and notification
 * switches save their choice in the "setting" preferences and start or stop work; the grid lists
 * the networks; other items open the gift, share, privacy and rate pages. Each test opens a main
 * screen, picks items with drawerItem, and reads the results from Robolectric's records of started
 * activities and services, the notification manager and the preferences.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.activity.Benchmark_Aim_const;
import benchmark.apps.allsocial.networks.activity.Benchmark_MainActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Privacy_Policy_activity;
import benchmark.apps.allsocial.networks.lockscreen.LockScreenService;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import gifts.helsy.new_adspage2.AdsMainActivity;

import java.util.Map;

import org.junit.Test;

public class DrawerJobsTest extends AppTest {

    /**
     * Reads the toggle image in the action view of the drawer item at that position; positions 3
     * and 4 are the lock-screen and notification switches.
     */
    private static int switchIcon(Activity main, int position) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        return imageRes(nav.getMenu().getItem(position).getActionView(), R.id.menu_lock_state);
    }

    private boolean saved(String key, boolean byDefault) {
        return app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(key, byDefault);
    }

    @Test
    public void lockScreenSwitchStartsStopsAndRestoresTheService() {
        Benchmark_MainActivity_Aim main = startMain();
        // Cleared so the next started service is the one the switch starts.
        shadowOf(app).clearStartedServices();
        drawerItem(main, R.id.menu_lock_screen);
        assertEquals(R.mipmap.ic_toggle_on, switchIcon(main, 3));
        // The default passed is the opposite of the expected value, so a missing key fails as
        // well; the check on "lockscreen" further down does the same.
        assertTrue(saved("lockscreen", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A new main screen reads the saved choice, shows the switch on and starts the service
        // again.
        Benchmark_MainActivity_Aim again = startMain();
        assertEquals(R.mipmap.ic_toggle_on, switchIcon(again, 3));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        drawerItem(again, R.id.menu_lock_screen);
        assertEquals(R.mipmap.ic_toggle_off, switchIcon(again, 3));
        assertEquals(false, saved("lockscreen", true));
        Intent stopped = null;
        // Drains the stopped-service queue and keeps the last entry, so stops recorded earlier
        // don't affect the check.
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) stopped = next;
        assertEquals(LockScreenService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void notificationSwitchFollowsTheSavedChoiceAfterTheAd() {
        Benchmark_MainActivity_Aim main = startMain();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The main screen posts its notification when it starts, so the first pick turns it off
        // and clears it, and the second pick brings one back.
        drawerItem(main, R.id.menu_notification);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(R.mipmap.ic_toggle_off, switchIcon(main, 4));
        assertEquals(false, saved("notification", true));

        drawerItem(main, R.id.menu_notification);
        assertEquals(1, shadowOf(manager).size());
        assertEquals(R.mipmap.ic_toggle_on, switchIcon(main, 4));
        assertTrue(saved("notification", false));
    }

    @Test
    public void gridTabShowsEveryNetworkWithItsIcon() {
        Benchmark_MainActivity_Aim main = startMain();
        main.findViewById(R.id.main_layout_grid).performClick();
        idle(400);
        GridView grid = main.findViewById(R.id.free_app_grid);
        int last = grid.getAdapter().getCount() - 1;
        // The adapter has one item per entry of entityItemNoInstalls.
        assertEquals(ListSite.getInstance(main).entityItemNoInstalls.size(), last + 1);
        // Items are maps. The first is named Facebook; the last, built here by getView with no
        // recycled view, shows LINE with its icon.
        assertEquals("Facebook", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("name"));
        View lastItem = grid.getAdapter().getView(last, null, grid);
        assertEquals("LINE", ((TextView) lastItem.findViewById(R.id.free_app_tv_name)).getText().toString());
        assertEquals(R.mipmap.ic_line, imageRes(lastItem, R.id.free_app_iv_icon));
    }

    @Test
    public void giftAboutShareAndPrivacyOpenTheirPages() {
        Benchmark_MainActivity_Aim main = startMain();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.main_layout_about).performClick();
        idle(400);
        assertEquals(AdsMainActivity.class.getName(), nextStarted());
        // The about tab also turns its own label white.
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.main_tv_about)).getCurrentTextColor());
        drawerItem(main, R.id.menu_about);
        assertEquals(AdsMainActivity.class.getName(), nextStarted());

        drawerItem(main, R.id.menu_share);
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does, and its
        // text is the app's store page.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawerItem(main, R.id.menu_remove_ads);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        // The remove-ads item opens the privacy policy page.
        assertEquals(Privacy_Policy_activity.class.getName(), privacy.getComponent().getClassName());
        Activity page = start(Privacy_Policy_activity.class, privacy);
        // The WebView is the first child of the page's content view and is expected to have loaded
        // PRIVACY_POLICY.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Benchmark_Aim_const.PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        Benchmark_MainActivity_Aim main = startMain();
        shadowOf(app).clearNextStartedActivities();
        drawerItem(main, R.id.menu_rate);
        // With activity checking off, the market link counts as started even though nothing
        // handles it.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // From here Robolectric throws ActivityNotFoundException for intents that nothing
        // installed can handle. The market link therefore fails, and the item falls back to
        // FinestWebViewActivity with the web store page as its url.
        shadowOf(app).checkActivities(true);
        drawerItem(main, R.id.menu_rate);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), web.getStringExtra("url"));
    }
}
