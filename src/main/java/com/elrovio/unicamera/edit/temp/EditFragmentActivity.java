/*
 * Photo editing screen with a tool strip and undo, redo, reset and compare buttons driven by a
 * shared HistoryManager. onCreate builds the views, then initData chooses the source mode, reads
 * the filter position and shows the preview through a worker task that hands off to the UI thread.
 * Tool fragments are added hidden with the editor and a listener attached, and when one reports a
 * change the buttons refresh and the fragment is removed. Small package-private Runnable and
 * dialog listener classes read and write this activity's package-visible fields to do UI-thread
 * updates, dialogs and saving.
 */
package com.elrovio.unicamera.edit.temp;

import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.EditPhotoBaseActivity;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.elrovio.unicamera.edit.widget.OnPressItemClickListener;
import com.elrovio.unicamera.edit.widget.PressRecyclerView;
import com.elrovio.unicamera.edit.widget.ToolItem;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.widget.LoadingDialog;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

public class EditFragmentActivity extends EditPhotoBaseActivity implements View.OnClickListener, OnPressItemClickListener{

    /**
     * Latest history state fetched by loadEditImage; currentBitmap is the Bitmap drawn from it and
     * is what the photo view normally shows.
     */
    private NativeBitmap nativeBitmap;
    private Bitmap originalBitmap;


    /**
     * Shared edit history, passed to each fragment in showFragment and queried through
     * EditStateHelper; it is dereferenced in onDestroy, reset, save and every undo/redo check, so
     * it must be set before those run.
     */
    HistoryManager editor = null;
    Bitmap currentBitmap;
    ImageView photoView;
    BaseEditFragment currentFragment = null;

    ImageView undoButton;
    ImageView redoButton;
    ImageView resetButton;
    ImageView compareButton;
    LoadingDialog progressDialog;
    private PressRecyclerView toolList;
    /**
     * Written by ShowPreviewTask on a worker thread, then read by ShowPreviewUiTask on the UI
     * thread.
     */
    Bitmap displayBitmap;
    FragmentTransaction fragmentTransaction;


    /**
     * Only read in initViews, to hide the edit buttons the first time the views are built.
     */
    private boolean firstLaunch = true;
    /**
     * Set true by loadEditImage and cleared by ResetConfirmListener; RefreshButtonsTask uses it to
     * decide undo and redo visibility.
     */
    boolean edited = false;

    private List<ToolItem> toolItems;
    private NativeBitmap cachedNativeBitmap;
    /**
     * Becomes 3 in initData when pictureEntity is present, otherwise 2; SaveImageTask stores the
     * filter position only in mode 3.
     */
    int sourceMode;
    int filterPosition;


    EditStateHelper editState;
    private EditActionListener fragmentListener;

    {
        // Instance initializers run before any constructor body, so these defaults hold until
        // initData overwrites sourceMode and filterPosition.
        fragmentListener = new ActivityEditListener(this);
        toolItems = null;
        sourceMode = 2;
        filterPosition = -1;
    }

