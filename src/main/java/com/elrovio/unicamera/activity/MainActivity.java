/*
 * Home screen. It sizes and wires the entry buttons, runs first-run and per-version setup, and
 * starts analytics. Taps go to the camera, to the album in three modes, to the settings drawer, or
 * to a Facebook page. In onCreate, the preference setup runs before setContentView, then layout,
 * listeners, the badge and analytics follow. processingClick and ClickThrottle stop overlapping
 * taps. The back key closes an open drawer first, and otherwise needs a second press within two
 * seconds to exit.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.unicamera.entity.LabelInfo;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	ArrayList<LabelInfo> items = new ArrayList<LabelInfo>();
	private int pendingMode = 0;
    private ImageView pipButton;

	private boolean processingClick=false;

    private DrawerLayout drawerLayout;

    /**
     * Every size comes from the screen width except the logo's top margin, which uses the height.
     * For a 1080-wide screen: buttonWidth is (int)884.95 = 884, buttonHeight is (int)(884 ×
     * 1.0779661) = 952, centerWidth is 330, centerBottomMargin is (int)(0.3711 × 952) = 353,
     * smallButtonWidth is 207 and smallButtonBottomMargin is (int)(0.2075 × 952) = 197. The casts
     * truncate, so sizes round down.
     */
    private void layoutHomeButtons() {
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int screenWidth = ScreenUtil.getScreenWidth(this);

        int buttonWidth = (int) (0.8194f * screenWidth);

        int buttonHeight = (int) (buttonWidth * 1.0779661f);


        int centerWidth = (int) (0.3056f * screenWidth);

        int centerBottomMargin = (int) (0.3711f * buttonHeight);

        int smallButtonWidth = (int) (0.1917f * screenWidth);

        int smallButtonBottomMargin = (int) (0.2075 * buttonHeight);

        int logoWidth = (int) (0.6389f * screenWidth);


        ImageView logoView = (ImageView) findViewById(R.id.iv_home_logo);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.topMargin = (int) (screenHeight * 0.1781f);
        // The logo height follows its width through a fixed ratio, so the logo keeps its shape on
        // any screen.
        logoParams.height = (int) (logoWidth / 2.4210527f);
        logoParams.width = logoWidth;
        logoView.setLayoutParams(logoParams);

        RelativeLayout containerView = (RelativeLayout) findViewById(R.id.rl_button_container);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        containerParams.width = buttonWidth;
        containerParams.height = buttonHeight;
        containerView.setLayoutParams(containerParams);


        ImageView circleView = (ImageView) findViewById(R.id.iv_bg_circle);
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circleView.getLayoutParams();
        // The background circle is a square with the container's width as its side, so it fits the
        // container across but not its taller height.
        circleParams.height = buttonWidth;
        circleParams.width = buttonWidth;
        circleView.setLayoutParams(circleParams);


        ImageView cameraIcon = (ImageView) findViewById(R.id.iv_camera);
        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraIcon.getLayoutParams();
        cameraParams.bottomMargin = centerBottomMargin;
        cameraParams.height = centerWidth;
        cameraParams.width = centerWidth;
        cameraIcon.setLayoutParams(cameraParams);


        ImageView pipIcon = (ImageView) findViewById(R.id.iv_pip);
        RelativeLayout.LayoutParams pipParams = (RelativeLayout.LayoutParams) pipIcon.getLayoutParams();
        pipParams.bottomMargin = smallButtonBottomMargin;
        pipParams.height = smallButtonWidth;
        pipParams.width = smallButtonWidth;
        pipIcon.setLayoutParams(pipParams);

        // Only the size is set here; the edit icon keeps the bottom margin from the layout file.
        ImageView editIcon = (ImageView) findViewById(R.id.iv_edit);
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
        editParams.height = smallButtonWidth;
        editParams.width = smallButtonWidth;
        editIcon.setLayoutParams(editParams);


        ImageView splashIcon = (ImageView) findViewById(R.id.iv_splash);
        RelativeLayout.LayoutParams splashParams = (RelativeLayout.LayoutParams) splashIcon.getLayoutParams();
        splashParams.bottomMargin = smallButtonBottomMargin;
        splashParams.height = smallButtonWidth;
        splashParams.width = smallButtonWidth;
        splashIcon.setLayoutParams(splashParams);

    }

    MainLoadAdsTask loadAdsTask;

	private void initAnalytics() {
        // MainCheckTask runs on a worker thread, while the rest of the setup stays on the caller's
        // thread.
        ThreadUtil.execute(new MainCheckTask(this));
        try {
            // A missing package entry only prints a stack trace and skips the version name.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			FlurryAgent.setVersionName(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The AppsFlyer calls are wrapped so any exception they throw is printed and startup
		// continues.
		try {
			AppsFlyerLib.e(getString(R.string.apps_flyer_key));
			AppsFlyerLib.h(Locale.getDefault().getISO3Country());
			AppsFlyerLib.a(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void bindViews() {

		findViewById(R.id.iv_camera).setOnClickListener(this);
		findViewById(R.id.iv_setting).setOnClickListener(this);
		findViewById(R.id.iv_edit).setOnClickListener(this);
        pipButton = (ImageView) findViewById(R.id.iv_pip);
        pipButton.setOnClickListener(this);
		findViewById(R.id.iv_fb).setOnClickListener(this);
		findViewById(R.id.iv_splash).setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl_main);

        // drawerOpen is read by onKeyDown and cleared by closeDrawer.
        drawerLayout.setDrawerListener(new MainDrawerListener(this));
    }

    boolean drawerOpen;

	private String webUrl;

	private void openWebUrl() {
		// Does nothing while webUrl is null.
		if (webUrl != null) {
            Intent it = new Intent(this, WebActivity.class);
            it.putExtra(WebActivity.URL_KEY, webUrl);
            startActivity(it);
		}
	}

	public void closeDrawer() {
        drawerLayout.closeDrawers();
		drawerOpen = false;
	}
    boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs once per install: real-time beauty is turned on only when total memory is above
        // 1400 MB, and the shortcut is created before the flag is stored.
        if (!AppPrefs.isOnceInit(this)) {
            if (AppUtils.getTotalMemoryMb() > 1400) {
                AppPrefs.setRtBeauty(this, true);
            }
            AppUtils.createDesktopShortcut(this, MainActivity.class);
            AppPrefs.setOnceInit(this, true);
        }

        String installedVersionCode = AppPrefs.getCurrentVersionName(this);
        String currentVersionCode = AppUtils.getAppVersionName(this);
        // A first launch (no stored version) or a newer version resets the save count to 0 and
        // clears the show-rate flag. CheckPhotoActivity then waits for two more saves before it
        // prompts for a rating again.
        if (installedVersionCode == null || AppUtils.isVersionNewer(installedVersionCode, currentVersionCode)) {
            AppPrefs.setSaveTimes(this, 0);
            AppPrefs.setCurrentVersionName(this, currentVersionCode);
            AppPrefs.setShowRate(this, false);
		}
		setContentView(R.layout.activity_main);

        // Must follow setContentView, because both methods look up views from activity_main.
        layoutHomeButtons();
        bindViews();

		// The Facebook badge is shown on start until a tap on the Facebook button clears the
		// preference.
		if (AppPrefs.isNeedShowFbRed(this)) {
			findViewById(R.id.iv_home_fb_new).setVisibility(View.VISIBLE);
		}

		initAnalytics();

		com.umeng.analytics.c.d(this);

	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();

	}


	@Override
	public void onClick(View v) {
        // processingClick is reset after the switch, so every branch clears it, including ids that
        // match no case.
        if (processingClick||ClickThrottle.isThrottled()){
            return;
        }
        processingClick=true;
        switch (v.getId()) {

            case R.id.iv_camera:
                AppUtils.startCameraActivity(this, 1, 0);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_take_photo));
                FlurryAgent.logEvent(getString(R.string.flurry_01_beauty));
                break;
            case R.id.iv_setting:
                // The badge is hidden and its preference written only while it is visible, so
                // repeated taps do not write the preference again. The Facebook badge below works
                // the same way.
                if (findViewById(R.id.iv_home_new).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.iv_home_new).setVisibility(View.GONE);
                    AppPrefs.setNeedSettingNew(this, false);
                }
                drawerLayout.openDrawer(Gravity.LEFT);
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_setting));
                break;
            case R.id.iv_fb:
                if (findViewById(R.id.iv_home_fb_new).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.iv_home_fb_new).setVisibility(View.GONE);
                    AppPrefs.setNeedShowFbRed(this, false);
                }
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_fb));
                // The intent is limited to the Facebook app package, so startActivity throws when
                // that app is missing.
                Uri uri = Uri.parse("fb://page/000000000000000");
                Intent fbIntent = new Intent(Intent.ACTION_VIEW, uri);
                fbIntent.setPackage("com.facebook.katana");
                try {

                    startActivity(fbIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Facebook app missing: open the page in the web view instead
                    Intent it = new Intent();
                    it.setClass(this, WebActivity.class);
                    it.putExtra(WebActivity.URL_KEY, "https://www.facebook.com/example.page");
                    startActivity(it);
                }

                break;
            case R.id.iv_pip:
				// Each album entry passes its own mode number to startAlbumActivity and logs its
				// own analytics events.
				AppUtils.startAlbumActivity(this, 1);
				FlurryAgent.logEvent(getString(R.string.flurry_03_home_pip));
				MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_pip));
				FacebookTracker.getInstance(this).logEvent(getString(R.string.fb_home_pip));
                break;
            case R.id.iv_edit:
				AppUtils.startAlbumActivity(this, 4);
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_edit));
                FacebookTracker.getInstance(this).logEvent(getString(R.string.fb_home_edit));
                break;
            case R.id.iv_splash:
				AppUtils.startAlbumActivity(this, 3);
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_home), getString(R.string.mixpanel_0101_groupkey_entrance), getString(R.string.mixpanel_0101_groupvalue_splash));
                FacebookTracker.getInstance(this).logEvent(getString(R.string.fb_home_splash));
                break;

        }
        processingClick=false;
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 until then.
	 */
	long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawerOpen) {
                drawerLayout.closeDrawers();
			} else {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					ToastUtil.showToast(this, R.string.click_again_will_exit);
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}

		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	@Override
	public void finish() {
		com.umeng.analytics.c.e(this);
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with deactivateApp in onPause, so Facebook App Events sees each resume and pause
		// of the home screen.
		AppEventsLogger.activateApp(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

}
