/*
 * Main screen of the app: an activity with a navigation drawer and a three-tab bottom bar that
 * swap fragments into one frame or launch other activities, with interstitial ads shown before
 * several of those actions. onCreate sets things up in a fixed order: overlay and storage
 * permission checks, a one-time install ping from a background task, the database helper,
 * preference-backed toggles for an ongoing notification and the lock-screen service, two started
 * services, and the ad listeners. The int admobads records which action asked for the AdMob
 * interstitial, so onAdClosed can finish that action once the ad is dismissed. Every fragment swap
 * goes through OpenFragment, which delays it on one shared Handler.
 */
package benchmark.apps.allsocial.networks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.fragment.AddAppFragment;
import benchmark.apps.allsocial.networks.fragment.FreeAppFragment;
import benchmark.apps.allsocial.networks.fragment.HomeFragment;
import benchmark.apps.allsocial.networks.lockscreen.LockScreenService;
import benchmark.apps.allsocial.networks.service.AdsService;
import benchmark.apps.allsocial.networks.service.AppService;
import benchmark.apps.allsocial.networks.sqlite.DBHelper;
import benchmark.apps.allsocial.networks.util.Constant;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.thefinestartist.finestwebview.FinestWebView;

import gifts.helsy.new_adspage2.AdsMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Benchmark_MainActivity_Aim extends AppCompatActivity {
	/**
	 * Its listener sets isAdLoaded once a non-empty ad list arrives, and the "add more app" menu
	 * item reads that flag to decide between the HeliAdDialog and opening AddAppFragment directly.
	 */
	HeliInitAd hAd;
	private HeliAdDialog hAdDialog;
	private boolean isAdLoaded;
	/**
	 * Used only by OpenFragment, which clears its whole queue before posting, so any other work
	 * posted here would be dropped by the next fragment swap.
	 */
	private Handler handler;
	private NavigationView navigationView;
	private DrawerLayout drawer;
	private Toolbar toolbar;

	public static final int REQUEST_CODE = 101;
	private int version;
	/**
	 * Action waiting on the AdMob interstitial: 1 free apps tab, 2 gift tab, 3 clear data, 4
	 * privacy policy screen. At its default of 0, onAdClosed matches no branch and only requests a
	 * new ad.
	 */
	int admobads;
	// index to identify current nav menu item
	public static int navItemIndex = 0;

	private SharedPreferences sharedPreferences;
	/**
	 * Shared editor the menu toggles write "notification" and "lockscreen" through; each write is
	 * followed by commit, so it is on disk before the handler returns.
	 */
	private SharedPreferences.Editor edit;
	private View notifiView, lockScreenView;
	/**
	 * In-memory copies of the "notification" (default true) and "lockscreen" (default false)
	 * preferences, flipped by the drawer toggles.
	 */
	private boolean isActive, isActiveLockScreen;

	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Static so ShowNotification and HideNotification can reach them. Both stay null until
	 * AddNotification runs in onCreate, so those static methods need that call to have happened
	 * first.
	 */
	private static NotificationCompat.Builder builder;
	public static NotificationManager manager;
	private ImageView ivStateNotification;
	private ImageView ivStateLockScreen;

	private LinearLayout lnHome, lnGrid, lnAbout;
	private ImageView ivHome, ivGrid, ivAbout;
	private TextView tv_Home, tv_Grid, tv_About;

	private boolean firstRun = true;

	private InterstitialAd mInterstitialAd;
	private Context mContext;
	/**
	 * Key in the package-named preference file that marks the install as already reported.
	 */
	private static String INSTALL_PREF = "install_pref_infius";
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Loads into mInterstitialAd, so setAdUnitId must already have run. isLoaded turns true only
	 * after the load completes, and any tap before that takes the no-ad path.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}


	/**
	 * Order matters here: mContext must be set before checkNewInstall reads it, sharedPreferences
	 * before the toggle setup, and the bottom-bar views before changeColor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.benchmark_main_activiti_w_drawer_aim);

		Bundle eventParams = new Bundle();
		// May open the overlay settings screen; onCreate keeps running underneath it, and a denial
		// later finishes the activity from onActivityResult.
		checkPermission();
		mContext = this;

		isAdLoaded  = false;
		hAd = new HeliInitAd(getApplicationContext());
		hAdDialog = new HeliAdDialog(this);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// checkNewInstall returns false only when the flag was never set (first launch, or after
		// app data is cleared), so the counter is posted once per install.
		if (!checkNewInstall()) {
			UpdateDownloadCounter counter = new UpdateDownloadCounter();
			counter.execute();
		}

		// Static holder that ClearData reads later through Constant.dbHelper.
		Constant.dbHelper = new DBHelper(this);

		// Runs on every onCreate, so an activity recreated by the system logs another open event.
		eventParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "OPEN");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParams);



		handler = new Handler();
		drawer = findViewById(R.id.drawer_layout);
		navigationView = findViewById(R.id.nav_view);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.app_name));

		setSupportActionBar(toolbar);
		setUpNavigationView();
		sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
		edit = sharedPreferences.edit();
		isActive = sharedPreferences.getBoolean("notification", true);
		isActiveLockScreen = sharedPreferences.getBoolean("lockscreen", false);
		// Reads isActive, so it must follow the preference reads above.
		setupNotificationViewState();
		// Always posts the notification, then cancels it when the stored preference is off.
		AddNotification();
		// Besides setting the icon, this starts or stops LockScreenService so the service matches
		// the stored toggle.
		setupLockScreenViewState();
		startService(new Intent(Benchmark_MainActivity_Aim.this, AppService.class));
		startService(new Intent(Benchmark_MainActivity_Aim.this, AdsService.class));

		setupBottom();
		// Highlights the home tab to match the HomeFragment opened at the end of onCreate.
		changeColor(1);
		if (firstRun) {
			firstRun = false;
		}

		// Created even when ads are off because the tab and menu handlers call isLoaded on it
		// unconditionally. With Benchmark_Aim_const.isActive_adMob false, no unit id is set and
		// nothing is requested, so isLoaded stays false and each action runs directly.
		mInterstitialAd = new InterstitialAd(this);
		if (Benchmark_Aim_const.isActive_adMob){
		hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
			@Override
			public void onInterAdReady(String title) {

			}

			@Override
			public void onInterAdError(String errormessage) {

			}

			@Override
			public void onInterAdLoaded(ArrayList<InterItems> data) {
				// An empty list leaves isAdLoaded false, so the menu keeps opening AddAppFragment
				// without a dialog.
				if (!data.isEmpty())
					isAdLoaded = true;
			}
		});
		hAd.HeliLoadAd(getApplicationContext(), "benchmark.apps.allsocial.networks");


		// Finishes the "add more app" action once the ad is dismissed, then loads the next ad.
		hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
			@Override
			public void onInterDismiss(String title) {
				navItemIndex = 1;
				drawer.closeDrawers();
				OpenFragment(new AddAppFragment());
				hAd.HeliLoadAd(getApplicationContext(), "benchmark.apps.allsocial.networks");
			}
		});

		mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
		// onAdClosed completes whichever action set admobads before the ad was shown.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				if (admobads==1){
					changeColor(2);
					OpenFragment(new FreeAppFragment());
					requestNewInterstitial();
				}
				if (admobads==2) {
					changeColor(3);
					Intent intent = new Intent(Benchmark_MainActivity_Aim.this, AdsMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					overridePendingTransition(0, 0);
					startActivity(intent);
					requestNewInterstitial();
				}

				if (admobads==3){
					ClearAppDialog();
					requestNewInterstitial();
				}

				if (admobads==4){
					Intent intent = new Intent(Benchmark_MainActivity_Aim.this, Privacy_Policy_activity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					overridePendingTransition(0, 0);
					startActivity(intent);
					drawer.closeDrawers();
					requestNewInterstitial();
				}
				// Runs for every admobads value, including 0, so a fresh ad is requested after
				// each close.
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();}
		// Outside the ad-flag block, so the home fragment opens, after OpenFragment's delay,
		// whether or not ads are enabled.
		OpenFragment(new HomeFragment());

	}

	/**
	 * Example: on first launch it reads false, writes true and returns false; every later launch
	 * reads true and returns true. commit writes synchronously, so the flag is stored before the
	 * counter task starts.
	 */
	private boolean checkNewInstall() {
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean(INSTALL_PREF, false);  //CHECK IF THE INSTALL HAS ALREADY BEEN RECORDED
		if(status==false)
		{
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean(INSTALL_PREF, true);
			edit.commit();
		}
		return status;                            // RETURNS IF THE INSTALL WAS ALREADY RECORDED
	}



	/**
	 * Runs on the AsyncTask's background thread, because the platform does not allow network calls
	 * on the main thread. Posts the package name as a form field and keeps the reply body in
	 * result. Protocol and IO errors are swallowed, so a failed post leaves result unchanged; the
	 * install flag is already set and no retry follows.
	 */
	private void updateDownloadCounter() {
		String adurl = HOST_URL + "updatedownloadcount.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

	}


	/**
	 * Wrapper that moves updateDownloadCounter off the main thread; the pre and post hooks only
	 * call super.
	 */
	private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... input) {
			updateDownloadCounter();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}


	/**
	 * Base address that updateDownloadCounter appends the endpoint name to.
	 */
	public static final String HOST_URL = "http://adservice.example/prank_adservice/";

	/**
	 * Last reply body from the counter post, or empty if no reply has come.
	 */
	String result = "";
	/**
	 * Below API 23 the overlay permission is granted at install, so only newer devices run the
	 * runtime check.
	 */
	private void checkPermission() {
		version = Build.VERSION.SDK_INT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			checkDrawOverlayPermission();
	}

	/**
	 * When overlays are not allowed, the storage request waits until the settings screen returns
	 * to onActivityResult. When they are allowed, storage is requested at once if missing.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void checkDrawOverlayPermission() {
		if (!Settings.canDrawOverlays(this)) {
			Intent in = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
			startActivityForResult(in, REQUEST_CODE);
		} else {
			if (!checkIfAlreadyhavePermission())
				requestForSpecificPermission();

		}

	}

	/**
	 * Only external storage write access is checked.
	 */
	private boolean checkIfAlreadyhavePermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	private void requestForSpecificPermission() {
		// Uses REQUEST_CODE, as the overlay request does. The two are told apart by callback:
		// permission results arrive in onRequestPermissionsResult, and the overlay settings screen
		// returns through onActivityResult.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
	}

	/**
	 * A granted storage permission needs no further action and the activity keeps running.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Denying or cancelling the storage permission request closes the activity.
			case REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				} else {
					finish();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * The overlay settings screen does not report a grant through resultCode, so canDrawOverlays
	 * is read again. A refusal closes the activity, and a grant moves on to the storage request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					finish();
				} else {
					if (!checkIfAlreadyhavePermission()) {
						requestForSpecificPermission();
					}
				}
			}
		}
	}

	/**
	 * Each menu action either opens a fragment or activity now, or, when an ad is ready, shows the
	 * ad and lets its dismiss callback finish the action.
	 */
	private void setUpNavigationView() {
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				switch (menuItem.getItemId()) {
					case R.id.menu_home:
						navItemIndex = 0;
						drawer.closeDrawers();
						OpenFragment(new HomeFragment());

						break;
					case R.id.menu_add_more_app:
						// The dialog's dismiss listener set in onCreate opens AddAppFragment and
						// sets navItemIndex.
						if (isAdLoaded)
							hAdDialog.showHeliInter();
						else {
							navItemIndex = 1;
							drawer.closeDrawers();
							OpenFragment(new AddAppFragment());
						}

						break;

					case R.id.menu_lock_screen:
						// The icon and service follow the old value before the flip. Example: true
						// shows the off icon, stops the service, flips to false and stores false.
						if (isActiveLockScreen) {
							ivStateLockScreen.setImageResource(R.mipmap.ic_toggle_off);
							stopService(new Intent(Benchmark_MainActivity_Aim.this, LockScreenService.class));
						} else {
							ivStateLockScreen.setImageResource(R.mipmap.ic_toggle_on);
							startService(new Intent(Benchmark_MainActivity_Aim.this, LockScreenService.class));
						}
						isActiveLockScreen = !isActiveLockScreen;
						edit.putBoolean("lockscreen", isActiveLockScreen);
						edit.commit();
						break;

					// isActive and its stored value flip right away, whether or not the StartApp
					// ad is shown. The toggle icon and the notification change only in adHidden,
					// which runs after that flip and so follows the new value.
					case R.id.menu_notification:
						startAppAd.showAd(new AdDisplayListener() {
							@Override
							public void adHidden(Ad ad) {
								if (!isActive) {
									ivStateNotification.setImageResource(R.mipmap.ic_toggle_off);
									manager.cancelAll();
								} else {
									ivStateNotification.setImageResource(R.mipmap.ic_toggle_on);
									manager.notify(0, builder.build());
								}
							}

							@Override
							public void adDisplayed(Ad ad) {
							}

							@Override
							public void adClicked(Ad ad) {
							}

							@Override
							public void adNotDisplayed(Ad ad) {
							}
						});
						isActive = !isActive;
						edit.putBoolean("notification", isActive);
						edit.commit();

						break;

					// Opens the confirm dialog now, or from onAdClosed after the ad.
					case R.id.menu_clear_data:
						admobads = 3;
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							ClearAppDialog();
						}

						break;

					// This item opens Privacy_Policy_activity, either now or after the ad closes.
					case R.id.menu_remove_ads:
						admobads = 4;
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							Intent intent = new Intent(Benchmark_MainActivity_Aim.this, Privacy_Policy_activity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							overridePendingTransition(0, 0);
							startActivity(intent);
							drawer.closeDrawers();
						}

						break;

					// Opens AdsMainActivity with no interstitial in front.
					case R.id.menu_about:
						Intent intent = new Intent(Benchmark_MainActivity_Aim.this, AdsMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						overridePendingTransition(0, 0);
						startActivity(intent);
						drawer.closeDrawers();
						break;

					// openStore falls back to a web view when no store app can handle the market
					// link.
					case R.id.menu_rate:
						openStore(Benchmark_MainActivity_Aim.this, getPackageName());
						drawer.closeDrawers();
						break;
					case R.id.menu_share:
						ShareApp();
						drawer.closeDrawers();
						break;
					default:
						break;
				}

				//Checking if the item is in checked or unchecked state
				if (menuItem.isChecked()) {
					menuItem.setChecked(false);
				} else {
					menuItem.setChecked(true);
				}

				// Whatever the toggle above did, this leaves the tapped item checked.
				menuItem.setChecked(true);

				// Returning true marks the selection as handled so the drawer shows it as
				// selected.
				return true;
			}
		});

		// With the default indicator turned off, the hamburger drawable serves as the toolbar's
		// navigation icon, and its click opens the drawer from the start edge.
		ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer);
		actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
		actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(Gravity.START);
			}
		});
		actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburg);

	}

	/**
	 * Back always closes the activity, even while the drawer is open.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Swaps the fragment into R.id.frame after a 350 ms delay, with a fade. A swap still waiting
	 * is dropped for the new one.
	 * commitAllowingStateLoss keeps the commit from throwing if the delay ends after the activity
	 * has saved its state. That state loss is accepted.
	 */
	private void OpenFragment(final Fragment fragmentV4) {

		// The fragment is swapped in after a short delay with a cross fade effect
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@SuppressLint("ResourceType")
			@Override
			public void run() {

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
				fragmentTransaction.replace(R.id.frame, fragmentV4, null);
				fragmentTransaction.commitAllowingStateLoss();
			}
		}, 350);
	}

	/**
	 * Notification id 0 is shared with ShowNotification and the drawer toggle, so each re-post
	 * replaces the same entry. Tapping it reopens this activity. FLAG_UPDATE_CURRENT reuses the
	 * PendingIntent with request code 0, and cancelAll removes every notification the app has
	 * posted.
	 */
	@SuppressLint("WrongConstant")
	private void AddNotification() {
		builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.icon128).
				setContentTitle("Start the VideoCall").setContentText("Your all in one social network in VideoCall").setOngoing(true);
		builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Benchmark_MainActivity_Aim.class), PendingIntent.FLAG_UPDATE_CURRENT));

		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, builder.build());
		if (!sharedPreferences.getBoolean("notification", true))
			manager.cancelAll();
	}

	/**
	 * Needs AddNotification to have run in some instance first, since builder and manager are set
	 * only there.
	 */
	public static void ShowNotification() {
		manager.notify(0, builder.build());
	}

	public static void HideNotification() {
		manager.cancelAll();
	}

	/**
	 * Finds the notification row by position 4 in the drawer menu, so reordering the menu resource
	 * changes which item gets this toggle view.
	 */
	private void setupNotificationViewState() {
		navigationView.getMenu().getItem(4).setActionView(R.layout.menu_on_off);
		notifiView = navigationView.getMenu().getItem(4).getActionView();
		ivStateNotification = notifiView.findViewById(R.id.menu_lock_state);
		if (isActive)
			ivStateNotification.setImageResource(R.mipmap.ic_toggle_on);
		else
			ivStateNotification.setImageResource(R.mipmap.ic_toggle_off);
	}

	/**
	 * Uses menu position 3 and the same layout and image id as the notification row. It also syncs
	 * LockScreenService with the stored value.
	 */
	private void setupLockScreenViewState() {
		navigationView.getMenu().getItem(3).setActionView(R.layout.menu_on_off);
		lockScreenView = navigationView.getMenu().getItem(3).getActionView();
		ivStateLockScreen = lockScreenView.findViewById(R.id.menu_lock_state);
		if (isActiveLockScreen) {
			ivStateLockScreen.setImageResource(R.mipmap.ic_toggle_on);
			startService(new Intent(Benchmark_MainActivity_Aim.this, LockScreenService.class));
		} else {
			ivStateLockScreen.setImageResource(R.mipmap.ic_toggle_off);
			stopService(new Intent(Benchmark_MainActivity_Aim.this, LockScreenService.class));
		}
	}

	/**
	 * Shares the store page address for this package through the system chooser.
	 */
	private void ShareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBodyText = "https://play.google.com/store/apps/details?id=" + getPackageName();
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "VideoCall");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
		startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
	}

	/**
	 * A market link needs an installed store app. Without one, ActivityNotFoundException is caught
	 * and the same page opens in a FinestWebView.
	 */
	private void openStore(Context context, String appPackageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			new FinestWebView.Builder(context).show("https://play.google.com/store/apps/details?id=" + appPackageName);
		}
	}

	/**
	 * Runs three DBHelper operations in a row on the static helper set in onCreate.
	 */
	private void ClearData() {
		Constant.dbHelper.RemovePass();
		Constant.dbHelper.RemoveAppAdd("1");
		Constant.dbHelper.UpdateStateToDef();
	}

	/**
	 * On confirm, the visible fragment is rebuilt according to navItemIndex. The swap waits 350
	 * ms, so ClearData runs first and the new fragment loads the cleared data. Any navItemIndex
	 * other than 0 or 1 reopens nothing.
	 */
	private void ClearAppDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_clear_data);
		dialog.setTitle("Clear Data");

		Button btnCancel = dialog.findViewById(R.id.dialog_cancel);
		Button btnOk = dialog.findViewById(R.id.dialog_accept);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (navItemIndex == 0)
					OpenFragment(new HomeFragment());
				else if (navItemIndex == 1)
					OpenFragment(new AddAppFragment());

				ClearData();
				dialog.dismiss();
				drawer.closeDrawers();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				drawer.closeDrawers();
			}
		});

		dialog.show();
	}

	/**
	 * The grid and gift tabs go through the interstitial first; the home tab never does.
	 */
	private void setupBottom() {
		lnHome = findViewById(R.id.main_layout_home);
		lnGrid = findViewById(R.id.main_layout_grid);
		lnAbout = findViewById(R.id.main_layout_about);

		ivHome = findViewById(R.id.main_iv_home);
		ivGrid = findViewById(R.id.main_iv_grid);
		ivAbout = findViewById(R.id.main_iv_about);

		tv_Home = findViewById(R.id.main_tv_home);
		tv_Grid = findViewById(R.id.main_tv_grid);
		tv_About = findViewById(R.id.main_tv_about);

		// The tab handlers call changeColor with 1 for home, 2 for the free apps grid and 3 for
		// the gift tab. Any other value leaves the bar unchanged.
		lnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeColor(1);
				OpenFragment(new HomeFragment());
			}
		});
		lnGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before show because onAdClosed reads it to finish this tab's action.
				admobads = 1;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					changeColor(2);
					OpenFragment(new FreeAppFragment());
				}
			}
		});
		lnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				admobads = 2;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					changeColor(3);

					Intent intent = new Intent(Benchmark_MainActivity_Aim.this, AdsMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					overridePendingTransition(0, 0);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The gift icon is the same in all three states; only its label colour marks it selected.
	 * Example: type 2 shows a black grid icon with white text and grey home with light blue text.
	 */
	private void changeColor(int type) {
		if (type == 1) {
			ivHome.setImageResource(R.mipmap.icon_home_black);
			ivGrid.setImageResource(R.mipmap.icon_grid_grey);
			ivAbout.setImageResource(R.mipmap.if_gift1);

			tv_Home.setTextColor(getResources().getColor(R.color.white));
			tv_Grid.setTextColor(getResources().getColor(R.color.lblue));
			tv_About.setTextColor(getResources().getColor(R.color.lblue));

		} else if (type == 2) {
			ivHome.setImageResource(R.mipmap.icon_home_grey);
			ivGrid.setImageResource(R.mipmap.icon_grid_black);
			ivAbout.setImageResource(R.mipmap.if_gift1);

			tv_Home.setTextColor(getResources().getColor(R.color.lblue));
			tv_Grid.setTextColor(getResources().getColor(R.color.white));
			tv_About.setTextColor(getResources().getColor(R.color.lblue));

		} else if (type == 3) {
			ivHome.setImageResource(R.mipmap.icon_home_grey);
			ivGrid.setImageResource(R.mipmap.icon_grid_grey);
			ivAbout.setImageResource(R.mipmap.if_gift1);

			tv_Home.setTextColor(getResources().getColor(R.color.lblue));
			tv_Grid.setTextColor(getResources().getColor(R.color.lblue));
			tv_About.setTextColor(getResources().getColor(R.color.white));

		}
	}

}
