/*
 * Hosts a brush-and-eraser editor drawn on a SplashSurfaceView, with a tutorial panel, and sends
 * the saved result to CheckPhotoActivity. onCreate wires the views, shows a progress dialog and
 * starts SplashBitmapLoader in the background. Saving queues SplashNextRunnable on the surface
 * view unless the view reports it is saved and the output file still exists. Leaving with undoable
 * edits asks for confirmation first. While the tutorial panel is visible, back hides it and other
 * taps are ignored.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.opengl.widget.SplashSurfaceView;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.EditBaseActivity;
import com.elrovio.unicamera.widget.CourseController;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;

public class SplashActivity extends EditBaseActivity implements View.OnClickListener {
    CourseController tutorialPanel;
    SplashSurfaceView surfaceView;
    String picPath;

    /**
     * Only wires views and listeners. The bitmap is loaded by SplashBitmapLoader.
     */
    private void initViews() {
        this.findViewById(R.id.rl_brush_container).setOnClickListener(this);
        this.findViewById(R.id.rl_eraser_container).setOnClickListener(this);
        this.findViewById(R.id.iv_right_button).setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.tv_title)).setText(R.string.splash);
        this.findViewById(R.id.iv_tutorial).setVisibility(View.VISIBLE);
        this.findViewById(R.id.iv_tutorial).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.iv_right_button)).setImageResource(R.drawable.icon_save_photo);
        this.tutorialPanel = new CourseController(this);
        this.surfaceView = (SplashSurfaceView) this.findViewById(R.id.ssv_splash);
    }

    /**
     * MODE_ERASER highlights the eraser and MODE_BRUSH the paint tool, matching the values passed
     * to setMode. Other values change nothing.
     */
    private void updateToolState(int mode) {
        switch (mode) {
            case SplashSurfaceView.MODE_ERASER:
                ((ImageView) this.findViewById(R.id.iv_paint)).setImageResource(R.drawable.icon_splash_paint_n);
                ((TextView) this.findViewById(R.id.tv_paint)).setTextColor(Color.WHITE);
                ((ImageView) this.findViewById(R.id.iv_eraser)).setImageResource(R.drawable.icon_splash_eraser_p);
                ((TextView) this.findViewById(R.id.tv_eraser)).setTextColor(this.getResources().getColor(R.color.color30c1ff));
                break;
            case SplashSurfaceView.MODE_BRUSH:
                ((ImageView) this.findViewById(R.id.iv_paint)).setImageResource(R.drawable.icon_splash_paint_p);
                ((TextView) this.findViewById(R.id.tv_paint)).setTextColor(this.getResources().getColor(R.color.color30c1ff));
                ((ImageView) this.findViewById(R.id.iv_eraser)).setImageResource(R.drawable.icon_splash_eraser_n);
                ((TextView) this.findViewById(R.id.tv_eraser)).setTextColor(Color.WHITE);
        }

    }

    private void onSaveRequested() {
        if (AppUtils.checkSdCardAvailable(this, true)) {
            // A null picPath counts as present, so a saved view with no path opens the result
            // directly; a deleted file forces a new save through the surface view's event queue.
            if (this.surfaceView.isSaved() && (this.picPath == null || FileUtil.exists(this.picPath))) {
                this.openCheckPhoto();
            } else {
                super.showProgressDialog(true);
                this.surfaceView.queueEvent(new SplashNextRunnable(this));
            }

        }
    }

    final void openCheckPhoto() {
        Intent intent = new Intent(this, CheckPhotoActivity.class);
        intent.putExtra("EXTRA_ALBUM_PIC_PATH", this.picPath);
        intent.putExtra("EXTRA_FROM_WHERE", CheckPhotoActivity.FROM_SPLASH);
        this.startActivity(intent);
    }

    // Lets the discard dialog finish without asking again.
    static void finishDirectly(SplashActivity activity) {
        activity.superFinish();
    }

    @Override
    public void finish() {
        // Only edits that can be undone trigger the confirmation; the discard choice is handled by
        // SplashDialogClickListener.
        if (this.surfaceView.canUndo()) {
            AppUtils.showDialogWithOption(this, null, this.getString(R.string.suretoexit), this.getString(R.string.no), null, this.getString(R.string.discard), new SplashDialogClickListener(this), true);
        } else {
            super.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the tutorial panel first; only a press with the panel hidden reaches the
        // base handler.
        if (this.tutorialPanel.isContainerVisible()) {
            this.tutorialPanel.hide();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isThrottled()) {
            // While the tutorial panel is visible every tap is ignored, including back and save.
            if (!this.tutorialPanel.isContainerVisible()) {
                switch (v.getId()) {
                    case R.id.iv_right_button:
                        FlurryAgent.logEvent(this.getString(R.string.flurry_04_splash_save_photo));
                        this.onSaveRequested();
                        break;
                    case R.id.iv_back:
                        this.finish();
                        break;
                    case R.id.iv_tutorial:
                        this.tutorialPanel.show();
                        break;
                    case R.id.rl_brush_container:
                        // The surface view mode and the highlighted tool are set from the same
                        // constant, so they stay in step.
                        this.surfaceView.setMode(SplashSurfaceView.MODE_BRUSH);
                        this.updateToolState(SplashSurfaceView.MODE_BRUSH);
                        break;
                    case R.id.rl_eraser_container:
                        this.surfaceView.setMode(SplashSurfaceView.MODE_ERASER);
                        this.updateToolState(SplashSurfaceView.MODE_ERASER);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restoreInputState is called here, and loadOnCreate cleared, before super.onCreate runs.
        this.restoreInputState(savedInstanceState);
        super.loadOnCreate = false;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.initViews();
        super.createProgressDialog(ScreenUtil.getScreenHeight(this));
        super.showProgressDialog(false);

        try {
            ThreadUtil.execute(new SplashBitmapLoader(this));
        } catch (Exception e) {
            this.showLoadFailure();
        }

    }

    @Override
    protected void onDestroy() {
        if (this.surfaceView != null) {
            // The surface view is reset and both references are set to null.
            this.surfaceView.requestReset();
            this.surfaceView = null;
        }

        if (this.tutorialPanel != null) {
            this.tutorialPanel.stopChecking();
            this.tutorialPanel = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tutorial video is paused and resumed with the activity, only while it is visible.
        if (this.tutorialPanel.isVideoVisible()) {
            this.tutorialPanel.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.tutorialPanel.isVideoVisible()) {
            this.tutorialPanel.play();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds nothing of its own; only the base state is saved.
        super.onSaveInstanceState(outState);
    }

    /**
     * Calls the base finish directly, skipping the confirmation in the overriding finish.
     */
    private void superFinish() {
        super.finish();
    }
}
