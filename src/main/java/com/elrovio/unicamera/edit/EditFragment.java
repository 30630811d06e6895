/*
 * Runs the photo editor screen inside EditActivity and shares the activity's HistoryManager with
 * the editing tools. onAttach must store the activity first, because onCreate uses it to build the
 * six tool items, create EditButtonStates and fetch the history. onCreateView then calls
 * initViews. On the first build this hands EditRefreshRunnable to ThreadUtil. Later builds, when
 * returning from a tool, restore the buttons and adopt any newer top bitmap. Undo, redo and reset
 * change the history. applyHistoryChange then takes the new top bitmap and posts the button
 * refresh. Preview swaps go to the UI thread only while the fragment is attached.
 */
package com.elrovio.unicamera.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.elrovio.unicamera.edit.widget.OnPressItemClickListener;
import com.elrovio.unicamera.edit.widget.PressRecyclerView;
import com.elrovio.unicamera.edit.widget.ToolItem;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImageProcessor;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

import java.util.ArrayList;
import java.util.List;

public class EditFragment extends Fragment implements View.OnClickListener {
    /**
     * Replaced in onCreate by the "from_where" argument. A value of 3 makes savePhoto require
     * AppUtils.canSave before writing.
     */
    int fromWhere = 2;
    EditActivity activity;
    ImageView photoView;
    ImageView undoButton;
    ImageView redoButton;
    ImageView compareButton;
    ImageView resetButton;
    private PressRecyclerView toolRecyclerView;
    private List<ToolItem> toolItems = null;

    /**
     * The base NativeBitmap built in loadEditorImage. It is the same object handed to
     * history.setBaseBitmap.
     */
    NativeBitmap originBitmap;
    /**
     * The history top this fragment last adopted. initViews compares it with
     * history.getCurrentBitmap() to find steps pushed while the view was gone.
     */
    NativeBitmap currentBitmap;
    Bitmap currentImage;
    String sourcePath = null;
    Bitmap sourceBitmap;
    /**
     * Set by every applyHistoryChange and cleared only by the reset dialog.
     */
    boolean edited = false;

    private OnPressItemClickListener toolItemListener = null;


    /**
     * Stays true until loadEditorImage gets a bitmap. While it is true, each initViews starts a
     * fresh load instead of restoring button states.
     */
    private boolean initializing = true;
    EditButtonStates buttonState;

    HistoryManager history;



    /**
     * Read only by savePhoto. When it names an existing file and the activity is already saved,
     * that file is opened instead of saving again.
     */
    String albumPicPath;


    public void setToolItemListener(OnPressItemClickListener toolItemListener) {
        this.toolItemListener = toolItemListener;
    }

    /**
     * Buttons start hidden with GONE. Only one of the two branches below runs, chosen by
     * initializing.
     */
    private void initViews(View root) {
        ImageView okBtn = root.findViewById(R.id.iv_top_bar_ok);
        okBtn.setImageResource(R.drawable.ic_edit_save);
        okBtn.setOnClickListener(this);
        View cancelBtn = root.findViewById(R.id.iv_top_bar_cancel);
        cancelBtn.setOnClickListener(this);
        TextView title = root.findViewById(R.id.tv_top_bar_title);
        title.setText(R.string.edit);

        photoView = root.findViewById(R.id.iv_edit_photo);
        undoButton = root.findViewById(R.id.iv_undo);
        undoButton.setOnClickListener(this);
        redoButton = root.findViewById(R.id.iv_redo);
        redoButton.setOnClickListener(this);
        resetButton = root.findViewById(R.id.iv_reset);
        resetButton.setOnClickListener(this);

        compareButton = root.findViewById(R.id.iv_compare);
        // The compare button works by press and hold through a touch listener, not by a click.
        compareButton.setOnTouchListener(new EditCompareListener(this));

        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        compareButton.setVisibility(View.GONE);

        View retouchLayout = root.findViewById(R.id.rl_retouch);
        retouchLayout.setOnClickListener(this);
        toolRecyclerView = root.findViewById(R.id.prv_edit);
        toolRecyclerView.setItems(activity, toolItems);
        toolRecyclerView.setOnItemClickListener(toolItemListener);

        // Returning from a tool: restore the button states of the previous session
        if (!initializing) {
            undoButton.setImageResource(buttonState.canUndo() ? R.drawable.ic_edit_undo_selector : R.drawable.ic_edit_undo_idle);
            redoButton.setImageResource(buttonState.canRedo() ? R.drawable.ic_edit_redo_selector : R.drawable.ic_edit_redo_idle);

            undoButton.setVisibility(buttonState.shouldShowUndo() ? View.VISIBLE : View.INVISIBLE);
            redoButton.setVisibility(buttonState.isEdited() ? View.VISIBLE : View.INVISIBLE);
            resetButton.setVisibility(buttonState.canReset() ? View.VISIBLE : View.GONE);
            compareButton.setVisibility(buttonState.isChanged() ? View.VISIBLE : View.GONE);

            showEdited();

            // A different top means the history moved on while this view was away. Old redo steps
            // no longer follow from it, so they are recycled before the new top is adopted.
            if (currentBitmap != history.getCurrentBitmap()) {
                history.clearRedo();
                applyHistoryChange();
            }
        }

        // First build: the loading indicator is switched off and loading continues through
        // EditRefreshRunnable on ThreadUtil.
        if (initializing) {
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            setActivityProgress(false);
            ThreadUtil.execute(new EditRefreshRunnable(this));
        }

    }

