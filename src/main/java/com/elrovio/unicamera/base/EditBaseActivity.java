/*
 * Base activity for editing one picture. onCreate loads the finish sound, restores the picture
 * entity or album path and the filter from the intent or saved state, and shows a loading dialog.
 * loadPhoto decodes photoBitmap at screen size. prepareAndSave writes the full-resolution crop to
 * savePath through SaveAndPrepareTask. fitPreviewView lays out the preview. Every load failure
 * goes through showLoadFailure, which toasts and finishes on the UI thread. onPhotoReady and
 * onSaveComplete are empty hooks, and playLoadedAnimation runs the finished animation and sound.
 */
package com.elrovio.unicamera.base;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ImageProcessor;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.SoundPlayer;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ViewAnimations;
import com.elrovio.widget.LoadingDialog;
import com.magicv.camera.CameraBitmapUtil;

public class EditBaseActivity extends BaseActivity {

    /**
     * Keys for the intent and saved state. EXTRA_PICTURE_ENTITY and EXTRA_FILTER_ENTITY are used
     * in both. The album path uses EXTRA_ALBUM_PIC_PATH in the intent and SAVED_PIC_PATH in the
     * saved bundle.
     */
    public static final String EXTRA_PICTURE_ENTITY = "EXTRA_PICTURE_ENTITY";
    public static final String EXTRA_ALBUM_PIC_PATH = "EXTRA_ALBUM_PIC_PATH";
    public static final String SAVED_PIC_PATH = "SAVED_PIC_PATH";
    public static final String EXTRA_FILTER_ENTITY = "EXTRA_FILTER_ENTITY";

    /**
     * Set only when pictureEntity is present, to the temp path of the original image. It stays
     * null for album pictures.
     */
    private String sourcePath;
    public String outputPath;
    /**
     * Cache file for the cropped picture. Once it exists, saveSourceBitmap and saveFilteredBitmap
     * do nothing, and loadScaledBitmap decodes from it instead of from sourcePath.
     */
    public String savePath;
    public FilterEntity filterEntity;
    public PictureEntity pictureEntity;

    protected LoadingDialog progressDialog;

    SoundPlayer soundPlayer = null;

    /**
     * Width divided by height of the preview. fitPreviewView overwrites it unless it is passed -1;
     * in that case the stored value sizes pipSize.
     */
    public float aspectRatio = 0.75F;
    /**
     * When false, onCreate skips all setup, so soundPlayer, progressDialog and the restored inputs
     * stay unset, and FilterChangeListener does not show the dialog.
     */
    protected boolean loadOnCreate = true;

    protected int bottomBarHeight;
    protected int titleBarHeight;
    protected int finishSoundRes = R.raw.proc_finish;

    public String albumPicPath = null;
    public Bitmap photoBitmap = null;
    /**
     * Index 0 is the width and index 1 the height. fitPreviewView fills them when it is given an
     * aspect ratio of -1.
     */
    public int[] pipSize = new int[2];

    /**
     * Cleared by HideLoadingTask when the loaded animation ends.
     */
    protected boolean animating = false;

    /**
     * Resolution preference read in restoreInputState. It caps the decode size in loadScaledBitmap
     * and is passed to the crop and adjust helpers. It is zero until restoreInputState runs.
     */
    private int maxBitmapSize = 0;
    private TextView loadingText = null;
    /**
     * A no-argument Handler binds to the constructing thread's looper. Android constructs
     * activities on the main thread, so posted tasks run there.
     */
    public Handler handler = new Handler();

    /**
     * Decodes the full-resolution crop of sourcePath. It reads the EXIF rotation, gets an offset
     * from calcOffset, and crops the region at sx and sy with the offset added to maxBitmapSize as
     * the size. adjustBitmap then fits the result to the photo rate and screen orientation. On a
     * failed decode it schedules the failure toast and returns null.
     */
    private Bitmap decodeSourceBitmap(){
        int degree = CameraBitmapUtil.readExifOrientation(sourcePath);
        int sampleRate = CameraBitmapUtil.calcOffset(degree, maxBitmapSize, pictureEntity.getOrientation(), pictureEntity.getPhotoRate());

        // sampleRate 可能为负数，此时按 0 处理
        if (sampleRate < 0) {
            sampleRate = 0;
        }
        // For example, an offset of 80 with a maxBitmapSize of 1920 passes 2000 as the size.
        Bitmap bitmap = CameraBitmapUtil.loadRegionBitmap(sourcePath, pictureEntity.getOrientation(), pictureEntity.getSx(), pictureEntity.getSy(), sampleRate + maxBitmapSize);

        if(bitmap==null){
            showLoadFailure();
            return null;
        }else{
            Bitmap resultBitmap = CameraBitmapUtil.adjustBitmap(bitmap, pictureEntity.getPhotoRate(), pictureEntity.getScreenOrientation(), maxBitmapSize);
            // adjustBitmap may return the same bitmap or null. The input is recycled only when a
            // distinct new bitmap comes back.
            if (resultBitmap != null && resultBitmap != bitmap) {
                BitmapUtil.recycle(bitmap);
                bitmap = resultBitmap;
            }
            // Holds the adjusted bitmap, or the original one when adjustBitmap returned null or
            // the same object.
            return bitmap;
        }
    }

