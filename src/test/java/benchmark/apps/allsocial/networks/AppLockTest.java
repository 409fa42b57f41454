/*
 * Tests app locking end to end: a row of the installed-app list is marked as locked, a PIN is set,
 * and AppService asks for that PIN when a locked package comes to the front. Each test seeds
 * DBHelper directly with packages carrying a lock state and a PIN, installs fake packages, or
 * feeds usage events to Robolectric's UsageStatsManager shadow. It then drives the screens through
 * clicks and the keypad helper. The state read back through getState is 1 for locked and 0 for
 * unlocked, and the lock icon on each row is expected to agree with it.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.activity.Benchmark_LockAppActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_MainActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_PinCodeActivity_Aim;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.service.AppService;
import benchmark.apps.allsocial.networks.sqlite.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

public class AppLockTest extends AppTest {
    private static final String CHAT = "com.example.chat";
    private static final String MAIL = "com.example.mail";

    /**
     * Shadow of the app's own UsageStatsManager, through which the tests feed both daily stats and
     * foreground events.
     */
    private ShadowUsageStatsManager usage() {
        return shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
    }

    private void grantUsageAccess() {
        long now = System.currentTimeMillis();
        // A daily stats entry with a five-second window ending now. The second test skips this and
        // gets the usage-access dialog, so this entry is what lets a lock click go ahead instead
        // of asking.
        usage().addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(CHAT).setFirstTimeStamp(now - 5000).setLastTimeStamp(now).build());
    }

    /** Brings an app to the front a moment ago and gives AppService a second to see it. */
    private void toFront(String packageName) {
        // Stamped one millisecond in the past, so the event is already behind the clock when the
        // looper is run forward.
        usage().addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle(1000);
    }

    /** Taps the keys of the keypad, then OK. */
    private static void type(Activity screen, String digits) {
        ViewGroup keyboard = screen.findViewById(R.id.set_code_key_board_view);
        // split("") gives one string per character, so "1234" becomes 1, 2, 3, 4. OK is appended
        // so that every call submits what it typed.
        List<String> keys = new ArrayList<String>(Arrays.asList(digits.split("")));
        keys.add("OK");
        for (String key : keys) {
            // Child 0 of the keypad is skipped. Every later child must be a row of Buttons, since
            // both casts below throw otherwise.
            for (int row = 1; row < keyboard.getChildCount(); row++) {
                ViewGroup buttons = (ViewGroup) keyboard.getChildAt(row);
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    Button button = (Button) buttons.getChildAt(i);
                    // Every button whose label equals the key is clicked, not just the first, and
                    // a key with no matching label is skipped without error.
                    if (button.getText().toString().equals(key)) button.performClick();
                }
            }
        }
    }

    private static String status(Activity screen) {
        return ((TextView) screen.findViewById(R.id.set_code_status)).getText().toString();
    }

    @Test
    public void lockIconLocksARowAndOpensThePinSetup() {
        installApp(CHAT, "Chat");
        // Chat starts unlocked (state 0), so the click has to lock it.
        new DBHelper(app).AddPackage(new EntityInstallInfo("", "0", CHAT, 0, 1));
        grantUsageAccess();
        Benchmark_MainActivity_Aim main = startMain();
        // Cleared so the checks below see only what the lock click started, not the screens and
        // services that opening the main screen starts.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        View row = row(main, "Chat");
        row.findViewById(R.id.item_install_lock_layout).performClick();

        assertEquals(R.mipmap.ic_lock, imageRes(row, R.id.item_install_lock));
        // get(0) is Chat, the only stored package; its state went from 0 to 1.
        assertEquals(1, new DBHelper(app).GetAllPackage().get(0).getState());
        assertEquals(Benchmark_PinCodeActivity_Aim.class.getName(), nextStarted());
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        RecyclerView list = main.findViewById(R.id.app_list);
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0); // scrolled off and back
        // Passes only if binding sets the icon from the stored state rather than leaving it to the
        // click handler.
        assertEquals(R.mipmap.ic_lock, imageRes(row, R.id.item_install_lock));
    }

    @Test
    public void lockWithoutUsageAccessAsksForItAndEachRowFlipsItsOwnLock() {
        installApp(CHAT, "Chat");
        installApp(MAIL, "Mail");
        DBHelper db = new DBHelper(app);
        db.AddPackage(new EntityInstallInfo("", "0", CHAT, 0, 1));
        // Mail is stored already locked (state 1) and Chat unlocked, and no usage stats are added,
        // so usage access counts as missing.
        db.AddPackage(new EntityInstallInfo("", "0", MAIL, 1, 1));
        db.AddPass("1234");
        Benchmark_MainActivity_Aim main = startMain();
        shadowOf(app).clearNextStartedActivities();

        row(main, "Chat").findViewById(R.id.item_install_lock_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Locking Chat without access shows the dialog. Accepting it opens the system usage-access
        // settings, closes the dialog and leaves Chat unlocked.
        dialog.findViewById(R.id.track_usage_tv_accept).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        assertEquals(R.mipmap.ic_unlock, imageRes(row(main, "Chat"), R.id.item_install_lock));

        View mail = row(main, "Mail");
        // Unlocking needs no usage access: Mail's click goes through, and only Mail's icon and
        // state change.
        mail.findViewById(R.id.item_install_lock_layout).performClick();
        assertEquals(R.mipmap.ic_unlock, imageRes(mail, R.id.item_install_lock));
        // get(1) is Mail, following the order the packages were added in.
        assertEquals(0, db.GetAllPackage().get(1).getState());
    }

    @Test
    public void pinSetupStoresAConfirmedPinAndOpensTheMainScreen() {
        Activity setup = start(Benchmark_PinCodeActivity_Aim.class, null);
        type(setup, "1234");
        // After the first entry the screen asks for confirmation rather than saving.
        assertEquals(setup.getString(R.string.set_pincode_act_string_confirm_pincode), status(setup));
        type(setup, "1234");
        assertEquals("1234", new DBHelper(app).GetPass());
        assertEquals(Benchmark_MainActivity_Aim.class.getName(), nextStarted());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void pinSetupRefusesShortAndMismatchedPinsAndBackReturnsToStepOne() {
        Activity setup = start(Benchmark_PinCodeActivity_Aim.class, null);
        type(setup, "12");
        assertEquals(setup.getString(R.string.set_pincode_act_too_short), status(setup));
        // The digits left after the too-short refusal are kept, so 34 completes 1234 as the first
        // PIN. 9999 then fails to confirm it, as the mismatch status shows, and no PIN is saved.
        type(setup, "34");
        type(setup, "9999");
        assertEquals(setup.getString(R.string.set_pattern_act_draw_again_wrong), status(setup));
        assertFalse(new DBHelper(app).CheckPass());

        // The first back only returns to step one; a second back finishes the screen.
        setup.onBackPressed();
        assertFalse(setup.isFinishing());
        assertEquals(setup.getString(R.string.set_pincode_act_string_pincode), status(setup));
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void lockedAppInFrontAsksForThePinOnce() {
        DBHelper db = new DBHelper(app);
        db.AddPackage(new EntityInstallInfo("", "0", CHAT, 1, 1));
        db.AddPackage(new EntityInstallInfo("", "0", MAIL, 0, 1));
        db.AddPass("1234");
        // Only create is run. The service is expected to notice foreground events as the looper is
        // idled, without onStartCommand.
        Robolectric.buildService(AppService.class).create();

        toFront(MAIL);
        // An unlocked package in front starts nothing. nextStarted also takes the intent off the
        // queue, so later checks start clean.
        assertNull(nextStarted());

        toFront(CHAT);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(Benchmark_LockAppActivity_Aim.class.getName(), ask.getComponent().getClassName());
        assertEquals(CHAT, ask.getStringExtra("package"));

        // The service's own intent starts the unlock screen, so the screen receives the package
        // extra.
        Activity unlock = start(Benchmark_LockAppActivity_Aim.class, ask);
        // A wrong PIN shows the mismatch status and keeps the screen open.
        type(unlock, "9999");
        assertEquals(unlock.getString(R.string.set_pattern_act_draw_again_wrong), status(unlock));
        assertFalse(unlock.isFinishing());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());

        // After a correct PIN, switching to this app and back to Chat does not ask again.
        toFront(app.getPackageName());
        toFront(CHAT);
        assertNull(nextStarted());
    }

    @Test
    public void backOnTheUnlockScreenGoesHome() {
        // Started with no intent, so no package extra. Back sends the user to the home screen and
        // finishes.
        Activity unlock = start(Benchmark_LockAppActivity_Aim.class, null);
        unlock.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(unlock.isFinishing());
    }
}
