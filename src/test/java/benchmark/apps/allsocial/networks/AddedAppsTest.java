/*
 * Uses AppTest's helpers installApp, startMain, drawerItem, row, imageRes, start and idle to drive
 * the main screen's drawer, list rows and dialogs. Each test checks the effect on the views and
 * also through a fresh DBHelper over the same database. The tests cover adding and removing from
 * the Add list, opening an app from Home, clearing data, and DBHelper's own table rules.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.activity.Benchmark_BeautyActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_EndActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_MainActivity_Aim;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.fragment.AddAppFragment;
import benchmark.apps.allsocial.networks.fragment.HomeFragment;
import benchmark.apps.allsocial.networks.sqlite.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddedAppsTest extends AppTest {
    /**
     * Installed through installApp in the tests that need a real app. The database test uses the
     * name without installing it.
     */
    private static final String CHAT = "com.example.chat";

    @Test
    public void addListAddsAndRemovesAnAppThatHomeThenShows() {
        installApp(CHAT, "Chat");
        Benchmark_MainActivity_Aim main = startMain();
        // The Add entry of the drawer must swap the frame to AddAppFragment.
        drawerItem(main, R.id.menu_add_more_app);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AddAppFragment);
        View row = row(main, "Chat");
        // A package that is not stored yet shows the plus icon.
        assertEquals(R.mipmap.ic_plus_big, imageRes(row, R.id.add_app_iv_state));

        // The first tap stores the app and turns the icon to cancel. The second tap removes it,
        // and the third stores it again, so Home shows it below.
        row.findViewById(R.id.add_app_iv_state).performClick();
        // A new DBHelper opens the same database file, so it sees what the row's tap wrote.
        assertEquals(CHAT, new DBHelper(app).GetAllPackage().get(0).getPackageName());
        assertEquals(R.mipmap.ic_cancel, imageRes(row, R.id.add_app_iv_state));
        row.findViewById(R.id.add_app_iv_state).performClick();
        assertTrue(new DBHelper(app).GetAllPackage().isEmpty());
        row.findViewById(R.id.add_app_iv_state).performClick();

        drawerItem(main, R.id.menu_home);
        row = row(main, "Chat");
        // A freshly added app shows an open count of "0" and the unlocked icon.
        assertEquals("0", ((TextView) row.findViewById(R.id.item_install_time)).getText().toString());
        assertEquals(R.mipmap.ic_unlock, imageRes(row, R.id.item_install_lock));
    }

    @Test
    public void homeRowOpensTheAppAndCountsTheOpen() {
        installApp(CHAT, "Chat");
        // Stored directly with count "0", unlocked and with app_add 1.
        new DBHelper(app).AddPackage(new EntityInstallInfo("", "0", CHAT, 0, 1));
        Benchmark_MainActivity_Aim main = startMain();
        // Tapping the row starts the beauty screen for the package instead of the app itself, and
        // also bumps the stored count and date.
        row(main, "Chat").findViewById(R.id.install_layout_total).performClick();

        Intent beauty = shadowOf(app).getNextStartedActivity();
        assertEquals(Benchmark_BeautyActivity_Aim.class.getName(), beauty.getComponent().getClassName());
        assertEquals(CHAT, beauty.getStringExtra("package"));
        EntityInstallInfo saved = new DBHelper(app).GetAllPackage().get(0);
        assertEquals("1", saved.getTimeOpen());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd : HH-mm").format(new Date()), saved.getDateOpen());

        // The beauty screen starts the end screen, which about a second later starts the chat app
        // and finishes.
        start(Benchmark_BeautyActivity_Aim.class, beauty);
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(Benchmark_EndActivity_Aim.class.getName(), end.getComponent().getClassName());
        Activity endScreen = start(Benchmark_EndActivity_Aim.class, end);
        idle(1000);
        assertEquals(CHAT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(endScreen.isFinishing());
    }

    @Test
    public void clearDataRemovesPinAddedAppsAndLocksOnlyOnOk() {
        installApp(CHAT, "Chat");
        DBHelper db = new DBHelper(app);
        // CHAT is locked and was added through the Add list. The other package is locked with
        // app_add 0.
        db.AddPackage(new EntityInstallInfo("", "0", CHAT, 1, 1));
        db.AddPackage(new EntityInstallInfo("", "0", "com.example.other", 1, 0));
        db.AddPass("1234");
        Benchmark_MainActivity_Aim main = startMain();
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.frame);

        drawerItem(main, R.id.menu_clear_data);
        // Cancel must change nothing, which is checked on both tables.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(db.CheckPass());
        assertEquals(2, db.GetAllPackage().size());

        drawerItem(main, R.id.menu_clear_data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_accept).performClick();
        // Lets the dismissal and fragment swap posted on the main looper run before the checks.
        idle(400);
        assertFalse(dialog.isShowing());
        assertFalse(db.CheckPass());
        List<EntityInstallInfo> left = db.GetAllPackage();
        // Only the app_add 1 row goes, and the row that is left is unlocked: one row,
        // com.example.other, state 0.
        assertEquals(1, left.size());
        assertEquals("com.example.other", left.get(0).getPackageName());
        assertEquals(0, left.get(0).getState());
        Fragment after = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(after instanceof HomeFragment);
        // A new HomeFragment instance means the Home list was rebuilt, and it no longer shows
        // Chat.
        assertNotSame(before, after);
        assertNull(row(main, "Chat"));
    }

    @Test
    public void databaseKeepsOneRowPerAppAndTheFlagsAndPinApart() {
        DBHelper db = new DBHelper(app);
        db.AddPackage(new EntityInstallInfo("", "0", CHAT, 0, 1));
        // The second add of the same package is ignored, so the count stays "0".
        db.AddPackage(new EntityInstallInfo("", "5", CHAT, 1, 1));
        assertEquals(1, db.GetAllPackage().size());
        assertEquals("0", db.GetAllPackage().get(0).getTimeOpen());

        db.AddPackage(new EntityInstallInfo("", "0", "com.example.other", 0, 0));
        // Removes CHAT (app_add 1) and keeps com.example.other (app_add 0).
        db.RemoveAppAdd("1");
        assertEquals("com.example.other", db.GetAllPackage().get(0).getPackageName());
        assertEquals(1, db.GetAllPackage().size());

        // Robolectric gives each test a fresh app, so the pass table starts empty here.
        assertFalse(db.CheckPass());
        db.AddPass("1234");
        assertTrue(db.CheckPass());
        db.RemovePass();
        assertFalse(db.CheckPass());
    }
}
