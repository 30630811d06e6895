/*
 * Places the user's photo into a selectable picture-in-picture frame and saves or shares the
 * result. onCreate reads the last frame index from AppPrefs, wires the views, then parses the
 * frame list from assets and starts an image-load task in the background. applyPip passes the
 * current frame and photo to PipView.updateBitmaps and posts PipApplyTask to the UI thread.
 * onSaveClicked opens the existing result when nothing needs saving, shows dialogs for locked
 * frames that are not yet unlocked, and otherwise runs PipSaveRunnable in the background. Results
 * open in CheckPhotoActivity with extras marking this screen as the source.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.EditBaseActivity;
import com.elrovio.unicamera.entity.PipEntity;
import com.elrovio.unicamera.widget.HashtagDialog;
import com.elrovio.unicamera.widget.PipRecyclerView;
import com.elrovio.unicamera.widget.PipSelectListener;
import com.elrovio.unicamera.widget.PipView;
import com.elrovio.unicamera.widget.PipMoveCallback;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.AssetUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.EntityXmlParser;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ThreadUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PipActivity extends EditBaseActivity implements View.OnClickListener {
    PipRecyclerView pipRecyclerView;
    PipView pipView;
    String picPath = null;
    boolean pipReady = true;
    List<PipEntity> pipEntities = null;
    /**
     * Frame positions consulted by needsSave; membership alone does not let a save be skipped.
     */
    Set<Integer> movedPositions = new HashSet<>();
    private PipSelectListener pipSelectListener;
    private PipMoveCallback pipMovedListener;
    private HashtagDialog unlockDialog;
    private HashtagDialog facebookDialog;
    /**
     * Index into pipEntities, read from AppPrefs in onCreate.
     */
    int currentPipIndex = 0;
    boolean firstLoad = true;
    /**
     * Incremented on every applyPip call, before the work, so failed attempts count too.
     */
    int usageCount = 0;

    /**
     * Needs storage and an existing cache file at savePath; if either check fails, no progress
     * dialog is shown and nothing is saved. The share flag goes to PipSaveRunnable unchanged.
     */
    private void startSave(boolean share) {
        if (AppUtils.checkSdCardAvailable(this, true) && AppUtils.checkCacheFileExists(this, this.savePath)) {
            super.showProgressDialog(true);
            ThreadUtil.execute(new PipSaveRunnable(this, share));
        }
    }

    final void openCheckPhoto(boolean fromShare) {
        Intent intent = new Intent(this, CheckPhotoActivity.class);
        intent.putExtra("EXTRA_ALBUM_PIC_PATH", this.picPath);
        intent.putExtra("EXTRA_FROM_WHERE", CheckPhotoActivity.FROM_PIP);
        intent.putExtra("EXTRA_FROM_PIP_SHARE", fromShare);
        this.startActivity(intent);
    }

    /**
     * True when the current position is not in movedPositions, or is in it and its entity reports
     * a move. Example: index 2 absent from the set gives true; present with isHasMoved false gives
     * false.
     */
    private boolean needsSave() {
        return !this.movedPositions.contains(this.currentPipIndex) || this.pipEntities.get(this.currentPipIndex).isHasMoved();
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.tv_title)).setText(R.string.pip);
        ((ImageView) this.findViewById(R.id.iv_right_button)).setImageResource(R.drawable.icon_save_photo);
        this.pipView = (PipView) this.findViewById(R.id.rl_pip_container);
        this.pipMovedListener = new PipMovedListener(this);
        this.pipView.setListener(this.pipMovedListener);
        this.pipRecyclerView = (PipRecyclerView) this.findViewById(R.id.prv_pip_contianer);
        this.pipSelectListener = new PipItemSelectedListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.iv_right_button).setOnClickListener(this);
    }

    // Entry point for the helper tasks, which cannot reach the private method directly.
    static void runStartSave(PipActivity activity, boolean share) {
        activity.startSave(share);
    }

    private void loadPips() {
        // If parsing, view setup or sizing throws, or memory runs out, the image task is never
        // started and the failure message is shown.
        try {
            this.pipEntities = EntityXmlParser.parsePipEntities(AssetUtils.openAssetStream(this, "pip/pips.xml"));
            this.pipRecyclerView.setup(this, this.pipEntities, this.pipSelectListener, this.currentPipIndex);
            this.pipRecyclerView.selectPosition(this.currentPipIndex);
            super.fitPreviewView(this.pipView, true, -1.0F);
            ThreadUtil.execute(new PipImageLoadTask(this));
        } catch (Exception e) {
            this.showLoadFailure();
        } catch (OutOfMemoryError error) {
            this.showLoadFailure();
        }

    }

    /**
     * Renders at the base class's pipSize width and height; any exception is printed and reported
     * as a load failure.
     */
    final void applyPip() {
        try {
            ++this.usageCount;
            this.pipView.updateBitmaps(this.pipEntities.get(this.currentPipIndex), this.photoBitmap, this.savePath, super.pipSize[0], super.pipSize[1]);
            this.runOnUiThread(new PipApplyTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.showLoadFailure();
        }

    }

    /**
     * Saves when needsSave reports a change or the earlier output file has been deleted; otherwise
     * opens the existing result. Example: picPath set but the file missing forces a save even when
     * needsSave is false.
     */
    private void onSaveClicked() {
        if (AppUtils.checkSdCardAvailable(this, true)) {
            if (this.needsSave() || this.picPath != null && !FileUtil.exists(this.picPath)) {
                PipEntity pipEntity = this.pipEntities.get(this.currentPipIndex);
                // Locked frames must be unlocked by sharing to Facebook first.
                if (pipEntity.isLock() && !AppPrefs.getFlag(this, pipEntity.getName())) {
                    // The unlock flag is keyed by the frame's name. Without the Facebook app the
                    // download dialog is shown, with it the share prompt; each dialog is built on
                    // first use and reused afterwards.
                    if (!AppUtils.isPackageInstalled(this, "com.facebook.katana")) {
                        if (this.facebookDialog == null) {
                            this.facebookDialog = AppUtils.createConfirmDialog(this, null, String.format(this.getString(R.string.share_app_not_installed), "Facebook"), this.getString(R.string.download), new PipInstallFacebookListener(this), this.getString(R.string.cancel), new PipNotInstallFacebookListener(this));
                        }

                        this.facebookDialog.show();
                    } else {
                        if (this.unlockDialog == null) {
                            this.unlockDialog = AppUtils.createConfirmDialog(this, null, this.getString(R.string.share_pip_to_unlock), this.getString(R.string.ok), new PipUnlockListener(this), this.getString(R.string.no_thx), new PipNotUnlockedListener(this));
                        }

                        this.unlockDialog.show();
                    }
                } else {
                    // Free or already unlocked frames are saved without sharing.
                    this.startSave(false);
                }
            } else {
                this.openCheckPhoto(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isThrottled()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    this.finish();
                    break;
                case R.id.iv_right_button:
                    // The event is tracked before the save checks run, so it is logged even when
                    // the save stops early.
                    MixpanelTracker.getInstance(this).trackSingleProperty(this, this.getString(R.string.mixpanel_eventname_pip_next), this.getString(R.string.mixpanel_0801_groupkey_where), this.getString(R.string.mixpanel_0801_groupvalue_save));
                    this.onSaveClicked();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.finishSoundRes = R.raw.switch_box_finish;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pip);
        // The cache path must be set before loadPips, since applyPip passes savePath to PipView.
        super.savePath = ImagePaths.buildCacheFilePath(this, "pip_cache");
        this.currentPipIndex = AppPrefs.getPipPosition(this);
        // initViews must run first, because loadPips uses pipRecyclerView, pipSelectListener and
        // pipView.
        this.initViews();
        this.loadPips();
    }

    @Override
    protected void onDestroy() {
        if (this.pipView != null) {
            this.pipView.releaseBitmaps();
        }

        // Dialogs are dismissed only if they were created and are still showing.
        if (this.facebookDialog != null && this.facebookDialog.isShowing()) {
            this.facebookDialog.dismiss();
        }

        if (this.unlockDialog != null && this.unlockDialog.isShowing()) {
            this.unlockDialog.dismiss();
        }

        super.onDestroy();
    }
}
