/*
 * Hosts the photo editor as a stack of fragments over one content area. onCreate adds an
 * EditFragment that is told whether the photo came from the camera or the album, and which filter
 * position it had. Tool fragments are then pushed with showFragment and popped with onEditDone,
 * and currentFragment tracks the one on top. Progress and error UI always goes through
 * runOnUiThread, so background work can call it. The back key first closes an open tool. After
 * that it leaves only if nothing was edited or the photo was saved, and otherwise asks for
 * confirmation.
 */
package com.elrovio.unicamera.edit;

import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.widget.LoadingDialog;

public class EditActivity extends EditPhotoBaseActivity implements EditCallback {
    public static final String EXTRA_ALBUM_PIC_PATH = "EXTRA_ALBUM_PIC_PATH";

    public boolean saved = false;
    protected LoadingDialog progressDialog;
    // 2：相册，3：相机
    private int fromWhere = 2;
    /**
     * -1 when the starting intent carries no filter position.
     */
    private int filterPosition = -1;
    private HistoryManager editor;
    private BaseEditFragment currentFragment;
    private ToolSelectListener toolSelectListener;

    /**
     * Returns true when a tool fragment was open and has been popped, so the back key does nothing
     * more.
     */
    private boolean popFragmentIfShowing() {
        if (currentFragment != null) {
            onEditDone();
            return true;
        }

        return false;
    }

    public void showInitError() {
        // Posted to the UI thread so it can be called from the background loading code.
        runOnUiThread(new InitFailedTask(this));
    }

    protected void createProgressDialog(int screenHeight) {
        progressDialog = new LoadingDialog(this, R.style.progressdialog);
        progressDialog.setContentView(R.layout.progress_dialog_view);
        progressDialog.setCanceledOnTouchOutside(false);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP gravity, y is the distance from the top of the screen, so the dialog sits the
        // margin's height above the bottom edge.
        params.y = screenHeight - getResources().getDimensionPixelSize(R.dimen.edit_process_dialog_margin);
        window.setAttributes(params);
    }

    public void showFragment(BaseEditFragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.id_content, fragment, null);
        // Adding to the back stack is what lets onEditDone pop this tool and show the previous
        // fragment again.
        transaction.addToBackStack(null);
        transaction.commit();

        currentFragment = fragment;
    }

    public void setLoading(boolean saving) {
        // Callable from any thread; shows the progress dialog on the UI thread, saving only picks
        // its label.
        runOnUiThread(new ShowProgressTask(this, saving));
    }

    public void dismissProgress() {
        runOnUiThread(new HideProgressTask(this));
    }

    public HistoryManager getEditor() {
        return editor;
    }

    @Override
    public void onEditDone() {
        // Pops synchronously so the previous fragment is back before currentFragment is cleared.
        getFragmentManager().popBackStackImmediate();
        currentFragment = null;
    }

    public void reloadPicture() {
        loadPicture();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getAlbumPicPath() {
        return albumPicPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Display display = ScreenUtil.getDisplay(this);

        createProgressDialog(display.getHeight());

        toolSelectListener = new ToolSelectListener(this);

        editor = new HistoryManager();

        // pictureEntity is set by the base onCreate: it is present for camera shots (3) and absent
        // for album photos (2).
        fromWhere = (pictureEntity == null ? 2 : 3);
        filterPosition = getIntent().getIntExtra("EXTRA_FILTER_POSITION", -1);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        EditFragment editFragment = new EditFragment();

        Bundle args = new Bundle();
        args.putInt("from_where", fromWhere);
        args.putInt("EXTRA_FILTER_POSITION", filterPosition);
        editFragment.setArguments(args);
        // The listener is created with this activity, so tool choices made in the edit fragment
        // reach the activity.
        editFragment.setToolItemListener(toolSelectListener);

        // Uses add, not replace, and no back stack, so the edit screen stays under every tool
        // fragment and cannot be popped away.
        transaction.add(R.id.id_content, editFragment, "Edit");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources held by the edit history once the activity is torn down.
        editor.releaseAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!popFragmentIfShowing()) {
                // Exits without asking when nothing is edited or the photo was already saved
                // (saved is set by SavePhotoRunnable).
                if (editor.isAtBase() || saved) {
                    finish();
                } else {
                    AppUtils.showDialogWithOption(this, null, getString(R.string.suretoexit),
                            getString(R.string.no), new CancelDialogListener(this),
                            getString(R.string.discard), new FinishDialogListener(this),
                            true);
                }
            }

            // Back is always consumed here; finishing happens only through finish() or the discard
            // dialog.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
