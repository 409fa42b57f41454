/*
 * Shows a full-screen lock view with the current date, a slide-to-unlock seek bar, camera and
 * dialer shortcuts, and a spot for a StartApp native ad. onCreate applies the window flags, starts
 * the StartApp SDK, inflates the layout and wires the views and listeners. Sliding the bar far
 * enough, or any answer to the camera permission request, calls unlockScreen, which ends the app's
 * whole process rather than just this activity. The native ad listener stores the first received
 * ad in nativeAd, which freeAppClick later uses to report clicks. Back presses go to
 * mInterstitialAd, so it must exist before any back press.
 */
package benchmark.apps.allsocial.networks.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Benchmark_ScreenLockActivity_Aim extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private InterstitialAd mInterstitialAd;
    private SeekBar sb;
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAd = null;
    private TextView tv_date;
    private ImageView ivCamera, ivCall;
    private TextView tvSlider;
    /**
     * Takes the first ad from the loaded list, records an impression for it, and fills the ad
     * image and title only when both views are set.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {//ads
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // An empty list leaves nativeAd unchanged, so before any ad has arrived it stays null
            // and the block below is skipped.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }
            if (nativeAd != null) {
                nativeAd.sendImpression(Benchmark_ScreenLockActivity_Aim.this);
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        // Failure only changes the text when txtFreeApp is set, so with no view nothing is shown.
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (txtFreeApp != null)
                txtFreeApp.setText("Error while loading Native Ad");
        }
    };
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Builds a request that names a test device and loads it into mInterstitialAd, which stays
     * null until the end of onCreate, so this can only run after that.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen and system UI flags are set on the window before the layout is inflated.
        makeFullScreen();
        //ads
        StartAppSDK.init(this, Benchmark_Aim_const.StartApp_id, true);
        setContentView(R.layout.benchmark_activity_screen_lock_aim);
        Initialization();
        sb.setOnSeekBarChangeListener(this);
        tv_date = findViewById(R.id.screen_lock_date);
        // The pattern gives a two-digit day, the full month name in the default locale and a
        // four-digit year.
        tv_date.setText(new SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime()));
        ivCamera = findViewById(R.id.screen_lock_camera);
        ivCall = findViewById(R.id.screen_lock_call);
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CAMERA already granted the capture screen opens directly; otherwise the
                // system prompt is shown and its answer arrives in onRequestPermissionsResult
                // under request code 41.
                if (checkIfAlreadyhavePermission()) {
                    startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                } else {
                    requestForSpecificPermission();
                }
            }
        });
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with no number filled in and places no call.
                startActivity(new Intent(Intent.ACTION_DIAL));
            }
        });

        // mInterstitialAd is created here, and onBackPressed relies on it being non-null.
        mInterstitialAd = new InterstitialAd(this);
    }

    private boolean checkIfAlreadyhavePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Code 41 is the code that requestForSpecificPermission uses. An empty grantResults, as when
     * the prompt is dismissed, counts as a denial. Both branches end in unlockScreen, so the
     * process ends either way, and on a grant it ends right after the capture activity is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 41: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
                    unlockScreen();
                } else {
                    unlockScreen();
                    finish();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 41);
    }

    /**
     * Hides the status bar through FLAG_FULLSCREEN. Below API 19 it also hides the navigation bar,
     * which comes back on the next touch. From 19 it adds IMMERSIVE, so the navigation bar stays
     * hidden until the user swipes in from the edge.
     */
    public void makeFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // View.SYSTEM_UI_FLAG_IMMERSIVE needs API 19
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * When an interstitial is loaded, Back shows it and does not leave the screen. Otherwise the
     * default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Kills this app's own process, so every activity and all in-memory state end at once.
     */
    public void unlockScreen() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Required by View.OnClickListener. The camera and call icons use their own anonymous
     * listeners instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The thumb image is swapped once progress reaches 96 or more, for example at 97 but not
        // at 95.
        if (progress > 95) {
            seekBar.setThumb(getResources().getDrawable(R.mipmap.slider_icon));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The hint is hidden while dragging, and onStopTrackingTouch shows it again.
        tvSlider.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing below 80 only snaps the bar back, for example at 79. At 80 or more the same
        // reset runs and then the process ends through unlockScreen.
        if (seekBar.getProgress() < 80) {
            seekBar.setProgress(0);
            sb.setBackgroundResource(R.mipmap.slider_back);
            tvSlider.setVisibility(View.VISIBLE);
            tvSlider.setText("Slide to Unlock");

        } else {
            seekBar.setProgress(0);
            sb.setBackgroundResource(R.mipmap.slider_back);
            tvSlider.setVisibility(View.VISIBLE);
            tvSlider.setText("Slide to Unlock");
            unlockScreen();
        }
    }

    /**
     * Public with a single View parameter, the signature a layout's onClick attribute calls. It
     * reports a click only after an ad has been received.
     */
    public void freeAppClick(View view) {
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }

    private void Initialization() {
        sb = findViewById(R.id.myseek);
        // sb and tvSlider are looked up here, so this must run after setContentView and before
        // any listener uses them.
        tvSlider = findViewById(R.id.slider_text);
        tvSlider.setText("Slide to Unlock");
    }
}