    /**
     * Runs the detector on the given bitmap. An InterPoint is built only when at least one face is
     * found. Both results, possibly null, replace whatever the history held before.
     */
    private void detectFaces(NativeBitmap nativeBitmap) {
        FaceDetector.instance().faceDetect_init(activity);
        FaceData faceData = FaceDetector.instance().faceDetect_NativeBitmap(nativeBitmap);

        InterPoint ip = null;
        if (faceData != null && faceData.getFaceCount() > 0) {
            ip = new InterPoint();
            ip.run(nativeBitmap, faceData);
        }

        history.setFaceData(faceData);
        history.setInterPoint(ip);
    }


    /**
     * Runnables posted while the fragment is detached are dropped, not queued for later.
     */
    private void runOnUiThreadIfAdded(Runnable runnable) {
        if (isAdded()) {
            activity.runOnUiThread(runnable);
        }
    }

    private void setActivityProgress(boolean show) {
        if (isAdded()) {
            activity.setLoading(show);
        }
    }

    // Fits the photo into the space between the top bar and the tool bar and centers it
    final void adjustPhotoLayout(boolean fromWidth, float scaleFactor) {
        // scaleFactor is width divided by height. With fromWidth the photo first fills the free
        // height and is narrowed to the screen width if too wide. For example, a 1080x1920 display
        // with bars of 300 and 150 gives height 1470. Scale 0.75 gives width 1102, which is
        // clamped to 1080, so height becomes 1440.
        Display display = ScreenUtil.getDisplay(activity);

        int displayH = display.getHeight();
        int displayW = display.getWidth();

        int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.dp104);
        int topBarPadding = getResources().getDimensionPixelSize(R.dimen.title_height);

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        if (fromWidth) {
            containerParams.height = displayH - bottomBarHeight - topBarPadding;
            containerParams.width = (int) (containerParams.height * scaleFactor);

            if (containerParams.width > displayW) {
                containerParams.width = displayW;
                containerParams.height = (int) (containerParams.width / scaleFactor);
            }

        } else {
            containerParams.width = displayW;
            containerParams.height = (int) (containerParams.width / scaleFactor);
        }
        // The free height is split evenly above and below. Continuing the example: (1920 - 1440 -
        // 300 - 150) / 2 = 15 on each side, and (1080 - 1080) / 2 = 0 on the left and right.
        int verticalPadding = (displayH - containerParams.height - bottomBarHeight - topBarPadding) / 2;
        int horizontalPadding = (displayW - containerParams.width) / 2;
        containerParams.topMargin = verticalPadding;
        containerParams.bottomMargin = verticalPadding;