    /**
     * Empty hook. SaveAndPrepareTask calls it right after saveSourceBitmap, on the same thread.
     */
    protected void onSaveComplete(){

    }

    /**
     * Renders the filter over the full-resolution crop and writes it to savePath through
     * ImageProcessor. It only does this when no cache file exists yet and the source file is
     * present; otherwise it does nothing.
     */
    public void saveFilteredBitmap(int photoType) {
        if(!FileUtil.exists(savePath)
                &&FileUtil.exists(sourcePath)){
            Bitmap bitmap = decodeSourceBitmap();

            if(bitmap==null){
                showLoadFailure();
            }else{
                ImageProcessor.processBitmapAndSave(this,filterEntity,bitmap,savePath,photoType,false);
                // The decoded bitmap is not kept, so it is recycled as soon as
                // processBitmapAndSave returns.
                bitmap.recycle();
            }
        }
    }

    /**
     * Fills the inputs from the launching intent on first creation, or from the bundle written by
     * onSaveInstanceState after recreation. With a pictureEntity, the filter comes from that
     * entity and the source is the temp original. Without one, the filter comes from
     * EXTRA_FILTER_ENTITY and sourcePath stays null.
     */
    protected void restoreInputState(Bundle savedInstanceState){
        maxBitmapSize = AppPrefs.getPicResolution(this);
        savePath = ImagePaths.buildCacheFilePath(this,"save_cache");
        if (savedInstanceState == null) {
            pictureEntity = (PictureEntity) getIntent().getSerializableExtra(EXTRA_PICTURE_ENTITY);
            albumPicPath = getIntent().getStringExtra(EXTRA_ALBUM_PIC_PATH);
        } else {
            pictureEntity = (PictureEntity) savedInstanceState.getSerializable(EXTRA_PICTURE_ENTITY);
            albumPicPath = savedInstanceState.getString(SAVED_PIC_PATH);
        }

        if (pictureEntity != null) {
            filterEntity = pictureEntity.getFilterEntity();
            sourcePath = ImagePaths.getOrgImageTempPath(this);
        } else {
            filterEntity = (FilterEntity) (savedInstanceState == null ? getIntent()
                    .getSerializableExtra(EXTRA_FILTER_ENTITY)
                    : savedInstanceState.getSerializable(EXTRA_FILTER_ENTITY));
        }
    }

    /**
     * Sizes previewView and centres it in the space between the title bar and the bottom bar. With
     * offsetImageView, the height fills that space and the width follows the ratio, shrinking to
     * the screen width if it is too wide. Without it, the width fills the screen.
     */
    protected void fitPreviewView(View previewView,boolean offsetImageView, float aspectRatio) {
        Display display = ScreenUtil.getDisplay(this);
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        RelativeLayout.LayoutParams layoutParams;

        // Passing -1 keeps the stored aspectRatio and lays the view out in pipSize instead.
        if (aspectRatio != -1) {
            this.aspectRatio = aspectRatio;

            layoutParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();

            if (offsetImageView) {
                layoutParams.height = screenHeight - bottomBarHeight - titleBarHeight;
                layoutParams.width = (int) (layoutParams.height * aspectRatio);

                // Example: a 1080x1920 screen with a 150 title bar, a 250 bottom bar and a ratio
                // of 0.75. A height of 1520 gives a width of 1140, which is wider than 1080, so
                // the view becomes 1080x1440. The top and bottom margins are then
                // (1920-1440-250-150)/2 = 40, and the side margins are 0.
                if (layoutParams.width > screenWidth) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) (layoutParams.width / aspectRatio);
                }
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (layoutParams.width / aspectRatio);
            }

            int spareHeight = screenHeight - layoutParams.height - bottomBarHeight - titleBarHeight;
            int topMargin = spareHeight / 2;
            int leftMargin = (screenWidth - layoutParams.width) / 2;

            layoutParams.topMargin = topMargin;
            // The same margin goes on both sides to centre the view. An odd spare pixel is lost in
            // the integer division.
            layoutParams.bottomMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = leftMargin;

