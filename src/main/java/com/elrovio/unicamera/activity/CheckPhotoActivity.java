/*
 * Shows the edited photo on the save-and-share screen and drives saving and sharing. onCreate
 * treats an album picture as already saved, then builds the views, and showResultImage loads and
 * sizes the preview before calling prepareAndSave. When the base class reports onSaveComplete, the
 * beauty pass builds resultBitmap and posts RestorePhotoTask to the UI thread. Share taps go
 * through saveAndShare, which runs SavePhotoTask on a worker thread while the file still has to be
 * written, or else calls performShareAction directly. hasSaved, filterPosition, useRandomFilter
 * and fromWhere are kept across recreation through the instance-state bundle.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.net.NetworkState;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.EditBaseActivity;
import com.elrovio.unicamera.widget.HashtagDialog;
import com.elrovio.unicamera.widget.ShareRecyclerView;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImageProcessor;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.core.types.NativeBitmap;

import java.io.File;

/**
 * 保存、分享页
 */
public class CheckPhotoActivity extends EditBaseActivity implements View.OnClickListener {

	ImageView resultImageView;
	ShareRecyclerView shareContainer;

    /**
     * Built the first time the rate prompt is due, then reused; finish dismisses it if it is still
     * showing.
     */
    private HashtagDialog rateDialog;

    /**
     * Set by onClick to block further taps while one is handled; only the back branch clears it
     * again.
     */
    private boolean clicking = false;

	public static final String useRandomFilterKey = "USE_RANDOM_FILTER";
    private static final String hasSavedKey = "HAS_SAVED";
	public static final String extraFilterPositionKey = "EXTRA_FILTER_POSITION";
    public static final String extraFromWhereKey = "EXTRA_FROM_WHERE";
    /**
     * Values stored in fromWhere; InstaFitActivity compares against the same constants to pick its
     * analytics event.
     */
    public static final int FROM_PIP = 1;
    public static final int FROM_SPLASH = 2;
    public static final int FROM_EDIT = 3;
    public static final String extraFromPipShareKey = "EXTRA_FROM_PIP_SHARE";

    boolean useRandomFilter = false;
    int filterPosition = 0;

    Bitmap resultBitmap = null;

    /**
     * Save count read from AppPrefs in restoreInputState; the rate prompt in performShareAction
     * needs it to be at least 2.
     */
    int launchCount = 0;
    boolean hasSaved = false;
    int fromWhere = 0;

    private boolean fromPipShare = false;


    /**
     * Marks the container as saved on every call, even when reallyShare is false or the network
     * check fails. Types 1, 2 and 3 need NetworkState to report type 1, or a toast is shown and
     * the method returns before the rate prompt. For example, type 2 with no matching network only
     * shows the toast. Types outside 1 to 4 pass the check and the switch does nothing with them.
     */
    final void performShareAction(boolean reallyShare, int type) {
        shareContainer.setSaved(true);

        if (reallyShare) {
            // types 0 and 4 work without a network connection
            if (type != 0 && type != 4 && NetworkState.getNetworkType(this) != 1) {
                Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (type) {
                case 1:
                    shareContainer.shareWhatsapp();
                    break;
                case 2:
                    shareContainer.shareFacebook();
                    break;
                case 3:
                    shareContainer.openInstaFit();
                    break;
                case 4:
                    shareContainer.shareMore();
                    break;
            }

        }


        //提示评价
        if (launchCount >= 2 && !AppPrefs.isShowRate(this)) {
            // The rate prompt appears only once: the flag is stored as soon as it is shown, and
            // MainActivity clears it again when the app version changes.
            if (rateDialog == null) {
                createRateDialog();
            }
            rateDialog.show();
            AppPrefs.setShowRate(this, true);
        }

    }


	/**
	 * Needs hasSaved, fromWhere and outputPath set beforehand, which restoreInputState and
	 * onCreate do. The compare listener is attached only when there is no outputPath, so it is
	 * never attached for an album picture.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.save_or_share);
		shareContainer = (ShareRecyclerView) findViewById(R.id.srv_share_contianer);

        shareContainer.init(this, hasSaved, fromWhere);
        shareContainer.setImagePath(outputPath);
        shareContainer.setOnItemClickListener(new CheckPhotoCallback(this));


        resultImageView = (ImageView) findViewById(R.id.iv_beauty_result);
		findViewById(R.id.iv_back).setOnClickListener(this);
		if (outputPath == null) {
			resultImageView.setOnTouchListener(new CompareTouchListener(this));
		}
		findViewById(R.id.iv_right_button).setOnClickListener(this);
	}

	/**
	 * loadPhoto must fill photoBitmap before its size is read. A 3000x4000 photo gives portrait
	 * true and a ratio of 0.75.
	 */
	private void showResultImage() {
		loadPhoto();
		fitPreviewView(resultImageView, (photoBitmap.getHeight() > photoBitmap.getWidth()), (float) photoBitmap.getWidth() / photoBitmap.getHeight());
		resultImageView.setImageBitmap(photoBitmap);
		prepareAndSave();
	}



	/**
	 * onSaveComplete hands over through this method, so RestorePhotoTask always runs on the UI
	 * thread.
	 */
	private void postToUiThread() {
		runOnUiThread(new RestorePhotoTask(this));
	}

	/**
	 * OK goes to CheckPhotoFeedbackSendListener and "no thanks" goes to
	 * CheckPhotoFeedbackCancelListener.
	 */
	private void createRateDialog() {
		rateDialog = AppUtils.createConfirmDialog(this, null, getString(R.string.like_us_rate_us), getString(R.string.ok), new CheckPhotoFeedbackSendListener(this), getString(R.string.no_thx), new CheckPhotoFeedbackCancelListener(this));
	}

	private void openFeedback() {
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	/**
	 * Tries the store app first. If startActivity throws, for example because no app handles the
	 * intent, it opens the web address in WebActivity instead.
	 */
	final void openGooglePlay() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setPackage("com.android.vending");
			intent.setData(Uri.parse(getString(R.string.bpa_google_play_market_address)));
			startActivity(intent);
		} catch (Exception e) {

			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra(WebActivity.URL_KEY, getString(R.string.bpa_google_play_web_address));
			startActivity(intent);
		}

	}