    /**
     * Editor and listener are attached before the commit so the fragment has them when its
     * lifecycle starts; the fragment is added hidden into id_content, and showing it is a separate
     * step.
     */
    private void showFragment(BaseEditFragment fragment) {
        currentFragment = fragment;
        currentFragment.setEditor(editor);
        currentFragment.setListener(fragmentListener);
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.id_content, currentFragment, null);
        fragmentTransaction.hide(currentFragment);
        fragmentTransaction.commit();
    }


    /**
     * Fits the photo view between the title bar and the bottom bar and centres it with equal
     * margins. Portrait images fill the free height and take width from the ratio, shrinking to
     * screen width if too wide. Example: a 1080x1920 screen with bars of 300 and 150 px and ratio
     * 0.75 gives height 1470 and width 1102, which exceeds 1080, so the size becomes 1080x1440.
     */
    void layoutPhoto(boolean isVertical, float aspectRatio) {
        Display display = ScreenUtil.getDisplay(this);
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        int bottomH = this.getResources().getDimensionPixelSize(R.dimen.dp104);
        int topH = this.getResources().getDimensionPixelSize(R.dimen.title_height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        if (isVertical) {
            params.height = screenHeight - bottomH - topH;
            params.width = (int) (params.height * aspectRatio);
            if (params.width > screenWidth) {
                params.width = screenWidth;
                params.height = (int) (params.width / aspectRatio);
            }
        } else {
            params.width = screenWidth;
            params.height = (int) (params.width / aspectRatio);
        }
        // Continuing the example, the top and bottom margins are (1920 - 1440 - 450) / 2 = 15 and
        // the side margins are 0; a landscape image at ratio 1.5 gets 1080x720 with margins of
        // 375.
        int margin = (screenHeight - params.height - bottomH - topH) / 2;
        int marginLeftRight = (screenWidth - params.width) / 2;
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.leftMargin = marginLeftRight;
        params.rightMargin = marginLeftRight;
        photoView.setLayoutParams(params);
    }

    /**
     * edited is set before reading the editor, and the button refresh is queued with runOnUiThread
     * whether or not the Bitmap came back null.
     */
    final void loadEditImage() {
        edited = true;
        nativeBitmap = editor.getCurrentBitmap();
        currentBitmap = nativeBitmap.getImage();
        if (currentBitmap == null) {
            showInitError();
        }
        runOnUiThread(new RefreshButtonsTask(this));
    }

    /**
     * The progress dialog is posted to the UI thread first, then SaveImageTask runs on a worker
     * thread and dismisses it when finished.
     */
    private void saveEdit() {
        showProgress(true);
        ThreadUtil.execute(new SaveImageTask(this));
    }

    final void showCurrentImage() {
        // A square image counts as not vertical, so it is laid out to fill the screen width.
        layoutPhoto(currentBitmap.getHeight() > currentBitmap.getWidth(), ((float) currentBitmap.getWidth()) / ((float) currentBitmap.getHeight()));
        photoView.setImageBitmap(currentBitmap);
    }

    final void showPreviewImage() {
        // Layout is recomputed here too, because the preview bitmap may have a different aspect
        // ratio from the edited one, for example after a crop.
        layoutPhoto(bitmap.getHeight() > bitmap.getWidth(), ((float) bitmap.getWidth()) / ((float) bitmap.getHeight()));
        photoView.setImageBitmap(bitmap);
    }

    private void confirmReset() {
        // The no button does nothing, while the ok button resets the whole history through
        // ResetConfirmListener.
        AppUtils.showDialogWithOption(this, null, getString(R.string.suretoreset), getString(R.string.no), new ResetCancelListener(this), getString(R.string.ok), new ResetConfirmListener(this), true);

    }

    private void initViews() {
        ImageView iv = findViewById(R.id.iv_top_bar_ok);
        iv.setImageResource(R.drawable.ic_edit_save);
        iv.setOnClickListener(this);
        findViewById(R.id.iv_top_bar_cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.edit);

        photoView = findViewById(R.id.iv_edit_photo);
        undoButton = findViewById(R.id.iv_undo);
        undoButton.setOnClickListener(this);
        redoButton = findViewById(R.id.iv_redo);
        redoButton.setOnClickListener(this);
        resetButton = findViewById(R.id.iv_reset);
        resetButton.setOnClickListener(this);
        compareButton = findViewById(R.id.iv_compare);
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        // Both this block and the next hide the same buttons; after the first launch they stay
        // hidden whenever edited is false.
        if (firstLaunch) {
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            compareButton.setVisibility(View.INVISIBLE);
            firstLaunch = false;
        }
        if (!edited) {
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            compareButton.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.rl_retouch).setOnClickListener(this);

        toolList = findViewById(R.id.prv_edit);
        toolItems = createToolItems();
        // createToolItems always returns six entries, so the list and click listener are always
        // installed.
        if (toolItems.size() != 0) {
            toolList.setItems(this, toolItems);
            toolList.setOnItemClickListener(this);
        }
    }


    private void initData() {
        // sourceMode and filterPosition are set before the preview task starts, and SaveImageTask
        // reads them later.
        sourceMode = pictureEntity == null ? 2 : 3;
        filterPosition = getIntent().getIntExtra("EXTRA_FILTER_POSITION", -1);
        editState = new EditStateHelper(this);
        loadPicture();
        // The preview bitmap is picked up on a worker thread and drawn by ShowPreviewUiTask back
        // on the UI thread.
        ThreadUtil.execute(new ShowPreviewTask(this));
    }


    private void hideEditButtons() {
        compareButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
    }

    final void onFragmentEdited() {
        refreshButtons();
    }

    final void onFragmentReverted() {
        refreshButtons();
    }

    /**
     * Compare is shown only when undo is possible. Undo and redo appear once either is possible
     * and are then enabled individually; this method never hides them again.
     */
    private void updateButtonState() {
        compareButton.setVisibility(editState.canUndo() ? View.VISIBLE : View.GONE);
        if (editState.canUndo() || editState.canRedo()) {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            undoButton.setEnabled(editState.canUndo());
            redoButton.setEnabled(editState.canRedo());
        }
    }

    /**
     * Buttons update first, then removal of the current fragment is queued on the UI thread.
     */
    private void refreshButtons() {
        updateButtonState();
        runOnUiThread(new RemoveFragmentTask(this));
    }

    /**
     * List order fixes the strip order: crop, filter, bright, saturation, contrast, temperature.
     */
    private List<ToolItem> createToolItems() {
        List<ToolItem> toolItems = new ArrayList<>();
        ToolItem crop = new ToolItem(getString(R.string.crop), R.drawable.icon_edit_crop_selector);
        ToolItem filter = new ToolItem(getString(R.string.filter), R.drawable.ic_edit_filter_selector);
        ToolItem bright = new ToolItem(getString(R.string.bright), R.drawable.ic_edit_bright_selector);
        ToolItem saturation = new ToolItem(getString(R.string.saturation), R.drawable.ic_edit_sat_selector);
        ToolItem contrast = new ToolItem(getString(R.string.contrast), R.drawable.ic_edit_contra_selector);
        ToolItem temperature = new ToolItem(getString(R.string.temperature), R.drawable.ic_edit_temp_selector);
        toolItems.add(crop);
        toolItems.add(filter);
        toolItems.add(bright);
        toolItems.add(saturation);
        toolItems.add(contrast);
        toolItems.add(temperature);
        return toolItems;
    }

    protected void dismissProgress() {
        runOnUiThread(new DismissProgressTask(this));
    }

    @Override
    public void onItemClick(int position, ToolItem entity) {
        // Tools are matched by their localized display name, ignoring case, rather than by
        // position in the list.
        String name = entity.getName();
        if (name.equalsIgnoreCase(getString(R.string.crop))) {

        } else if (name.equalsIgnoreCase(getString(R.string.filter))) {

        } else if (name.equalsIgnoreCase(getString(R.string.bright))) {

        } else if (name.equalsIgnoreCase(getString(R.string.contrast))) {

        } else if (name.equalsIgnoreCase(getString(R.string.saturation))) {

        } else if (name.equalsIgnoreCase(getString(R.string.temperature))) {

        }
    }

    protected void showProgress(final boolean isSaving) {
        runOnUiThread(new ShowProgressTask(this, isSaving));
    }

    public void onUndo() {
        // Neither undo nor redo reloads the displayed image here; each only calls the editor when
        // EditStateHelper reports the step is possible.
        if (editState.canUndo()) {
            editor.undo();
        }
    }

    public void onRedo() {
        if (editState.canRedo()) {
            editor.redo();
        }
    }

    public void showInitError() {
        runOnUiThread(new InitFailedTask(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity through this path; it only
        // forwards to the open fragment.
        if (currentFragment != null) {
            currentFragment.onBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_cancel: { // top bar
                finish();
                break;
            }
            case R.id.iv_top_bar_ok: {
                saveEdit();
                break;
            }
            case R.id.iv_undo: {
                onUndo();
                break;
            }
            case R.id.iv_redo: {
                onRedo();
                break;
            }
            case R.id.iv_reset: {
                confirmReset();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a);
        initViews();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        editor.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, while key repeats and other keys go to super. With
        // a fragment open it is popped; otherwise an exit confirmation appears, and true marks the
        // event consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentFragment != null) {
                currentFragment.popBackStack();
            } else {
                AppUtils.createConfirmDialog(this, null, getString(R.string.suretoexit), getString(R.string.no), new ExitCancelListener(this), getString(R.string.discard), new ExitConfirmListener(this)).show();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
