/*
 * Applies automatic face retouching to one album photo and lets the user toggle background blur
 * and face slimming, pick a filter, and save. onCreate shows the unprocessed photo first; helper
 * tasks run through ThreadUtil then reach applyBeauty, applyFilter and showResult through the
 * static run entry points. applyBeauty runs face detection and a fixed chain of retouch steps,
 * storing a copy after skin beauty, after slimming and after blur, and ends with applyFilter. The
 * toggles write their state to AppPrefs and start background tasks, and results reach the image
 * view through tasks posted to the UI thread. All four bitmap fields are recycled in onDestroy.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.FilterBaseActivity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

public class PhotoBeautyActivity extends FilterBaseActivity {
	/**
	 * Strengths passed to the processors: skin smoothing and filters use 0.8, eye brightening and
	 * slimming use 1. SLIM_INTENSITY alone is package-visible, so other classes in this package
	 * can read it.
	 */
	private static final float BEAUTY_INTENSITY = 0.8f;
	private static final float EYE_INTENSITY = 1f;
	static final float SLIM_INTENSITY = 1f;
	private static final float FILTER_INTENSITY = 0.8f;
	
	Bitmap originalBitmap = null;
	/**
	 * Stage results kept by applyBeauty, each taken with copy() at its point in the chain:
	 * beautyBitmap after skin beauty, slimBitmap after the optional slim, blurBitmap after the
	 * optional blur.
	 */
	NativeBitmap slimBitmap = null;
	NativeBitmap blurBitmap = null;
	NativeBitmap beautyBitmap = null;

	/**
	 * Face detection output and interpolated face points from the last applyBeauty; interPoint
	 * stays null when no face is found.
	 */
	FaceData faceData = null;
	InterPoint interPoint = null;
	String picPath;

    ImageView resultView;
    ImageView compareView;
    private TextView virtualText;
    private ImageView virtualIcon;
    private ImageView slimIcon;
    private TextView slimText;
    
    /**
     * Settings as of the last save, compared by saveAndFinish. lastFilterIndex starts at -1, so a
     * first save with a filterPosition of 0 or more is never skipped.
     */
    int lastFilterIndex = -1;
    boolean lastSlimFlag = false;
    boolean lastVirtualFlag = false;
    
    /**
     * Current blur and slim toggles, loaded from AppPrefs in restoreInputState and flipped in
     * onClick.
     */
    boolean virtualEnabled = false;
    boolean autoSlimEnabled = false;

	// Entry points for the helper tasks, which cannot reach the private methods directly.
	static void runApplyBeauty(PhotoBeautyActivity activity, NativeBitmap bitmap) {
		activity.applyBeauty(bitmap);
	}

	static void runApplyFilter(PhotoBeautyActivity activity, NativeBitmap bitmap) {
		activity.applyFilter(bitmap);
	}

	static void runShowResult(PhotoBeautyActivity activity, NativeBitmap bitmap) {
		activity.showResult(bitmap);
	}

	/**
	 * The bitmap passed in is modified in place and ends fully processed. Each copy is taken after
	 * its own stage and before the next, so beautyBitmap has no slimming or blur, slimBitmap has
	 * no blur, and blurBitmap lacks only the filter; reordering these steps would change what each
	 * stored stage contains.
	 */
	private void applyBeauty(NativeBitmap bitmap) {
		FaceDetector.instance().faceDetect_init(this);
		faceData = FaceDetector.instance().faceDetect_NativeBitmap(bitmap);
		// InterPoint is built only when at least one face is found; with no face, interPoint is
		// null and the eye and slim steps below are skipped.
		if (faceData != null && faceData.getFaceCount() > 0) {
			interPoint = new InterPoint();
			interPoint.run(bitmap, faceData);
		} else {
			interPoint = null;
		}

		// Spot removal runs whenever the preference is on, even when faceData or interPoint is
		// null; they are passed as they are.
		if (AppPrefs.isAnce(this)) {
			RemoveSpotsProcessor.autoRemoveSpots(bitmap, faceData, interPoint);
		}
		if (faceData != null && interPoint != null) {
			EyeBrightProcessor.autoBrightEye(bitmap, faceData, interPoint, EYE_INTENSITY);
		}
		// Skin smoothing runs on every call, with or without a detected face.
		BeautyProcessor.skinBeauty(bitmap, faceData, interPoint, false, BEAUTY_INTENSITY);
		
		beautyBitmap = bitmap.copy();

		// Slimming needs both the toggle and face points; without either, this stage leaves the
		// bitmap as it was before the slim copy.
		if (autoSlimEnabled && interPoint != null) {
			FaceSlimProcessor.autoSlimFace(bitmap, interPoint, SLIM_INTENSITY);
		}
		
		slimBitmap = bitmap.copy();

		// Blur depends only on the toggle, not on whether a face was found.
		if (virtualEnabled) {
			BlurProcessor.filmFocus(bitmap, faceData);
		}
		
		blurBitmap = bitmap.copy();

		// The filter is applied last, on top of every earlier stage.
		applyFilter(bitmap);
	}

	/**
	 * With no selected filter the bitmap is left as it is. A path other than the text "null" (in
	 * any case) is rendered as a LUT; a path of "null" renders the filter's edit parameters
	 * instead, using faceData from the last detection.
	 */
	private void applyFilter(NativeBitmap bitmap) {
		if (filterEntity != null) {
			if (!filterEntity.getPath().equalsIgnoreCase("null")) {
				FilterProcessor.renderLutProc(bitmap, filterEntity.getPath(), FILTER_INTENSITY);
			} else {
				FilterProcessor.renderProc(bitmap, faceData, filterEntity.getEdit(), FILTER_INTENSITY);
			}
		}
	}

	/**
	 * Android views may only be changed on the UI thread, so the result is handed to
	 * PhotoBeautySetImageTask there.
	 */
	private void showResult(NativeBitmap bitmap) {
		this.runOnUiThread(new PhotoBeautySetImageTask(this, bitmap));
	}

	
	/**
	 * Wires the compare button, menu dismissal and the two toggles, and paints a toggle's pressed
	 * look only if its flag is already set when this runs.
	 */
	private void initViews() {
		super.loadFilters();
		this.resultView = ((ImageView) findViewById(R.id.iv_beauty_result));
		this.compareView = ((ImageView) findViewById(R.id.iv_compare));
		
	    this.compareView.setOnTouchListener(new PhotoBeautyCompareTouchListener(this));
	    // A delay of 0 applies the filter-mode margin at once instead of posting it to the
	    // handler.
	    this.onCompareLayoutChanged(super.getResources().getDimensionPixelOffset(R.dimen.beauty_photo_compare_margin_filter), 0);
		
		super.findViewById(R.id.rl_bottom).setOnTouchListener(this.menuDismissListener);
		super.findViewById(R.id.rl_top_bar).setOnTouchListener(this.menuDismissListener);
		super.findViewById(R.id.iv_ok).setOnClickListener(this);
		
		super.findViewById(R.id.ll_virtual_container).setOnClickListener(this);
		this.virtualIcon = ((ImageView) super.findViewById(R.id.iv_virtual));
		this.virtualText = ((TextView) super.findViewById(R.id.tv_virtual));
		if (this.virtualEnabled) {
			this.virtualIcon.setImageResource(R.drawable.icon_virtual_p);
			this.virtualText.setTextColor(super.getResources().getColor(R.color.color30c1ff));
		}
		
		super.findViewById(R.id.ll_auto_slim_container).setOnClickListener(this);
		this.slimIcon = ((ImageView) super.findViewById(R.id.iv_slim));
		this.slimText = ((TextView) super.findViewById(R.id.tv_slim));
		if (this.autoSlimEnabled) {
			this.slimIcon.setImageResource(R.drawable.icon_auto_sliml_p);
			this.slimText.setTextColor(super.getResources().getColor(R.color.color30c1ff));
		}
	}
	
    private void showPhotoAndProcess() {
    	try {
			this.loadPhoto();
			// Example: a 3000x4000 photo gives portrait true and ratio 0.75, which size resultView
			// before the unprocessed photo is shown.
			boolean photoPortrait = this.photoBitmap.getHeight() > this.photoBitmap.getWidth();
			float photoRatio = (float) this.photoBitmap.getWidth() / this.photoBitmap.getHeight();
	        super.fitPreviewView(this.resultView, photoPortrait, photoRatio);
	        this.resultView.setImageBitmap(this.photoBitmap);

	        // Processing starts in the background only after the plain photo is on screen.
	        ThreadUtil.execute(new PhotoBeautyLoadTask(this));
		} catch (Exception e) {
			showLoadFailure();
		} catch (OutOfMemoryError error) {
			showLoadFailure();
		}
    }
	
	@Override
	protected void restoreInputState(Bundle savedInstanceState) {
		super.restoreInputState(savedInstanceState);
		// The toggles come from AppPrefs rather than the bundle, so they match the last values
		// onClick wrote.
		this.virtualEnabled = AppPrefs.isBeautyRtBlur(this);
		this.autoSlimEnabled = AppPrefs.isBeautyAutoSlim(this);
		this.bottomBarHeight = this.getResources().getDimensionPixelSize(R.dimen.edit_album_bottom_height);
	}

    
	@Override
	protected void onCompareLayoutChanged(int marginBottom, int delay) {
		super.onCompareLayoutChanged(marginBottom, delay);
		// The layout params object is changed in place; with a delay, PhotoBeautyLayoutTask
		// receives that same object and applies it later through the handler.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.compareView.getLayoutParams();
        lp.bottomMargin = marginBottom;
        if (delay != 0) {
            this.handler.postDelayed(new PhotoBeautyLayoutTask(this, lp), delay);
        } else {
            this.compareView.setLayoutParams(lp);
        }
	}
	
	private void pushVirtualSetting() {
		ThreadUtil.execute(new PhotoBeautyFilmFocusTask(this));
	}

	/**
	 * Posts to the UI thread, so it can be called from background tasks.
	 */
	final void refreshView() {
		this.runOnUiThread(new PhotoBeautyShowImageTask(this));
	}
	
	private void pushSlimSetting() {
		ThreadUtil.execute(new PhotoBeautySlimTask(this));
	}
	
	@Override
	protected void onFilterChanged() {
		super.onFilterChanged();
		// The base class updates first, then PhotoBeautyCopyTask runs off the UI thread.
		ThreadUtil.execute(new PhotoBeautyCopyTask(this));
	}

	@Override
	protected void selectCurrentFilter() {
		super.selectCurrentFilter();
		// The progress dialog is shown before the background filter work starts.
		showProgressDialog(false);
		this.onFilterChanged();
	}

	/**
	 * Stops silently if storage is unavailable or the cached album file is gone. The flags are
	 * compared with AppPrefs, which onClick updates on every toggle, so a toggle since the last
	 * save forces a new save unless it was toggled back.
	 */
	private void saveAndFinish() {
		if (!AppUtils.checkSdCardAvailable(this, true) 
				|| !AppUtils.checkCacheFileExists(this, albumPicPath)) {
			return;
		}
		
		// Nothing changed since the last save and the saved file is still there: reuse it.
		if (this.filterPosition == this.lastFilterIndex
				&& this.lastVirtualFlag == AppPrefs.isBeautyRtBlur(this)
				&& this.lastSlimFlag == AppPrefs.isBeautyAutoSlim(this)
				&& FileUtil.exists(this.picPath)) {
			this.openCheckPhoto();
			return;
		}
		
		super.showProgressDialog(true);
		ThreadUtil.execute(new PhotoBeautySaveTask(this));
	}

	
	/**
	 * Passes the saved path and the camera's random-filter flag to the result screen.
	 */
	final void openCheckPhoto() {
		Intent intent = new Intent(this, CheckPhotoActivity.class);
		intent.putExtra("EXTRA_ALBUM_PIC_PATH", this.picPath);
		intent.putExtra("USE_RANDOM_FILTER", CameraActivity.useRandomFilter);
		this.startActivity(intent);
	}

	
	@Override
	public void onClick(View v) {
		// Taps are ignored while animating, which onCreate sets to true, or while ClickThrottle
		// reports a recent tap.
		if (super.animating || ClickThrottle.isThrottled()) {
			return;
		}
		
		int id = v.getId();
		// Any tap except the two toggles closes an open function menu, so the menu stays open
		// while toggling.
		if (super.functionContainer.getVisibility() == View.VISIBLE && id
				!= R.id.ll_virtual_container && id != R.id.ll_auto_slim_container) {
			this.hideFunctionMenu();
		}
		
		switch (id) {
		case R.id.ll_virtual_container:
			// Each toggle flips its flag, updates icon and text colour, shows the progress dialog,
			// writes the pref, and only then starts its background task.
			this.virtualEnabled = !this.virtualEnabled;
			
			if (this.virtualEnabled) {
				this.virtualIcon.setImageResource(R.drawable.icon_virtual_p);
				this.virtualText.setTextColor(super.getResources().getColor(R.color.color30c1ff));
			} else {
				this.virtualIcon.setImageResource(R.drawable.icon_virtual_n);
				this.virtualText.setTextColor(super.getResources().getColor(R.color.white));
			}
			
			this.showProgressDialog(false);
			AppPrefs.setBeautyRtBlur(this, this.virtualEnabled);
			this.pushVirtualSetting();
			break;
		case R.id.ll_auto_slim_container:
			this.autoSlimEnabled = !this.autoSlimEnabled;
			
			if (this.autoSlimEnabled) {
				this.slimIcon.setImageResource(R.drawable.icon_auto_sliml_p);
				this.slimText.setTextColor(super.getResources().getColor(R.color.color30c1ff));
			} else {
				this.slimIcon.setImageResource(R.drawable.icon_auto_sliml_n);
				this.slimText.setTextColor(super.getResources().getColor(R.color.white));
			}
			
			this.showProgressDialog(false);
			AppPrefs.setBeautyAutoSlim(this, this.autoSlimEnabled);
			this.pushSlimSetting();
			break;
		case R.id.iv_ok:
			this.saveAndFinish();
			break;
		default:
			super.onClick(v);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		filterCachePath = "photo_beauty";
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_album_edit);

		// A missing album path shows the failure message and stops before any views are wired or
		// any processing starts.
		if (this.albumPicPath == null) {
			this.showLoadFailure();
			return;
		}
		
		// onClick ignores all taps until animating is cleared.
		animating = true;
		this.initViews();
		this.showPhotoAndProcess();
	}

	@Override
	protected void onDestroy() {
		// Each bitmap is null-checked because processing may never have reached the step that
		// creates it, for example after a load failure.
		if (this.originalBitmap != null) {
			this.originalBitmap.recycle();
		}

		if (this.blurBitmap != null) {
			this.blurBitmap.recycle();
		}
		
		if (this.beautyBitmap != null) {
			this.beautyBitmap.recycle();
		}
		
		if (this.slimBitmap != null) {
			this.slimBitmap.recycle();
		}
		super.onDestroy();
	}
}
