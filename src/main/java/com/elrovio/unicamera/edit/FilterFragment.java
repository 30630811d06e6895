/*
 * Filter-editing screen. It loads the filter list from an asset XML file and sizes the photo
 * preview. It lets the user pick a filter, toggle a blur effect and a tilt toggle that applies the
 * dark-corner processor, and drag vertically to set strength. Every change goes through
 * strengthController.refreshPreview, which renders on a worker thread and returns the result
 * through setFilteredBitmap to PreviewUpdateRunnable on the UI thread. The processing flag is set
 * by the render task and cleared by the preview update; in between it blocks clicks and compare
 * touches. Confirming renders the final image again off the UI thread, pushes it to the editor
 * with a FilterOp, recycles the cached effect bases and exits.
 */
package com.elrovio.unicamera.edit;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.FilterOp;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.unicamera.widget.FilterRecyclerView;
import com.elrovio.utils.AssetUtils;
import com.elrovio.utils.EntityXmlParser;
import com.elrovio.utils.FilterIndexHelper;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseEditFragment implements View.OnClickListener {

    ImageView compareView;
    ImageView photoView;
    TextView degreeView;

    TextView hintView;
    /**
     * Both hint animations are loaded on first use in showFilterHint and reused afterwards.
     */
    private Animation showHintAnimation;
    Animation hideHintAnimation;
    /**
     * Kept as a single instance so handler.removeCallbacks can cancel a pending hide before a new
     * hint starts.
     */
    Runnable hideHintRunnable = new HideHintRunnable(this);

    /**
     * Created in onCreate only when the filter list loads with at least one entry.
     */
    FilterStrengthController strengthController;
    private FilterRecyclerView filterRecycler;
    private List<FilterEntity> filterList = null;

    FilterEntity currentFilter;
    /**
     * Index of currentFilter in filterList; every selection path sets the two fields together.
     */
    int filterPosition;

    ImageView blurView;
    ImageView tiltView;
    /**
     * Effect bases that buildEffectBitmap caches for blur only, dark corner only, and both
     * together. Each stays null until first needed and is recycled by saveFilteredBitmap.
     */
    NativeBitmap blurBitmap = null;
    NativeBitmap darkCornerBitmap = null;
    NativeBitmap blurDarkCornerBitmap = null;

    boolean blurEnabled = false;
    boolean tiltEnabled = false;
    private ImageView randomView;
    /**
     * Tells the next preview update to show the filter-name hint; only the random button sets it.
     */
    boolean hintPending = false;
    /**
     * Passed to FilterIndexHelper.nextIndex. It is true at start and after each manual selection,
     * and is cleared by the first random press after that.
     */
    boolean restoreFilter = true;

    /**
     * Face detection is started before the first render is queued; faceData feeds the blur path
     * and the procedural filter path.
     */
    private void startFirstPreview() {
        showProgress(false);
        super.detectFaces();
        ThreadUtil.execute(new InitialPreviewRunnable(this));
    }

    private void bindViews(View view) {
        view.findViewById(R.id.iv_top_bar_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_top_bar_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_top_bar_title)).setText(R.string.filter);
        photoView = view.findViewById(R.id.iv_edit_photo);

        // The base bitmap's orientation and width-to-height ratio drive the preview size.
        boolean isVertical = bitmap.getHeight() > bitmap.getWidth();
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        layoutPhotoView(isVertical, ratio);

        photoView.setImageBitmap(bitmap);
        view.findViewById(R.id.rl_edit_photo).setOnTouchListener(new FilterDegreeTouchListener(this));

        randomView = view.findViewById(R.id.iv_filter_random);
        randomView.setOnClickListener(this);
        compareView = view.findViewById(R.id.iv_compare);
        compareView.setOnTouchListener(new FilterCompareListener(this));

        blurView = view.findViewById(R.id.iv_blur);
        blurView.setOnClickListener(this);
        tiltView = view.findViewById(R.id.iv_tilt);
        tiltView.setOnClickListener(this);

        compareView.setVisibility(View.GONE);

        filterRecycler = view.findViewById(R.id.frv_filter_container);
        // Sources of the filter position: a picture entity that carries a filter takes the
        // intent's position, defaulting to 2. An entity without a filter keeps the field default
        // of 0. With no entity, the saved preference is used.
        PictureEntity entity = (PictureEntity) activity.getIntent().getSerializableExtra("EXTRA_PICTURE_ENTITY");
        if(entity!=null){
            if(entity.getFilterEntity() != null) {
                filterPosition = activity.getIntent().getIntExtra("EXTRA_FILTER_POSITION", 2);
            }
        } else {
            filterPosition = AppPrefs.getFilterPosition(activity);
        }
        currentFilter = filterList.get(filterPosition);

        filterRecycler.setup(activity, filterPosition, filterList);
        // Scrolls to the item before the selection, clamped at 0: position 5 scrolls to 4, and
        // position 0 scrolls to 0.
        int pos = filterPosition - 1>= 0? filterPosition - 1 : 0;
        filterRecycler.scrollToFilter(pos);

        filterRecycler.setOnFilterChangeListener(new FilterSelectListener(this));
        hintView = view.findViewById(R.id.tv_filter_hint);
        degreeView = view.findViewById(R.id.tv_filter_degree);
    }

    /**
     * Called from the render worker; the image and button updates run on the UI thread.
     */
    void setFilteredBitmap(NativeBitmap filtered) {
        runOnUi(new PreviewUpdateRunnable(this, filtered));
    }

    /**
     * Fits the photo between the title bar and the filter strip and centres it with equal margins
     * on each axis.
     */
    private void layoutPhotoView(boolean isVertical, float ratio) {

        Display display = ScreenUtil.getDisplay(activity);
        int h = display.getHeight();
        int w = display.getWidth();

        int filterViewHeight = getResources().getDimensionPixelSize(R.dimen.dp104);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();

        if (isVertical) {
            // Portrait: the photo takes all height left over, and the width follows the ratio.
            // Example: h=1920, strip 300, title 150 gives height 1470; at ratio 0.75 the width is
            // 1102. On a 1080-wide screen that is too wide, so the width becomes 1080 and the
            // height becomes 1440.
            params.height = h - filterViewHeight - titleHeight;
            params.width = (int) (params.height * ratio);
            if (params.width > w) {
                params.width = w;
                params.height = (int) (w / ratio);
            }
        } else {
            params.width = w;
            params.height = (int) ((float) params.width / ratio);
        }

        // Continuing the example: (1920 − 1440 − 300 − 150) / 2 = 15 px above and below, and (1080
        // − 1080) / 2 = 0 at the sides.
        int verticalMargin = (h - params.height - filterViewHeight - titleHeight) / 2;
        int horizontalMargin = (w - params.width) / 2;

        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        photoView.setLayoutParams(params);
    }

    /**
     * Restarts the hint with the current filter's name. The show animation's listener makes the
     * hint visible and later schedules the hide.
     */
    final void showFilterHint() {

        if(hideHintAnimation==null){
            hideHintAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_to_normal_out);
            hideHintAnimation.setAnimationListener(new HideHintAnimationListener(this));
        }
        if(showHintAnimation==null) {
            showHintAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_to_normal_in);
            showHintAnimation.setAnimationListener(new ShowHintAnimationListener(this));
        }

        // Cancels any hide still pending from an earlier hint, so it cannot cut this one short.
        handler.removeCallbacks(hideHintRunnable);

        hintView.clearAnimation();
        hintView.setVisibility(View.INVISIBLE);
        hintView.setText(currentFilter.getName());
        hintView.startAnimation(showHintAnimation);

    }

    @Override
    protected void cancel() {
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity, getString(R.string
                .mixpanel_1006_eventname_edit_photo_filter),
                getString(R.string.mixpanel_1006_groupkey_edit_photo_filter), getString(R.string
                        .mixpanel_groupvalue_no_use));
        super.cancel();
    }

    /**
     * Logs analytics events marking the filter as used, then decides whether there is anything to
     * save.
     */
    @Override
    protected void confirm() {
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity, getString(R.string
                .mixpanel_1006_eventname_edit_photo_filter), getString(R.string
                .mixpanel_1006_groupkey_edit_photo_filter), getString(R.string
                .mixpanel_groupvalue_use));

        Map<String, String> map = new HashMap<>(1);
        map.put(getString(R.string.flurry_04_edit_photo_function), getString(R.string
                .flurry_04_edit_photo_function_filter));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), map);

        // With both effects off and the Original filter selected, nothing is pushed to the editor
        // and the screen simply exits.
        if (blurEnabled || tiltEnabled || !currentFilter.getName().equalsIgnoreCase("Original")) {
            activity.setLoading(false);
            ThreadUtil.execute(new SaveFilterRunnable(this));
        } else {
            exitEdit();
        }
    }

    /**
     * Random-button handler. It moves to the index FilterIndexHelper returns, resets strength to
     * the default and re-renders, with the name hint flagged for the coming preview update.
     */
    private void applyRestoredFilter() {
        hintPending = true;
        filterPosition = FilterIndexHelper.nextIndex("edit_filter", filterPosition, restoreFilter);
        currentFilter = filterList.get(filterPosition);
        filterRecycler.setFilterPosition(filterPosition);
        strengthController.appliedStrength = FilterStrengthController.DEFAULT_STRENGTH;
        strengthController.refreshPreview();
        if (restoreFilter) {
            restoreFilter = false;
        }
    }

    /**
     * Runs on the save worker thread. It records the final image with its settings as a FilterOp,
     * recycles all three cached bases, and posts FilterResultRunnable to hide progress and exit.
     */
    final void saveFilteredBitmap(NativeBitmap processed) {
        editor.pushOperation(processed, new FilterOp(blurEnabled, tiltEnabled, currentFilter, strengthController.appliedStrength, filterPosition));
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
        if (darkCornerBitmap != null) {
            darkCornerBitmap.recycle();
        }
        if (blurDarkCornerBitmap != null) {
            blurDarkCornerBitmap.recycle();
        }

        handler.post(new FilterResultRunnable(this));
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored while a render is in progress, so settings cannot change under a
        // running render.
        if (processing) {
            return;
        }

        super.onClick(v);

        switch (v.getId()) {

            case R.id.iv_filter_random:
                applyRestoredFilter();
                break;

            case R.id.iv_blur:
                // Each toggle flips its flag and re-renders; buildEffectBitmap picks the cached
                // base for the new combination.
                blurEnabled = !blurEnabled;
                strengthController.refreshPreview();
                break;

            case R.id.iv_tilt:
                tiltEnabled = !tiltEnabled;
                strengthController.refreshPreview();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A parse failure leaves filterList null, and the check below then catches it a second
            // time.
            filterList = EntityXmlParser.parseFilterEntities(AssetUtils.openAssetStream(activity, "real_filter/filters/filters.xml"));
        } catch (Exception e) {
            e.printStackTrace();
            onImageMissing();
        }
        // Covers both the failed parse and an empty list; the controller is then never created.
        if (filterList == null || filterList.size() == 0) {
            onImageMissing();
            return;
        }
        // Registers the list size under the same key that applyRestoredFilter passes to nextIndex.
        FilterIndexHelper.setCount("edit_filter", filterList.size());
        strengthController = new FilterStrengthController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a filter list there is nothing to show; onImageMissing has closed the editor.
        if (filterList == null || filterList.size() == 0) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onPause() {
        // Stops any running hint so it is not left visible when the screen pauses.
        if (hintView != null) {
            hintView.clearAnimation();
            hintView.setVisibility(View.INVISIBLE);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first preview starts only once the view exists, because the preview update writes
        // into the bound views.
        startFirstPreview();
    }
}
