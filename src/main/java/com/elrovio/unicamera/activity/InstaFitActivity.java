/*
 * Lets the user fit a picture in InstaFitView and share it to Instagram. The picture path and
 * fromWhere come from the intent on a first start, or from saved state after recreation. fromWhere
 * decides which analytics event a share logs. Tapping share shows a progress dialog and runs
 * InstaFitSaveTask on a worker thread. If that setup throws, the original picture is shared
 * directly. finish releases the view's bitmap, and onDestroy dismisses a dialog that is still
 * showing.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.unicamera.widget.InstaFitView;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.elrovio.utils.ViewAnimations;
import com.elrovio.widget.LoadingDialog;

import java.io.File;

/**
 * 保存、分享页
 */
public class InstaFitActivity extends BaseActivity implements View.OnClickListener {
	InstaFitView instaFitView;
	/**
	 * Key for both the intent extra and the saved-state entry holding the picture path.
	 */
	public static String sharePicPathKey = "SHARE_PIC_PATH";
	String picturePath;

	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insta_fit);

		if (savedInstanceState == null) {
			picturePath = getIntent().getStringExtra(sharePicPathKey);
			fromWhere = getIntent().getIntExtra(CheckPhotoActivity.extraFromWhereKey, 0);
		} else {
            picturePath = savedInstanceState.getString(sharePicPathKey);
            fromWhere = savedInstanceState.getInt(CheckPhotoActivity.extraFromWhereKey, 0);
        }
		// Returns before the views and the dialog are set up, so progressDialog stays null as
		// well; onDestroy checks for that.
		if (picturePath == null) {
			showLoadFailedAndExit();
			return;
		}
		instaFitView = (InstaFitView) findViewById(R.id.instafit_view);
		instaFitView.setBitmap(picturePath);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);

		initProgressDialog();
	}

	private void initProgressDialog() {
		// The dialog's text is set to "saving" once here, and touching outside does not close it.
		progressDialog = new LoadingDialog(this, R.style.progressdialog);
		progressDialog.setContentView(R.layout.progress_dialog_view);
		progressDialog.setCanceledOnTouchOutside(false);
		TextView textView = (TextView) progressDialog.findViewById(R.id.tv_progress);
		textView.setText(getString(R.string.saving));

	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Sends the file URI as JPEG with a hashtag text, limited to the Instagram package. Any
	 * exception, such as no app to handle the intent, is printed and swallowed before an analytics
	 * event is logged. fromWhere picks the event: PIP, splash and edit each have their own, and 0
	 * or any other value logs the generic share event with a platform key.
	 */
	final void shareToInstagram(String imagePath) {

		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setPackage("com.instagram.android");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "#unicamera");
			startActivity(shareIntent);
            if (fromWhere == CheckPhotoActivity.FROM_PIP) {
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_pip_next),
                        getString(R.string.mixpanel_0801_groupkey_where), getString(R.string.mixpanel_0601_groupvalue_instagram));
            } else if (fromWhere == CheckPhotoActivity.FROM_SPLASH) {
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_splash_next),
                        getString(R.string.mixpanel_1003_groupkey_where), getString(R.string.mixpanel_0601_groupvalue_instagram));
            }else if (fromWhere == CheckPhotoActivity.FROM_EDIT) {
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_edit_photo_next),
                        getString(R.string.mixpanel_1013_groupkey_where), getString(R.string.mixpanel_0601_groupvalue_instagram));
            } else {
                MixpanelTracker.getInstance(this).trackSingleProperty(this, getString(R.string.mixpanel_eventname_share), getString(R.string.mixpanel_0601_groupkey_platform), getString(R.string.mixpanel_0601_groupvalue_instagram));
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void showLoadFailedAndExit() {
		ToastUtil.showToast(getBaseContext(), R.string.failed_to_load_picture);
		finish();
	}

	private void startSaving() {
		try {
			// The progress animation starts before the dialog is shown.
			ViewAnimations.playEditProgressAnim(progressDialog.findViewById(R.id.iv_progeress));
			progressDialog.show();

			ThreadUtil.execute(new InstaFitSaveTask(this));
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			shareToInstagram(picturePath);

		} catch (Exception ex) {
			ex.printStackTrace();
			shareToInstagram(picturePath);
		}
		// Runs on every path: once the task is queued, or after the fallback share.
		finish();
	}

	@Override
	public void finish() {
		// Releases the view's bitmap before the activity closes; there is no view when onCreate
		// gave up for want of a picture.
		if (instaFitView != null) {
			instaFitView.releaseBitmap();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			finish();
			break;
		case R.id.iv_share:
			startSaving();
			break;

		}
	}

	/**
	 * Defaults to 0, which makes shareToInstagram log the generic share event.
	 */
	private int fromWhere = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the path and origin so onCreate can take them from savedInstanceState after
        // recreation.
        outState.putString(sharePicPathKey, picturePath);
        outState.putInt(CheckPhotoActivity.extraFromWhereKey, fromWhere);
        super.onSaveInstanceState(outState);


    }
}
