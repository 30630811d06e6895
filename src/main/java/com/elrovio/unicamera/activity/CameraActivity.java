/*
 * Runs the live camera screen: it opens the camera through cameraHolder, renders the preview
 * through gpuImage with the current filter and face parameters, and after a capture writes the
 * picture bytes to a temporary file and opens the next screen chosen by toWhere. onCreate reads
 * the saved toggles from preferences and then calls loadFilters, which builds the views, the
 * filter, the camera wiring and gpuImage in that order, and onResume restarts the preview. A shot
 * starts in takePhoto and goes either straight to startCapture or through a CountdownTask.
 * startCapture posts TakePhotoTask on handler, and onPictureTaken handles the resulting bytes.
 * Click, key and touch paths share countingDown, clickBusy and the task's busy flag to stop
 * overlapping actions, and onPause clears them.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.FilterBaseActivity;
import com.elrovio.unicamera.edit.EditActivity;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.SaveThread;
import com.elrovio.utils.SoundPlayer;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.magicv.camera.CameraHolder;
import com.magicv.camera.CameraView;
import com.renvozo.core.types.FaceData;
import com.renvozo.facedetect.FaceDetector;
import com.renvozo.realtime.camera.CameraPreviewSource;
import com.renvozo.realtime.engine.GPUImage;
import com.renvozo.realtime.engine.ScaleType;
import com.renvozo.realtime.filter.FaceInfo;
import com.renvozo.realtime.filter.Filter;
import com.renvozo.realtime.util.EffectTools;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends FilterBaseActivity {
    /**
     * Read from the intent or the saved state; the value 2 hides the album button in initViews.
     */
    private int fromWhere = 0;
    /**
     * Chooses the screen onPictureTaken opens: 1 to 4 pick specific screens, and any other value
     * opens CheckPhotoActivity.
     */
    private int toWhere = 0;

    // 闪光灯相关变量
    private static final String FLASHER_OPTION_OFF = "off"; // 关闭
    private static final String FLASHER_OPTION_ON = "on"; // 打开
    private static final String FLASHER_OPTION_AUTO = "auto"; // 自动

    /**
     * The three modes must stay 0, 1 and 2, because the timing click steps through them with a
     * modulo 3 cycle.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_TIMER_THREE = 1;
    public static final int MODE_TIMER_SIX = 2;

    int picResolution;
    int cameraFacing;

    ///////////////////////////////////////
    // UI 元素
    ///////////////////////////////////////

    RelativeLayout bottomBar;
    CameraView cameraView;
    ImageView flashButton; // 闪光灯按钮
    private ImageView switchButton; // 切换摄像头按钮
    private RelativeLayout focusContainer;
    ImageView focusAnimView;
    private Animation focusAnimation;
    HideViewRunnable focusResetTask;
    private ImageView timingIcon;
    private TextView timingText;
    private ImageView tapIcon;
    private TextView tapText;
    private ImageView virtualIcon;
    private TextView virtualText;
    private ImageView slimIcon;
    private TextView slimText;
    ImageView timingLabel;


    ///////////////////////////////////////
    // 控制变量
    ///////////////////////////////////////

    String flashMode = FLASHER_OPTION_OFF; // 当前闪光灯模式
    /**
     * Starts from the saved preference in onCreate and is changed only by the timing container
     * click, which cycles it.
     */
    int timingMode = MODE_NORMAL; // 当前拍照模式
    private CountdownTask countdownTask = null; // 倒计时任务
    boolean countingDown = false; // 是否正在进行倒计时

    /**
     * Raised for the length of one synchronous click handler and lowered at its end, so a click
     * arriving while a handler is still running is ignored.
     */
    private boolean clickBusy = false; // 一段时间内屏蔽点击事件

    // 其他模式
    protected boolean tapToSnapEnabled = false; // 是否开启触摸拍照
    boolean virtualEnabled = false; // 是否开启虚拟同框
    boolean autoSlimEnabled = false; // 是否开启自动瘦脸

    ///////////////////////////////////////
    // GPUImage作为美化和拍照的处理方案
    ///////////////////////////////////////
    GPUImage gpuImage;

    private FaceDetector faceDetector;

    /**
     * True only between onResume and onPause; onKeyDown takes photos with hardware keys only while
     * this is set.
     */
    boolean resumed = false; // 标记当前Activity是否处在可操作状态

    ///////////////////////////////////////
    // 摄像头操作相关对象
    ///////////////////////////////////////
    CameraHolder cameraHolder;
    TakePhotoTask takePhotoTask;

    /**
     * Copied into every PictureEntity so the next screen receives the output aspect ratio.
     */
    float photoRate = 0f; // 输出照片长宽比

    PreviewSizeSelector previewSizeSelector;

    SoundPlayer shutterSound = null; // 快门音

    boolean touchEnabled = false; // 是否允许触摸

    /**
     * Read under the activity's lock in applyGpuParams as the frame for face detection; while it
     * is null, no face is searched for.
     */
    byte[] previewData = null; // 用于人脸检测的数据

    /**
     * If a save is still running when a new picture is taken, it is cancelled and joined before
     * the next screen starts.
     */
    SaveThread saveThread;

    private CameraPreviewSource gpuListener = new CameraPreviewCallback(this);

    /**
     * Only the timing container uses this listener, so only the timing mode changes here; every
     * other control goes through onClick.
     */
    private View.OnClickListener containerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickBusy) {
                return;
            }

            clickBusy = true;
            int id = v.getId();
            if (id == R.id.ll_timing_container) {
                // Increment then modulo steps the mode 0 to 1 to 2 and back to 0, for example
                // MODE_TIMER_SIX (2) plus one gives 3, and 3 % 3 returns it to MODE_NORMAL.
                timingMode++;
                timingMode %= 3;
                updateTimingView();
            }

            clickBusy = false;
        }
    };

    private com.magicv.camera.r cameraStateListener = new CameraStateCallback(this);
    // 触摸聚焦相关变量
    Runnable resetFocusRunnable = new AutoFocusRetryRunnable(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate so they already hold these values when the
        // base class's onCreate runs.
        loadOnCreate = false;
        filterCachePath = "camera";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Saved state wins over the intent, so fromWhere and toWhere survive the activity being
        // recreated.
        if (savedInstanceState == null) {
            fromWhere = getIntent().getIntExtra("from_where", 0);
            toWhere = getIntent().getIntExtra("to_where", 0);
        } else {
            fromWhere = savedInstanceState.getInt("from_where", 0);
            toWhere = savedInstanceState.getInt("to_where", 0);
        }
        picResolution = AppPrefs.getPicResolution(this);

        // 初始化其他控制变量
        virtualEnabled = AppPrefs.isCameraRtBlur(this);
        autoSlimEnabled = AppPrefs.isCameraAutoSlim(this);
        tapToSnapEnabled = AppPrefs.isCameraTap(this);
        timingMode = AppPrefs.getCameraTiming(this);

        // The holder is created before loadFilters because loadFilters attaches the size selector,
        // the state listener and the camera view to it.
        cameraHolder = new CameraHolder(this);
        loadFilters();
    }

    private void initViews() {
        flashButton = (ImageView) findViewById(R.id.iv_flash);
        flashButton.setOnClickListener(this);
        focusContainer = (RelativeLayout) findViewById(R.id.rl_focus_container);
        focusAnimView = (ImageView) findViewById(R.id.iv_focus_anim);

        // 拍照延时
        findViewById(R.id.ll_timing_container).setOnClickListener(containerClickListener);
        timingText = (TextView) findViewById(R.id.tv_timing_takephop);
        timingIcon = (ImageView) findViewById(R.id.iv_timing_takephoto);
        timingLabel = (ImageView) findViewById(R.id.iv_timing_text);

        updateTimingView();

        // 手势拍照
        findViewById(R.id.ll_tap_container).setOnClickListener(this);
        tapIcon = (ImageView) findViewById(R.id.iv_tap_to_snap);
        tapText = (TextView) findViewById(R.id.tv_tap_to_snap);
        if (tapToSnapEnabled) {
            tapIcon.setImageResource(R.drawable.icon_tap_snap_p);
            tapText.setTextColor(getResources().getColor(R.color.color30c1ff));
        }
        // 开启虚拟同框
        findViewById(R.id.ll_virtual_container).setOnClickListener(this);
        virtualIcon = (ImageView) findViewById(R.id.iv_virtual);
        virtualText = (TextView) findViewById(R.id.tv_virtual);
        if (virtualEnabled) {
            virtualIcon.setImageResource(R.drawable.icon_virtual_p);
            virtualText.setTextColor(getResources().getColor(R.color.color30c1ff));
        }
        // 开启自动瘦脸
        findViewById(R.id.ll_auto_slim_container).setOnClickListener(this);
        slimIcon = (ImageView) findViewById(R.id.iv_slim);
        slimText = (TextView) findViewById(R.id.tv_slim);
        if (autoSlimEnabled) {
            slimIcon.setImageResource(R.drawable.icon_auto_sliml_p);
            slimText.setTextColor(getResources().getColor(R.color.color30c1ff));
        }

        switchButton = (ImageView) findViewById(R.id.iv_camera_switch);// 切换前后摄像头按钮
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_takephoto).setOnClickListener(this);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        bottomBar.setOnTouchListener(menuDismissListener);
        findViewById(R.id.rl_top_bar).setOnTouchListener(menuDismissListener);
        cameraView = (CameraView) findViewById(R.id.camera_view);

        // When the screen was opened with from_where 2, the album button is hidden and gets no
        // listener.
        if (fromWhere == 2) {
            findViewById(R.id.iv_album).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_album).setOnClickListener(this);
        }
    }

    /**
     * 更新延时拍照View
     */
    final void updateTimingView() {
        // MODE_NORMAL still shows the three-second icon and text, but in white, while the two
        // timer modes use the highlight colour; any other value leaves the view unchanged.
        switch (timingMode) {
            case MODE_NORMAL:
                timingIcon.setImageResource(R.drawable.icon_timing_three_n);
                timingText.setText(R.string.timing_three);
                timingText.setTextColor(getResources().getColor(R.color.white));
                break;
            case MODE_TIMER_THREE:
                timingIcon.setImageResource(R.drawable.icon_timing_three_p);
                timingText.setText(R.string.timing_three);
                timingText.setTextColor(getResources().getColor(R.color.color30c1ff));
                break;
            case MODE_TIMER_SIX:
                timingIcon.setImageResource(R.drawable.icon_timing_six_p);
                timingText.setText(R.string.timing_six);
                timingText.setTextColor(getResources().getColor(R.color.color30c1ff));
                break;
            default:
                break;
        }
    }

    /**
     * 切换闪光灯开关状态
     */
    private void toggleFlash() {
        // The cycle runs only while cameraHolder.q() is true. It goes on to off, off to auto, and
        // auto to on. Off goes straight to on when cameraHolder.a with "auto" returns false. Any
        // other current string is passed back to b unchanged.
        if (cameraHolder.q()) {
            try {
                String flashmode = cameraHolder.s();
                String newflashmode = flashmode;
                if (FLASHER_OPTION_ON.equals(flashmode)) {
                    newflashmode = FLASHER_OPTION_OFF;
                } else if (FLASHER_OPTION_OFF.equals(flashmode)) {
                    newflashmode = FLASHER_OPTION_AUTO;
                    if (!cameraHolder.a(FLASHER_OPTION_AUTO)) {
                        newflashmode = FLASHER_OPTION_ON;
                    }
                } else if (FLASHER_OPTION_AUTO.equals(flashmode)) {
                    newflashmode = FLASHER_OPTION_ON;
                }
                cameraHolder.b(newflashmode);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, R.string.set_flash_failed);
            }
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        try {
            // cameraFacing becomes 1 when cameraHolder.c() is false and t.b() holds, and becomes 0
            // when c() is true and t.a() holds; otherwise it keeps its old value.
            if (!cameraHolder.c()) {
                if (com.magicv.camera.t.b()) {
                    cameraFacing = 1;
                }
            } else {
                if (com.magicv.camera.t.a()) {
                    cameraFacing = 0;
                }
            }

            if (cameraFacing == 1 || cameraFacing == 0) {
                // A fresh selector is attached on every switch. If it reports ready after d(), the
                // GPU preview restarts with the new h() and c() values; otherwise cameraHolder.i()
                // is called.
                previewSizeSelector = new PreviewSizeSelector(CameraActivity.this);
                cameraHolder.a(previewSizeSelector);
                cameraHolder.d();
                if (previewSizeSelector.isReady()) {
                    if (gpuImage != null) {
                        gpuImage.startCameraWithRotation(gpuListener,
                                cameraHolder.h(),
                                cameraHolder.c(), false);
                    }
                } else {
                    cameraHolder.i();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.camera_error);
        }
    }

    @Override
    protected void onCompareTouch(MotionEvent event) {
        super.onCompareTouch(event);
        // With tap-to-snap on, a touch on the preview takes a picture instead of moving the focus
        // point.
        if (tapToSnapEnabled) {
            takePhoto();
        } else {
            onTouchFocus(event);
        }
    }

    /**
     * 触摸区域发生的对焦
     */
    public void onTouchFocus(MotionEvent event) {
        if (event == null) {
            return;
        }
        int action = event.getAction();

        // Only the finger lifting counts, so a single tap focuses once rather than on every down
        // and move event.
        if (action == MotionEvent.ACTION_UP) {
            if (!canTouchFocus()) {
                return;
            }
            CameraHolder.CameraState state = cameraHolder.B();
            // Focus is skipped while the camera is disabled, failed to open, closed, has its
            // preview stopped or is taking a picture; takePhoto and startCapture use the same
            // state list.
            if (CameraHolder.CameraState.DISABLED.equals(state)
                    || CameraHolder.CameraState.OPEN_FAILED.equals(state)
                    || CameraHolder.CameraState.CLOSED.equals(state)
                    || CameraHolder.CameraState.PREVIEW_STOPPED.equals(state)
                    || CameraHolder.CameraState.TAKING_PICTURES.equals(state)) {
                return;
            }

            // Drops a pending resetFocusRunnable from an earlier tap, so only the one posted at
            // the end of this tap remains queued.
            handler.removeCallbacks(resetFocusRunnable);

            float x = event.getX();
            float y = event.getY();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusContainer.getLayoutParams();
            // 更新聚焦View的位置
            layoutParams.leftMargin = (int) x - focusContainer.getWidth() / 2;
            layoutParams.rightMargin = touchLayer.getWidth() - layoutParams.leftMargin - focusContainer.getWidth();
            layoutParams.topMargin = (int) y - focusContainer.getHeight() / 2;
            layoutParams.bottomMargin = touchLayer.getHeight() - layoutParams.topMargin - focusContainer.getHeight();
            focusContainer.setLayoutParams(layoutParams);
            focusAnimView.clearAnimation();

            handler.removeCallbacks(focusResetTask);
            // The scale animation is loaded once and reused; clearAnimation above restarts it
            // cleanly on each tap.
            if (null == focusAnimation) {
                focusAnimation = AnimationUtils.loadAnimation(CameraActivity.this, R.anim.scale_to_normal);
                focusAnimation.setAnimationListener(new CameraAnimationListener(CameraActivity.this));
            }
            focusAnimView.startAnimation(focusAnimation);

            if (cameraHolder.o() || cameraHolder.t()) {
                // Despite their names, these hold the box's top-left offset, with the axes
                // swapped: the touch's y feeds the area's horizontal axis and its x, reversed,
                // feeds the vertical axis.
                int centerX = (int) y - focusContainer.getHeight() / 2;
                int centerY = (int) x - focusContainer.getWidth() / 2;
                List<android.hardware.Camera.Area> focusMeteringAreas = new ArrayList<Camera.Area>(1);
                // 将触摸区域换算到相机区域坐标系 (-1000 ~ 1000)
                Rect rect = new Rect(centerX * 2000 / touchLayer.getHeight() - 1000, 1000 - (centerY + focusContainer.getWidth()) * 2000 / touchLayer.getWidth(), (centerX + focusContainer.getHeight()) * 2000 / touchLayer.getHeight() - 1000, 1000 - centerY * 2000 / touchLayer.getWidth());

                // Near a screen edge the box reaches past the camera's -1000 to 1000 range, so
                // each side is clamped back onto it.
                if (rect.left < -1000) {
                    rect.left = -1000;
                }
                if (rect.top < -1000) {
                    rect.top = -1000;
                }
                if (rect.right > 1000) {
                    rect.right = 1000;
                }
                if (rect.bottom > 1000) {
                    rect.bottom = 1000;
                }
                // 1000 is the highest weight an android.hardware.Camera.Area accepts; with a
                // single area, the weight has no other area to be compared with.
                focusMeteringAreas.add(new Camera.Area(rect, 1000));
                try {
                    // The same single area list is handed to b when t() holds and to a when o()
                    // holds; errors from either are only logged, so a failed focus never aborts
                    // the tap.
                    if (cameraHolder.t()) {
                        cameraHolder.b(focusMeteringAreas);
                    }

                    if (cameraHolder.o()) {
                        cameraHolder.a(focusMeteringAreas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.post(resetFocusRunnable);
        }
    }

    @Override
    protected void selectCurrentFilter() {
        super.selectCurrentFilter();
        // The base class updates filterEntity first, then the new filter goes to the preview with
        // its face parameters cleared.
        applyFilter(filterEntity);
    }

    @Override
    protected void onFilterChanged() {
        super.onFilterChanged();
        applyFilter(filterEntity);
    }

    @Override
    protected void loadFilters() {
        super.loadFilters();
        // No filter when the filter list could not be read: the screen is closing already.
        if (filterEntity == null) {
            return;
        }
        // 初始化UI组件
        initViews();

        // 初始化滤镜
        Filter filter;
        // The literal path "null" means the filter is built in by index rather than loaded from a
        // path. An index that throws IllegalStateException falls back to filter 0.
        if (!filterEntity.getPath().equalsIgnoreCase("null")) {
            filter = EffectTools.getFilterByPath(this, filterEntity.getPath(), AppPrefs.isRtBeauty(this), virtualEnabled);
        } else {
            try {
                filter = EffectTools.getFilter(this, filterEntity.getIndex(), AppPrefs.isRtBeauty(this), virtualEnabled);
            } catch (IllegalStateException e) {
                filter = EffectTools.getFilter(this, 0, AppPrefs.isRtBeauty(this), virtualEnabled);
            }
        }

        cameraFacing = AppPrefs.getCameraFacing(this);

        // 初始化摄像头
        previewSizeSelector = new PreviewSizeSelector(CameraActivity.this);
        cameraHolder.a(previewSizeSelector);
        cameraHolder.a(cameraStateListener);
        cameraView.setCameraHolder(cameraHolder);


        // When t.a(cameraFacing) is false, a saved facing of 0 or 1 is flipped to the other value,
        // and the switch button is hidden but keeps its layout space.
        if (!com.magicv.camera.t.a(cameraFacing)) {
            if (cameraFacing == 1) {
                cameraFacing = 0;
            } else if (cameraFacing == 0) {
                cameraFacing = 1;
            }
            switchButton.setVisibility(View.INVISIBLE);
        } else {
            switchButton.setOnClickListener(this);
        }

        // 前置摄像头不显示闪光灯按钮
        if (cameraFacing == 1) {
            flashButton.setVisibility(View.GONE);
        }

        // 初始化GPUImage组件
        if (previewSizeSelector.isReady()) {
            if (cameraHolder.F()) {
                gpuImage = new GPUImage(CameraActivity.this, filter, 1);
            } else {
                gpuImage = new GPUImage(CameraActivity.this, filter, 0);
            }

            // 设置GPUImageCameraView
            gpuImage.setGLViewWithScale(cameraView.getGLSurfaceView(), ScaleType.CENTER_CROP);
            gpuImage.setFilter(filter);
            // false lets applyGpuParams run face detection when virtual mode is on and a preview
            // frame is present.
            applyGpuParams(false);
        }

        // 初始化快门音
        shutterSound = new SoundPlayer(this, 1);
        shutterSound.play(R.raw.timing);
    }

    private void applyFilter(FilterEntity filterEntity) {
        Filter filter;
        // A missing entity uses built-in filter 0; otherwise the path versus index choice and the
        // fallback match loadFilters. Passing true afterwards applies face parameters without a
        // face search.
        if (filterEntity == null) {
            filter = EffectTools.getFilter(this, 0,
                    AppPrefs.isRtBeauty(this), virtualEnabled);
        } else if (!filterEntity.getPath().equalsIgnoreCase("null")) {
            filter = EffectTools.getFilterByPath(this, filterEntity.getPath(),
                    AppPrefs.isRtBeauty(this), virtualEnabled);
        } else {
            try {
                filter = EffectTools.getFilter(this, filterEntity.getIndex(),
                        AppPrefs.isRtBeauty(this), virtualEnabled);
            } catch (IllegalStateException e) {
                filter = EffectTools.getFilter(this, 0, AppPrefs.isRtBeauty(this), virtualEnabled);
            }
        }
        gpuImage.setFilter(filter);
        applyGpuParams(true);
    }

    /**
     * 保存拍照数据并跳转到下一个页面
     */
    final void onPictureTaken(byte[] data, int orientation, int sx, int sy, int screenOrientation) {
        String tempPath = ImagePaths.getOrgImageTempPath(this);
        FileUtil.prepareFilePath(tempPath);
        // When the bytes cannot be written to the temp path, no screen opens and the shutter is
        // released for another try.
        if (!com.magicv.camera.t.a(data, tempPath)) {
            takePhotoTask.setBusy(false);
            countingDown = false;
            setClickEffect(true);
        } else {
            PictureEntity pictureEntity = new PictureEntity();
            pictureEntity.setOrientation(orientation);
            pictureEntity.setSx(sx);
            pictureEntity.setSy(sy);
            pictureEntity.setScreenOrientation(screenOrientation);
            pictureEntity.setPhotoRate(photoRate);
            pictureEntity.setFilterEntity(filterEntity);
            Intent intent;
            // toWhere 1 opens PipActivity, 2 PhotoBeautyActivity, 3 SplashActivity and 4
            // EditActivity; 0 and any unknown value open CheckPhotoActivity.
            switch (toWhere) {
                case 1:
                    intent = new Intent(CameraActivity.this, PipActivity.class);
                    break;
                case 2:
                    intent = new Intent(CameraActivity.this, PhotoBeautyActivity.class);
                    break;
                case 3:
                    intent = new Intent(CameraActivity.this, SplashActivity.class);
                    break;
                case 4:
                    intent = new Intent(CameraActivity.this, EditActivity.class);
                    break;
                default:
                    intent = new Intent(CameraActivity.this, CheckPhotoActivity.class);
                    break;
            }
            // The next screen receives the picture's geometry and filter, plus the random-filter
            // flag and the filter position kept by the base class.
            intent.putExtra("EXTRA_PICTURE_ENTITY", pictureEntity);
            intent.putExtra("USE_RANDOM_FILTER", useRandomFilter);
            intent.putExtra("EXTRA_FILTER_POSITION", filterPosition);
            // A running save is cancelled and joined before the next screen starts. An interrupt
            // during join is only logged, and the field is cleared either way.
            if (saveThread != null) {
                saveThread.cancel();
                try {
                    saveThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveThread = null;
            }
            startActivity(intent);
            // The activity is not finished here, so returning from the next screen lands back on
            // this camera.
            setClickEffect(true);
        }
    }

    void applyGpuParams(boolean clearParams) {
        if (gpuImage != null) {
            FaceInfo faceInfo = new FaceInfo();
            // Every call sends a new FaceInfo, so any face rect from a previous call is replaced,
            // and dropped when no face is found.
            faceInfo.scale = 0.8F;

            if (AppPrefs.isRtBeauty(this)) {
                // With the real-time beauty preference on, faceCounts is set to {2}; otherwise it
                // keeps FaceInfo's default.
                faceInfo.faceCounts = new int[]{2};
            }

            // Face detection runs only in virtual mode and only when the caller is not clearing
            // parameters; applyFilter always clears.
            if (virtualEnabled && !clearParams) {
                // 获取人脸数据
                byte[] faceData;
                // Only the reference is read under the activity's lock, so detection then works on
                // that array outside the lock.
                synchronized (this) {
                    faceData = previewData;
                }
                if (faceData != null) {
                    // The detector orientation is the sum of f() and h() wrapped into 0 to 359;
                    // for example 270 + 90 gives 360, which becomes 0.
                    int orientation = (cameraHolder.f()
                            + cameraHolder.h()) % 360;
                    // The detector instance is fetched and initialised only once per activity, on
                    // the first frame that needs it.
                    if (faceDetector == null) {
                        faceDetector = FaceDetector.instance();
                        faceDetector.faceDetect_init(this);
                    }
                    FaceData result = faceDetector.faceDetect_NV12(
                            faceData,
                            cameraHolder.v().width,
                            cameraHolder.v().height,
                            orientation,
                            !cameraHolder.c());

                    // Only the first detected face is passed to the renderer, with the same
                    // rotation and the mirror flag taken from !c().
                    if (result.getFaceCount() != 0) {
                        ArrayList<RectF> rects = new ArrayList<>();
                        rects.add(result.getFaceRect(0));
                        faceInfo.faceRects = rects;
                        faceInfo.mirrored = !cameraHolder.c();
                        faceInfo.rotation = orientation;
                    }
                }
            }
            gpuImage.setFaceInfo(faceInfo);
        }
    }

    /**
     * Only checks that cameraHolder.p() holds and cameraHolder.c() does not.
     */
    public boolean canTouchFocus() {
        return cameraHolder.p() && !cameraHolder.c();
    }

    public void releaseGpuImage() {
        // Setting the field to null after releasing the GL memory makes the later null checks in
        // applyGpuParams, switchCamera and onResume skip the renderer.
        if (gpuImage != null) {
            gpuImage.releaseGLMemory();
            gpuImage = null;
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Photos are taken only when touchEnabled is set; a shot is also refused in the same
        // camera states that onTouchFocus rejects.
        if (touchEnabled) {
            CameraHolder.CameraState state = cameraHolder.B();
            if (CameraHolder.CameraState.DISABLED.equals(state)
                    || CameraHolder.CameraState.OPEN_FAILED.equals(state)
                    || CameraHolder.CameraState.CLOSED.equals(state)
                    || CameraHolder.CameraState.PREVIEW_STOPPED.equals(state)
                    || CameraHolder.CameraState.TAKING_PICTURES.equals(state)) {
                return;
            }

            // Click effects are turned off before the shot, and onPause or a failed write in
            // onPictureTaken turns them back on.
            setClickEffect(false);
            if (functionContainer.getVisibility() == View.VISIBLE) {
                hideFunctionMenu();
            }
            if (timingMode == MODE_NORMAL) {
                startCapture();
            } else if (!countingDown) {
                countingDown = true;
                if (timingMode == MODE_TIMER_THREE) {
                    countdownTask = new CountdownTask(CameraActivity.this, 3);
                    countdownTask.start();
                } else if (timingMode == MODE_TIMER_SIX) {
                    countdownTask = new CountdownTask(CameraActivity.this, 6);
                    countdownTask.start();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * 拍照
     */
    public void startCapture() {
        CameraHolder.CameraState state = cameraHolder.B();
        if (CameraHolder.CameraState.DISABLED.equals(state)
                || CameraHolder.CameraState.OPEN_FAILED.equals(state)
                || CameraHolder.CameraState.CLOSED.equals(state)
                || CameraHolder.CameraState.PREVIEW_STOPPED.equals(state)
                || CameraHolder.CameraState.TAKING_PICTURES.equals(state)) {
            return;
        }

        // One TakePhotoTask is created lazily and reused. Its busy flag lets only one post onto
        // handler happen until onPause or a failed write clears it.
        if (takePhotoTask == null) {
            takePhotoTask = new TakePhotoTask(CameraActivity.this);
        }
        if (!takePhotoTask.getBusy()) {
            takePhotoTask.setBusy(true);
            handler.post(takePhotoTask);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a shot is busy, the camera is taking pictures, a countdown runs
        // or another click is being handled.
        if ((takePhotoTask != null && takePhotoTask.getBusy()) ||
                (cameraHolder.B() == CameraHolder.CameraState.TAKING_PICTURES)
                || countingDown || clickBusy) {
            return;
        }
        clickBusy = true;
        int id = v.getId();
        //开启同框和自动瘦脸时不隐藏美型条
        if (functionContainer.getVisibility() == View.VISIBLE && id != R.id.ll_tap_container
                && id != R.id.ll_virtual_container && id != R.id.ll_auto_slim_container) {
            hideFunctionMenu();
        }
        switch (id) {
            // Cancel, filter and random-filter log an analytics event and then hand the id to
            // handleClickId in the base class.
            case R.id.iv_cancel:
                FlurryAgent.logEvent(getString(R.string.flurry_01_beauty_cancel));
                handleClickId(R.id.iv_cancel);
                break;
            case R.id.iv_filter:
                FlurryAgent.logEvent(getString(R.string.flurry_01_beauty_filter));
                handleClickId(R.id.iv_filter);
                break;
            case R.id.iv_filter_random:
                handleClickId(R.id.iv_filter_random);
                FlurryAgent.logEvent(getString(R.string.flurry_01_beauty_random));
                break;
            case R.id.ll_tap_container:
                // 切换直拍的显示状态
                if (tapToSnapEnabled) {
                    tapIcon.setImageResource(R.drawable.icon_tap_snap_n);
                    tapText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tapIcon.setImageResource(R.drawable.icon_tap_snap_p);
                    tapText.setTextColor(getResources().getColor(R.color.color30c1ff));
                }
                tapToSnapEnabled = !tapToSnapEnabled;
                AppPrefs.setCameraTap(this, tapToSnapEnabled);
                break;
            case R.id.ll_virtual_container:
                // 切换虚拟同框
                virtualEnabled = !virtualEnabled;
                if (virtualEnabled) {
                    virtualIcon.setImageResource(R.drawable.icon_virtual_p);
                    virtualText.setTextColor(getResources().getColor(R.color.color30c1ff));
                } else {
                    virtualIcon.setImageResource(R.drawable.icon_virtual_n);
                    virtualText.setTextColor(getResources().getColor(R.color.white));
                }
                AppPrefs.setCameraRtBlur(this, virtualEnabled);
                // The filter is rebuilt because the flag is passed to EffectTools when the filter
                // is made; a toggle without a rebuild would leave the old filter in use.
                applyFilter(filterEntity);
                break;
            case R.id.ll_auto_slim_container:
                // 切换自动瘦脸
                autoSlimEnabled = !autoSlimEnabled;
                if (autoSlimEnabled) {
                    slimIcon.setImageResource(R.drawable.icon_auto_sliml_p);
                    slimText.setTextColor(getResources().getColor(R.color.color30c1ff));
                } else {
                    slimIcon.setImageResource(R.drawable.icon_auto_sliml_n);
                    slimText.setTextColor(getResources().getColor(R.color.white));
                }
                AppPrefs.setCameraAutoSlim(this, autoSlimEnabled);
                break;
            case R.id.iv_flash:
                toggleFlash();
                break;
            case R.id.iv_camera_switch:
                // 切换摄像头
                if (cameraHolder.B() == CameraHolder.CameraState.IDLE) {
                    switchCamera();
                }
                break;
            case R.id.iv_takephoto:
                // The shot starts only after AppUtils.checkSdCardAvailable returns true.
                if (AppUtils.checkSdCardAvailable(this, true)) {
                    takePhoto();
                }
                break;
            case R.id.iv_album:
                // Opens the album with request code 2 and records the album event with both
                // analytics helpers.
                AppUtils.startAlbumActivity(this, 2);
                MixpanelTracker.getInstance(this).registerPushToken(this, getString(R.string
                        .mixpanel_event_album));
                FlurryAgent.logEvent(getString(R.string.flurry_01_beauty_album));
                break;
            default:
                // Ids not handled here fall through to the base class.
                super.onClick(v);
                break;
        }
        clickBusy = false;
    }

    @Override
    public void onDestroy() {
        // cameraHolder.E() runs before the renderer is released, and the static random-filter flag
        // is reset so a new camera screen starts without it.
        cameraHolder.E();
        releaseGpuImage();
        useRandomFilter = false;
        if (saveThread != null) {
            // Unlike onPictureTaken, the save thread is only cancelled here and is not joined.
            saveThread.cancel();
            saveThread = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (resumed) {
            switch (keyCode) {
                // While resumed, the volume keys and the camera key act as a shutter and are
                // reported as handled, so they do not reach the default handling; other keys go to
                // the base class.
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_CAMERA:
                    takePhoto();
                    handled = true;
                    break;
            }
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        cameraView.c();
        // A running countdown is unscheduled and hidden, and its flag cleared, so it cannot fire
        // while the screen is away.
        if (countingDown) {
            handler.removeCallbacks(countdownTask);
            countdownTask.hide();
            countdownTask = null;
            countingDown = false;
            setClickEffect(true);
        }

        // Clearing the busy flag lets startCapture post the task again after resume.
        if (takePhotoTask != null) {
            takePhotoTask.setBusy(false);
            setClickEffect(true);
        }
        // Hardware-key shutter stays off until onResume sets this again.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The preview is restarted only when loadFilters managed to create gpuImage with a ready
        // selector.
        cameraView.a();
        // 如果需要打开摄像头
        if (previewSizeSelector.isReady() && gpuImage != null) {
            gpuImage.startCameraWithRotation(
                    gpuListener,
                    cameraHolder.h(),
                    cameraHolder.c(), false
            );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These two keys are the ones onCreate reads back when saved state is present.
        outState.putInt("from_where", fromWhere);
        outState.putInt("to_where", toWhere);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static, so the value is shared by every instance. It is sent to the next screen with each
     * picture and cleared in onDestroy.
     */
    public static boolean useRandomFilter = false;

}