	@Override
	protected void onSaveComplete() {
		super.onSaveComplete();
		// Runs the effects on a native copy of photoBitmap with filterEntity and the value 3. The
		// image is copied out before the native bitmap is recycled, and resultBitmap is kept until
		// onDestroy recycles it.
		NativeBitmap nativeBitmap = ImageProcessor.applyBeautyEffects(this, ImageProcessor.toNativeBitmap(photoBitmap), filterEntity, 3);
        resultBitmap=nativeBitmap.getImage();
        nativeBitmap.recycle();
		postToUiThread();
	}

	@Override
	protected void restoreInputState(Bundle savedInstanceState) {
		super.restoreInputState(savedInstanceState);
		// Replaces the base bottom-bar height with the share container's height.
		bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.edit_share_container_height);

		launchCount = AppPrefs.getSaveTimes(this);

		// On a fresh start the values come from the intent extras, with filterPosition defaulting
		// to 1, and whatever is at savePath is deleted. fromPipShare is read only from the intent,
		// so after recreation it stays false.
		if (savedInstanceState == null) {
			useRandomFilter = getIntent().getBooleanExtra(useRandomFilterKey, false);
			filterPosition = getIntent().getIntExtra(extraFilterPositionKey, 1);
			fromWhere = getIntent().getIntExtra(extraFromWhereKey, 0);
            fromPipShare = getIntent().getBooleanExtra(extraFromPipShareKey, false);

            FileUtil.deleteFile(savePath);

		} else {
			useRandomFilter = savedInstanceState.getBoolean(useRandomFilterKey, false);
			filterPosition = savedInstanceState.getInt(extraFilterPositionKey);
			hasSaved = savedInstanceState.getBoolean(hasSavedKey, false);
            fromWhere = savedInstanceState.getInt(extraFromWhereKey, 0);
        }
	}

	/**
	 * 保存事件的发送
	 *
	 * @param type
	 */
	public void saveAndShare(boolean reallyShare, int type) {
        // A save is needed when nothing was saved yet, when outputPath is null, or when the file
        // at outputPath is gone. For example, hasSaved true with the file deleted forces a save.
        // If the SD-card or cache-file check fails, nothing happens and no dialog appears.
        boolean needSave = !hasSaved;
        if (outputPath == null || (outputPath != null && !(new File(outputPath).exists())))
            needSave = true;
        if (needSave) {
			if (AppUtils.checkSdCardAvailable(this, true) && AppUtils.checkCacheFileExists(this, savePath)) {
				showProgressDialog(true);
                ThreadUtil.execute(new SavePhotoTask(this, type, reallyShare));
			}
		} else {
			performShareAction(reallyShare, type);
		}
	}

	@Override
	protected void onPhotoReady() {
		// When the screen was opened from a PIP share, share type 2 runs once and the flag is
		// cleared. Otherwise only the saved marking and the rate check run. Clearing animating
		// lets onClick accept taps again.
		super.onPhotoReady();
		hideProgressDialog();
        if (fromPipShare) {
            performShareAction(true, 2);
            fromPipShare = false;
        }else {
            performShareAction(false, -1);
        }
		animating = false;
	}

	@Override
	public void finish() {
		if (rateDialog != null && rateDialog.isShowing()) {
			rateDialog.dismiss();
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {
		// The right button opens the main activity and leaves clicking set, so later taps on this
		// screen are ignored.
		if (ClickThrottle.isThrottled() || animating || clicking) {
			return;
		}
		clicking = true;
		switch (view.getId()) {

		case R.id.iv_back:

			finish();
			clicking = false;
			break;
		case R.id.iv_right_button:
			AppUtils.startMainActivity(this);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_photo);
		// A picture from the album already exists on disk, so it counts as saved and becomes
		// outputPath; saveAndShare then skips saving while that file exists.
		if (albumPicPath != null) {
			hasSaved = true;
			outputPath = albumPicPath;

		}

		// Blocks taps until onPhotoReady clears it.
		animating = true;
		initViews();
		showResultImage();

    }

	@Override
	protected void onDestroy() {

        // Null when the beauty pass in onSaveComplete never ran.
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        super.onDestroy();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys match the ones restoreInputState reads when savedInstanceState is not null.
		outState.putBoolean(useRandomFilterKey, useRandomFilter);
		outState.putBoolean(hasSavedKey, hasSaved);
		outState.putInt(extraFilterPositionKey, filterPosition);
		outState.putInt(extraFromWhereKey, fromWhere);
		super.onSaveInstanceState(outState);

	}

}