        containerParams.leftMargin = horizontalPadding;
        containerParams.rightMargin = horizontalPadding;
        photoView.setLayoutParams(containerParams);
    }

    final void finishActivity() {
        activity.finish();
    }

    private void savePhoto() {



        // A photo already saved this session whose file still exists is opened in
        // CheckPhotoActivity, marked as coming from source 3, instead of being written again.
        if (activity.saved && albumPicPath != null && FileUtil.exists(albumPicPath)) {
            Intent intent = new Intent(activity, CheckPhotoActivity.class);
            intent.putExtra("EXTRA_ALBUM_PIC_PATH", albumPicPath);
            intent.putExtra("EXTRA_FROM_WHERE", 3);
            startActivity(intent);

        } else {

                // Only source 3 checks AppUtils.canSave on the cache path. All other sources go
                // straight to SavePhotoRunnable with the loading indicator shown.
                if (fromWhere != 3 || AppUtils.canSave(activity, activity.cachePath)) {
                    activity.setLoading(true);
                    ThreadUtil.execute(new SavePhotoRunnable(this));
                }
        }
    }


    /**
     * Brings the screen back to the unedited state after a reset. The activity is marked unsaved
     * so the next save writes a new file.
     */
    final void resetViews() {
        activity.saved = false;
        showOriginal();
        // INVISIBLE keeps the buttons' space in the layout, unlike the GONE used on the first
        // build.
        undoButton.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.INVISIBLE);
        resetButton.setVisibility(View.INVISIBLE);
        compareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Adopts history's top bitmap. It clears activity.saved so the next save writes a new file
     * instead of reopening the previous album file.
     */
    private void applyHistoryChange() {
        edited = true;
        activity.saved = false;

        currentBitmap = history.getCurrentBitmap();
        currentImage = currentBitmap.getImage();
        // A missing image is reported, but the undo and redo refresh is still posted.
        if (currentImage == null) {
            activity.showInitError();
        }
        activity.runOnUiThread(new UpdateUndoRedoRunnable(this));
    }

    final void showEdited() {
        runOnUiThreadIfAdded(new UpdatePreviewRunnable(this));
    }

    final void showOriginal() {
        runOnUiThreadIfAdded(new UpdateCompareRunnable(this));
    }




    private void confirmReset() {
        // "No" goes to EmptyDialogClickListener. "OK" goes to ResetDialogListener, which resets
        // the history.
        AppUtils.showDialogWithOption(activity, null, getString(R.string.suretoreset), getString(R.string.no), new EmptyDialogClickListener(this), getString(R.string.ok), new ResetDialogListener(this), true);
    }

    /**
     * Builds the six tools in display order: crop, filter, brightness, saturation, contrast,
     * temperature. Clicks on them go to toolItemListener.
     */
    private List<ToolItem> createToolItems() {
        List<ToolItem> toolItems = new ArrayList<ToolItem>();

        ToolItem cropItem = new ToolItem(activity.getString(R.string.crop), R.drawable.icon_edit_crop_selector);
        ToolItem filterItem = new ToolItem(activity.getString(R.string.filter), R.drawable.ic_edit_filter_selector);
        ToolItem brightItem = new ToolItem(activity.getString(R.string.bright), R.drawable.ic_edit_bright_selector);
        ToolItem saturationItem = new ToolItem(activity.getString(R.string.saturation), R.drawable.ic_edit_sat_selector);
        ToolItem contraItem = new ToolItem(activity.getString(R.string.contrast), R.drawable.ic_edit_contra_selector);
        ToolItem tempItem = new ToolItem(activity.getString(R.string.temperature), R.drawable.ic_edit_temp_selector);

        toolItems.add(cropItem);
        toolItems.add(filterItem);
        toolItems.add(brightItem);
        toolItems.add(saturationItem);
        toolItems.add(contraItem);
        toolItems.add(tempItem);

        return toolItems;
    }

    /**
     * Loads the photo from the activity and makes it the history base. When no bitmap comes back
     * it returns early and leaves initializing true, so the next initViews starts loading again.
     */
    final void loadEditorImage() {
        activity.reloadPicture();
        sourceBitmap = activity.getBitmap();
        // loadPicture has already reported a photo that could not be loaded.
        if (sourceBitmap == null) {
            return;
        }
        sourcePath = activity.getAlbumPicPath();
        NativeBitmap nativeBitmap = ImageProcessor.toNativeBitmap(sourceBitmap);

        // setBaseBitmap recycles any earlier base. originBitmap and currentBitmap then point at
        // this same object.
        history.setBaseBitmap(nativeBitmap);
        originBitmap = nativeBitmap;
        currentBitmap = originBitmap;
        currentImage = currentBitmap.getImage();

        detectFaces(nativeBitmap);
        // Faces are detected before initializing is cleared. After that, initViews restores button
        // state instead of reloading.
        initializing = false;
        showOriginal();
        onEditorReady();
    }

    private void onEditorReady() {
        if (isAdded()) {
            activity.dismissProgress();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host finishes the activity, and this.activity is left unset.
        if (activity instanceof EditActivity) {
            this.activity = (EditActivity) activity;
        } else {
            finishActivity();
        }
    }

    public void undo() {
        // Each step first checks buttonState. The history is moved only when the step is allowed,
        // and then the new top is adopted.
        if (buttonState.canUndo()) {
            history.undo();
            applyHistoryChange();
        }
    }

    public void redo() {
        if (buttonState.canRedo()) {
            history.redo();
            applyHistoryChange();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the loading state before switching to RetouchFragment.
            case R.id.rl_retouch:
                activity.setLoading(false);
                activity.showFragment(new RetouchFragment());
                break;
            case R.id.iv_undo:
                undo();
                break;
            case R.id.iv_redo:
                redo();
                break;
            case R.id.iv_reset:
                confirmReset();
                break;
            case R.id.iv_top_bar_cancel:
                // Ask before leaving only when there are edits that were not saved
                if (!history.isAtBase() && !activity.saved) {
                    AppUtils.showDialogWithOption(activity, null, getString(R.string.suretoexit), getString(R.string.no), new NoOpDialogListener(this), getString(R.string.discard), new ConfirmDialogListener(this), true);
                } else {
                    finishActivity();
                }
                break;
            case R.id.iv_top_bar_ok: {
                savePhoto();
                break;
            }

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists because initViews passes the list to the recycler view.
        // createToolItems always returns six items.
        toolItems = createToolItems();
        if (toolItems.size() == 0) {
            activity.showInitError();
            return;
        }
        // Bundle.getInt returns 0 when "from_where" is missing. getArguments must not be null
        // here.
        fromWhere = getArguments().getInt("from_where");
        buttonState = new EditButtonStates(this);
        // The history belongs to the activity. Steps pushed by other screens are therefore seen
        // here.
        history = activity.getEditor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit, container, false);
        initViews(root);

        return root;
    }

}
