/*
 * Base for the photo edit tools, expecting an EditActivity as host. onAttach stores that activity
 * both as the UI owner and as the EditCallback host. onCreate then takes the current NativeBitmap
 * from the activity's HistoryManager and two Bitmap images from it, and onDestroy recycles those
 * images. The top bar's cancel and ok buttons go through onClick to cancel and confirm, which
 * subclasses override and which end in exitEdit telling the host the edit is done. The UI helpers
 * check isAdded first, so work that finishes after detach does not touch the activity.
 */
package com.elrovio.unicamera.edit;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

public abstract class BaseEditFragment extends Fragment implements
        View.OnClickListener {
    protected EditActivity activity;
    protected Bitmap bitmap;
    protected Bitmap originalBitmap;
    protected HistoryManager editor;
    protected FaceData faceData;
    protected InterPoint interPoint;
    protected boolean processing = false;
    protected NativeBitmap sourceBitmap;
    private EditCallback host;
    protected Handler handler = new Handler();

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditActivity) {
            this.activity = (EditActivity) activity;
            this.host = this.activity;
        } else {
            exitEdit();
        }
    }

    @Override
    public void onClick(View v) {
        // While a subclass has processing set, both top-bar buttons are ignored, so a second
        // confirm or cancel cannot start during a render.
        if (processing) {
            return;
        }
        switch (v.getId()) {
        case R.id.iv_top_bar_cancel:
            cancel();
            break;
        case R.id.iv_top_bar_ok:
            confirm();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after onAttach has set activity, which loadBitmaps reads the editor from, and
        // before onCreateView, so view setup can rely on bitmap.
        loadBitmaps();
    }

    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
    }

    public void back() {
        exitEdit();
    }

    /**
     * The detector is initialized on every call, and interPoint is built only when at least one
     * face is found; with null data or no faces it is reset to null, so callers must null-check
     * it.
     */
    protected void detectFaces() {
        // 人脸识别
        FaceDetector.instance().faceDetect_init(activity);
        faceData = FaceDetector.instance().faceDetect_NativeBitmap(this.sourceBitmap);
        if ((faceData != null) && (faceData.getFaceCount() > 0)) {
            this.interPoint = new InterPoint();
            this.interPoint.run(sourceBitmap, faceData);
        } else {
            this.interPoint = null;
        }
    }

    protected void exitEdit() {
        // host stays null when onAttach found another activity, so there is no host to return to.
        if (this.host != null) {
            this.host.onEditDone();
        }
    }

    protected void cancel() {
        exitEdit();
    }

    protected void confirm() {
        exitEdit();
    }

    protected void hideProgress() {
        if (isAdded()) {
            activity.dismissProgress();
        }
    }

    /**
     * Two getImage calls fill bitmap and originalBitmap, which onDestroy recycles one by one; only
     * bitmap is tested for null, and a null one shows the activity's init error.
     */
    private void loadBitmaps() {
        editor = activity.getEditor();
        sourceBitmap = editor.getCurrentBitmap();
        bitmap = sourceBitmap.getImage();
        originalBitmap = sourceBitmap.getImage();
        if (bitmap == null) {
            onImageMissing();
        }
    }

    protected void onImageMissing() {
        if (isAdded()) {
            activity.showInitError();
        }
    }

    /**
     * The runnable is posted only while the fragment is attached; after detach it is dropped with
     * no error.
     */
    protected void runOnUi(Runnable runnable) {
        if (isAdded()) {
            activity.runOnUiThread(runnable);
        }
    }

    protected void showProgress(boolean saving) {
        if (isAdded()) {
            activity.setLoading(saving);
        }
    }
}
