/*
 * Covers the lock-screen service and activity and the ads service. Screen-off broadcasts open the
 * lock screen only while LockScreenService lives, and the slider unlocks only past a threshold.
 * The camera and call buttons start system intents, and AdsService opens a chain of interstitial
 * screens on a timer. Services are driven through ServiceController, so each test controls when
 * they are created and destroyed.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.activity.Benchmark_BeautyActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_EndActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_ScreenLockActivity_Aim;
import benchmark.apps.allsocial.networks.lockscreen.LockScreenService;
import benchmark.apps.allsocial.networks.service.AdsService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

public class ScreenAndAdsServiceTest extends AppTest {

    @Test
    public void screenOffShowsTheLockScreenOnlyWhileTheServiceRuns() {
        // startCommand with flags 0 and start id 1 runs onStartCommand after create, after which
        // the screen-off receiver is expected to be in place.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertEquals(Benchmark_ScreenLockActivity_Aim.class.getName(), nextStarted());

        // After destroy, the same broadcast starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertNull(nextStarted());
    }

    @Test
    public void slideUnlocksFromEightyAndSnapsBackBelow() {
        Benchmark_ScreenLockActivity_Aim lock = start(Benchmark_ScreenLockActivity_Aim.class, null);
        // The expected date is formatted at test time as "dd MMMM yyyy" in the default locale.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()),
                ((TextView) lock.findViewById(R.id.screen_lock_date)).getText().toString());
        SeekBar slider = lock.findViewById(R.id.myseek);
        TextView hint = lock.findViewById(R.id.slider_text);

        // Released at 79, the slider snaps back to 0 and the hint text returns, without ending the
        // process.
        lock.onStartTrackingTouch(slider);
        slider.setProgress(79);
        lock.onStopTrackingTouch(slider);
        assertEquals(0, slider.getProgress());
        assertEquals("Slide to Unlock", hint.getText().toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // 80 is the lowest value that unlocks. ShadowProcess records the kill of the app's own
        // process instead of performing it.
        slider.setProgress(80);
        lock.onStopTrackingTouch(slider);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cameraAsksForItsPermissionThenCapturesAndCallOpensTheDialer() {
        Benchmark_ScreenLockActivity_Aim lock = start(Benchmark_ScreenLockActivity_Aim.class, null);
        lock.findViewById(R.id.screen_lock_camera).performClick();
        // Without the permission, the click only requests CAMERA and starts nothing.
        assertEquals(Manifest.permission.CAMERA, shadowOf(lock).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextStarted());

        // Feeding back a granted result makes the screen start the capture intent.
        lock.onRequestPermissionsResult(41, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
        lock.findViewById(R.id.screen_lock_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void adsServiceShowsAnInterstitialThatOnlyCloses() {
        ServiceController<AdsService> service = Robolectric.buildService(AdsService.class).create();
        // One AD_INTERVAL of simulated time is enough for the service to start the interstitial,
        // with type 1 in its extras.
        idle(AdsService.AD_INTERVAL);
        Intent beauty = shadowOf(app).getNextStartedActivity();
        assertEquals(1, beauty.getIntExtra("type", 0));

        start(Benchmark_BeautyActivity_Aim.class, beauty);
        // Starting the beauty screen immediately starts the end screen.
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(Benchmark_EndActivity_Aim.class.getName(), end.getComponent().getClassName());
        Activity endScreen = start(Benchmark_EndActivity_Aim.class, end);
        // Within one second the end screen finishes by itself and starts nothing further.
        idle(1000);
        assertTrue(endScreen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        service.destroy();
        // After destroy, another full interval starts nothing.
        idle(AdsService.AD_INTERVAL);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