            previewView.setLayoutParams(layoutParams);
        }else {

            // In this branch the height is the screen height minus the title height and the
            // container height. The width follows the stored ratio, and the margins centre the
            // view horizontally only.
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
            int picContainerHeight = getResources().getDimensionPixelSize(R.dimen.edit_pip_container_height);
            pipSize[1] = screenHeight - dividerHeight - picContainerHeight;
            pipSize[0] = (int) (pipSize[1] * this.aspectRatio);

            layoutParams = ((RelativeLayout.LayoutParams) previewView.getLayoutParams());
            layoutParams.width = pipSize[0];
            layoutParams.height = pipSize[1];
            layoutParams.leftMargin = (display.getWidth() - pipSize[0]) / 2;
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            previewView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Does nothing before createProgressDialog has run or while the dialog is already showing, so
     * repeated calls do not restart its animation.
     */
    public void showProgressDialog(boolean isSaving) {
        if (loadingText != null && progressDialog != null && !progressDialog.isShowing()) {

            if (isSaving) {
                loadingText.setText(getString(R.string.saving));
            } else {
                loadingText.setText(getString(R.string.loading));
            }

            ViewAnimations.playEditProgressAnim(progressDialog.findViewById(R.id.iv_progeress));

            progressDialog.show();
        }
    }

    protected void onPhotoReady(){

    }

    /**
     * Builds a dialog that ignores outside touches, anchored to the top centre. Its y offset is
     * the given height minus edit_process_dialog_margin, so passing the screen height puts it near
     * the bottom.
     */
    protected void createProgressDialog(int height) {
        progressDialog = new LoadingDialog(this, R.style.progressdialog);
        progressDialog.setContentView(R.layout.progress_dialog_view);
        progressDialog.setCanceledOnTouchOutside(false);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.y = height - getResources().getDimensionPixelSize(R.dimen.edit_process_dialog_margin);
        window.setAttributes(lp);

        loadingText = (TextView) progressDialog.findViewById(R.id.tv_progress);
    }

    /**
     * Chooses how to decode. A camera picture without an album path uses loadScaledBitmap, an
     * album path uses loadFromAlbumPath, and having neither fails at once. Exceptions and
     * OutOfMemoryError are caught, so a bad picture ends in the failure toast instead of a crash.
     */
    protected void loadPhoto() {
        try {
            if (albumPicPath == null && pictureEntity != null) {
                loadScaledBitmap();
            } else if (albumPicPath != null) {
                loadFromAlbumPath();
            } else {
                showLoadFailure();
                return;
            }

            // Checked again here because the helpers can leave photoBitmap null, for example when
            // neither savePath nor sourcePath exists.
            if (photoBitmap == null) {
                showLoadFailure();
            }
        } catch (Exception | OutOfMemoryError e) {
            showLoadFailure();
        }

    }

    /**
     * Decodes photoBitmap at screen size instead of full resolution. It prefers the cache file and
     * otherwise crops the original the same way decodeSourceBitmap does.
     */
    protected void loadScaledBitmap() {
        Display display = ScreenUtil.getDisplay(this);

        if (display == null) {
            showLoadFailure();
            return;
        }

        int viewWidth = 0;
        int viewHeight = 0;

        // At 0 or 180 degrees the height is the display height times the photo rate; at 90 or 270
        // it is the display width times the rate. For example, a 1080-wide display with a rate of
        // 1.33 at 90 gives 1080x1436.
        switch(pictureEntity.getScreenOrientation()) {
            case 0:
            case 180:
                viewWidth = display.getWidth();
                viewHeight = (int)((float)display.getHeight() * pictureEntity.getPhotoRate());
                break;
            case 90:
            case 270:
                viewWidth = display.getWidth();
                viewHeight = (int)((float)display.getWidth() * pictureEntity.getPhotoRate());
                break;
        }

        int maxSize = Math.max(viewWidth, viewHeight);
        // Capped by the resolution preference. For example, a 1436 need with a 1280 preference
        // decodes at 1280.
        maxSize = Math.min(maxSize, maxBitmapSize);

        if (FileUtil.exists(savePath)) {
            // The cache was written from decodeSourceBitmap's output, so it only needs a
            // centre-cropped decode at maxSize.
            photoBitmap = CameraBitmapUtil.loadCenterCropBitmap(savePath, maxSize, maxSize);
            if(photoBitmap==null){
                showLoadFailure();
            }
        } else if (FileUtil.exists(sourcePath)) {
            int degree = CameraBitmapUtil.readExifOrientation(sourcePath);
            // sampleRate 可能为负数，此时按 0 处理
            int sampleRate = CameraBitmapUtil.calcOffset(degree, maxSize, pictureEntity.getOrientation(), pictureEntity.getPhotoRate());
            if (sampleRate < 0) {
                sampleRate = 0;
            }
            photoBitmap = CameraBitmapUtil.loadRegionBitmap(sourcePath, pictureEntity.getOrientation(), pictureEntity.getSx(), pictureEntity.getSy(), sampleRate + maxSize);
            if (photoBitmap == null) {
                showLoadFailure();
            } else {
                Bitmap resultBitmap = CameraBitmapUtil.adjustBitmap(photoBitmap, pictureEntity.getPhotoRate(), pictureEntity.getScreenOrientation(), maxSize);
                if (resultBitmap != null && resultBitmap != photoBitmap) {
                    BitmapUtil.recycle(photoBitmap);
                    photoBitmap = resultBitmap;
                }
            }
        }
    }

    /**
     * Album pictures skip the crop and adjust steps. The file is decoded directly, and loadPhoto
     * reports a null result.
     */
    protected void loadFromAlbumPath() {
        if (albumPicPath == null) {
            showLoadFailure();
            return;
        }

        photoBitmap = ImageProcessor.decodeScaledBitmap(this, albumPicPath);
    }

    /**
     * Writes the full-resolution crop to savePath as a quality-100 JPEG. It is skipped when the
     * cache already exists or the source file is missing.
     */
    protected void saveSourceBitmap() {
        if(!FileUtil.exists(savePath)
                  &&FileUtil.exists(sourcePath)){
            Bitmap bitmap = decodeSourceBitmap();

            if(bitmap==null){
                showLoadFailure();
            }else{
                BitmapUtil.saveBitmap(savePath,bitmap, Bitmap.CompressFormat.JPEG,100);
                bitmap.recycle();
            }
        }
    }

    /**
     * Camera pictures need the cache written first, so SaveAndPrepareTask goes to ThreadUtil and
     * calls onSaveComplete afterwards. Album pictures have nothing to cache and go straight to
     * onPhotoReady.
     */
    protected void prepareAndSave(){
        if(albumPicPath==null){
            ThreadUtil.execute(new SaveAndPrepareTask(this));
        }else{
            onPhotoReady();
        }
    }

    /**
     * Goes through runOnUiThread so callers on any thread can use it. LoadFailureTask then shows a
     * toast and finishes the activity.
     */
    public void showLoadFailure() {
        runOnUiThread(new LoadFailureTask(this));
    }

    /**
     * Dismisses the loading dialog, shows iv_loaded_animation and starts its frame animation. If
     * sound effects are on, it queues the finish sound. After 1400 ms, HideLoadingTask hides the
     * view again and clears animating.
     */
    public void playLoadedAnimation() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The view's drawable must be an AnimationDrawable, or the cast below throws.
        final ImageView loadingView = (ImageView) findViewById(R.id.iv_loaded_animation);
        loadingView.setVisibility(View.VISIBLE);

        final AnimationDrawable animation = (AnimationDrawable) loadingView
                .getDrawable();
        animation.start();

        if (AppPrefs.isSoundEffect(this)) {
            handler.post(new PlaySoundTask(this));
        }

        handler.postDelayed(new HideLoadingTask(this,animation, loadingView), 1400);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(loadOnCreate){
            if (!AppUtils.checkSdCardAvailable(this, true)) {
                finish();
            }

            // finishSoundRes is loaded up front, and PlaySoundTask plays it later.
            soundPlayer = new SoundPlayer(this, 1);
            soundPlayer.load(finishSoundRes);

            titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
            restoreInputState(savedInstanceState);

            Display display = ScreenUtil.getDisplay(this);
            int screenHeight = display.getHeight();
            // The dialog is created and shown at once, so the loading state is visible before the
            // photo is decoded.
            createProgressDialog(screenHeight);
            showProgressDialog(false);
        }
    }

    /**
     * Releases the sound player, dismisses a showing dialog and recycles photoBitmap before the
     * superclass call. No view may draw photoBitmap after this.
     */
    @Override
    protected void onDestroy() {
        if(soundPlayer!=null){
            soundPlayer.release();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(photoBitmap !=null){
            photoBitmap.recycle();
        }

        super.onDestroy();
    }

    /**
     * Saves the three values that restoreInputState reads back. The album path goes under
     * SAVED_PIC_PATH, not the intent key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(EXTRA_FILTER_ENTITY, filterEntity);
        outState.putSerializable(EXTRA_PICTURE_ENTITY, pictureEntity);
        outState.putString(SAVED_PIC_PATH, albumPicPath);
        super.onSaveInstanceState(outState);
    }
}
