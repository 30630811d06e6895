/*
 * Abstract base for edit tool fragments hosted by EditActivity, holding the shared HistoryManager,
 * the native image with two Bitmaps taken from it, and optional face data. onAttach captures the
 * host, onCreate pulls the Bitmaps from nativeImage, and onDestroy recycles them, so nativeImage
 * must be set before the fragment is created. Progress, error and UI-thread helpers reach the host
 * only while isAdded is true. Top bar cancel and confirm both pop the fragment by default, and
 * clickLocked suppresses both.
 */
package com.elrovio.unicamera.edit.temp;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.EditActivity;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

public abstract class BaseEditFragment extends Fragment implements View.OnClickListener
{

	protected FaceData faceData;
	protected InterPoint interPoint;
	protected EditActivity activity;
	protected HistoryManager editor;
	protected Handler handler = new Handler();
	protected boolean clickLocked = false;
	protected NativeBitmap nativeImage;
	protected Bitmap editImage;
	protected Bitmap originalImage;

	/**
	 * Both fields take their own getImage result and are recycled in onDestroy. A null image goes
	 * to onImageMissing at once.
	 */
	private void initImages() {
		editImage = nativeImage.getImage();
		originalImage = nativeImage.getImage();
		if (editImage == null) {
			onImageMissing();
		}
	}

	/**
	 * Default reaction to a null image is the host's init error; the isAdded check matters because
	 * activity is only assigned once attached.
	 */
	protected void onImageMissing() {
		if (isAdded())
			activity.showInitError();
	}

	protected void setEditor(HistoryManager editor) {
		this.editor = editor;
	}

	public void setListener(EditActionListener editListener) {
	}

	/**
	 * When the fragment is detached the runnable is dropped silently, so late background work
	 * never reaches a host that has gone.
	 */
	protected void runOnActivityThread(Runnable runnable) {
		if (isAdded()) {
			activity.runOnUiThread(runnable);
		}
	}

	protected void showProgress(boolean isSaving) {
		if (isAdded()) {
			activity.setLoading(isSaving);
		}
	}

	protected void popBackStack() {
		//FragmentManager移除
		getFragmentManager().popBackStackImmediate();
	}

	/**
	 * Confirming behaves exactly like cancelling unless a subclass overrides this to do its own
	 * work before leaving.
	 */
	protected void exitFragment() {
		popBackStack();
	}
	//人脸识别
	protected void detectFace() {
		// The detector is initialised with the host each time, so this needs the fragment attached
		// and nativeImage set.
		FaceDetector.instance().faceDetect_init(activity);
		faceData = FaceDetector.instance().faceDetect_NativeBitmap(nativeImage);
		// With no result or a face count of zero or less, interPoint is null; it is only built
		// when at least one face was found, so callers must check it before use.
		if (faceData == null || faceData.getFaceCount() <= 0) {
			interPoint = null;
		} else {
			interPoint = new InterPoint();
			interPoint.run(nativeImage, faceData);
		}
	}

	protected void hideProgress() {
		if (isAdded()) {
			activity.dismissProgress();

		}
	}

	public void onBack() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not an EditActivity leaves activity null and pops this fragment straight
		// away.
		if (activity instanceof EditActivity) {
			this.activity = (EditActivity) activity;
		} else {
			popBackStack();
		}

	}

	@Override
	public void onClick(View v) {
		// While clickLocked is true every click is ignored, including cancel and confirm, so the
		// fragment cannot be left mid-operation.
		if (clickLocked) {
			return;
		}
		switch (v.getId()) {
			case R.id.iv_top_bar_cancel: { // top bar
				popBackStack();
				break;
			}
			case R.id.iv_top_bar_ok: {
				exitFragment();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both are null-checked because either getImage call may have returned null in initImages.
		if (editImage != null) {
			editImage.recycle();
		}

		if (originalImage != null) {

			originalImage.recycle();
		}
	}
}
