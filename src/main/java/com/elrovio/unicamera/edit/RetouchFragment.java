/*
 * Screen for one-tap retouch presets, where each of six mark items maps to a smartBeauty effect
 * type and choosing one re-renders the photo from sourceBitmap. When the view is created,
 * initViews lays out the photo, picks a starting preset from face detection and renders it through
 * SmartBeautyApplyRunnable. That result comes back through showResult and RetouchResultRunnable,
 * and the compare listener flips between bitmap and the result. Confirming with a preset other
 * than Original renders again in RetouchSaveRunnable. saveBitmap then pushes a BeautyOp, and
 * RetouchFinishRunnable exits.
 */
package com.elrovio.unicamera.edit;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.BeautyOp;
import com.elrovio.unicamera.edit.widget.MarkItem;
import com.elrovio.unicamera.edit.widget.MarkRecyclerView;
import com.elrovio.unicamera.edit.widget.OnMarkItemClickListener;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetouchFragment extends BaseEditFragment
        implements View.OnClickListener, OnMarkItemClickListener {

    /**
     * Index into effectItems for the highlighted mark. Only chooseStartingEffect sets it, so
     * clicking an item does not change it.
     */
    int markPosition = 0;
    /**
     * Effect type passed to smartBeauty: 0 Original, 1 Auto, 2 Portrait, 3 Food, 4 Object, 5
     * Scenery. These differ from list indices; for example, Food is item 2 but type 3.
     */
    int effectType = 0;
    MarkRecyclerView markRecyclerView;
    ImageView photoView;
    ImageView compareView;
    private List<MarkItem> effectItems;
    /**
     * Name of the active preset, compared case-insensitively in onItemClick so that re-selecting
     * it is skipped. chooseStartingEffect replaces this initial value before any click can happen.
     */
    private String currentEffectName = "Original";

    /**
     * Portrait (type 2, item 5) is chosen when interPoint is non-null after detectFaces; otherwise
     * Auto (type 1, item 1) is chosen. The name comes from the same string resources as the mark
     * items, so the comparison in onItemClick matches.
     */
    private void chooseStartingEffect() {
        super.detectFaces();
        if (interPoint != null) {
            effectType = 2;
            currentEffectName = activity.getString(R.string.portrait);
            markPosition = 5;
        } else {
            effectType = 1;
            currentEffectName = activity.getString(R.string.auto);
            markPosition = 1;
        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_top_bar_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_top_bar_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_top_bar_title)).setText(R.string.retouch);

        photoView = view.findViewById(R.id.iv_edit_photo);
        // scale is width over height. Only a bitmap strictly taller than wide takes the portrait
        // branch, so a square photo is laid out like a landscape one.
        adjustImageLayout(bitmap.getHeight() > bitmap.getWidth(),
                (float) bitmap.getWidth() / bitmap.getHeight());
        photoView.setImageBitmap(bitmap);

        compareView = view.findViewById(R.id.iv_compare);
        compareView.setOnTouchListener(new RetouchCompareListener(this));
        // effectType is still 0 here because chooseStartingEffect runs later, so the button starts hidden
        // until a result is shown.
        compareView.setVisibility(effectType == 0 ? View.GONE : View.VISIBLE);

        markRecyclerView = view.findViewById(R.id.mrv_retouch);
        // This receives markPosition 0. The real starting position is applied by
        // refreshMarkPosition after chooseStartingEffect.
        markRecyclerView.setItems(activity, effectItems, markPosition);
        markRecyclerView.setOnItemClickListener(this);

        // Order matters: chooseStartingEffect sets effectType and markPosition, which refreshMarkPosition
        // then shows and processes.
        chooseStartingEffect();
        refreshMarkPosition();
    }

    /**
     * Called from SmartBeautyApplyRunnable with the rendered bitmap; the swap into the view is
     * posted through runOnUi as RetouchResultRunnable.
     */
    void showResult(NativeBitmap bitmap) {
        runOnUi(new RetouchResultRunnable(this, bitmap));
    }

    /**
     * Fits the photo between the title bar and the mark strip and centres it with margins. Example
     * on a 1080x1920 screen with a 312 px strip and a 144 px title: a 3000x4000 photo (scale 0.75)
     * first gets height 1464 and width 1098. That exceeds 1080, so it becomes 1080x1440, with
     * vertical margins of (1920-1440-312-144)/2 = 12 and horizontal margins of 0.
     */
    private void adjustImageLayout(boolean portrait, float scale) {
        Display display = ScreenUtil.getDisplay(activity);
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int markLayoutHeight = getResources().getDimensionPixelSize(R.dimen.dp104);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        if (portrait) {
            lp.height = screenHeight - markLayoutHeight - titleHeight;
            lp.width = (int) (lp.height * scale);
            if (lp.width > screenWidth) {
                lp.width = screenWidth;
                lp.height = (int) (screenWidth / scale);
            }
        } else {
            // Landscape or square photos take the full width; for example, a 4000x3000 photo on a
            // 1080 px wide screen gets height 810.
            lp.width = screenWidth;
            lp.height = (int) (lp.width / scale);
        }
        int verticalPadding = (screenHeight - lp.height - markLayoutHeight - titleHeight) / 2;
        int horizontalPadding = (screenWidth - lp.width) / 2;
        lp.topMargin = lp.bottomMargin = verticalPadding;
        lp.leftMargin = lp.rightMargin = horizontalPadding;

        photoView.setLayoutParams(lp);
    }

    /**
     * Posts the mark selection and scroll through runOnUi and also starts rendering the current
     * effectType.
     */
    private void refreshMarkPosition() {
        runOnUi(new RetouchMarkPositionRunnable(this));
        applySmartBeauty();
    }

    /**
     * Runs from RetouchSaveRunnable with the full-strength render. The BeautyOp records effectType
     * together with the bitmap, and the exit step is then queued on handler.
     */
    final void saveBitmap(NativeBitmap nativeBitmap) {
        editor.pushOperation(nativeBitmap, new BeautyOp(effectType));
        handler.post(new RetouchFinishRunnable(this));
    }

    private void applySmartBeauty() {
        // The runnable reads effectType when it executes, not when it is queued.
        ThreadUtil.execute(new SmartBeautyApplyRunnable(this));
    }

    /**
     * Insertion order fixes the indices that markPosition uses: Original 0, Auto 1, Food 2, Object
     * 3, Scenery 4, Portrait 5.
     */
    private List<MarkItem> createEffectItems() {
        List<MarkItem> list = new ArrayList<>();
        MarkItem defItem = new MarkItem(activity.getString(R.string.original), R.drawable.ic_retouch_orginal_n, R.drawable.ic_retouch_orginal_p);
        MarkItem autoItem = new MarkItem(activity.getString(R.string.auto), R.drawable.ic_retouch_auto_n, R.drawable.ic_retouch_auto_p);
        MarkItem foodItem = new MarkItem(activity.getString(R.string.food), R.drawable.ic_retouch_food_n, R.drawable.ic_retouch_food_p);
        MarkItem objectItem = new MarkItem(activity.getString(R.string.object), R.drawable.ic_retouch_still_n, R.drawable.ic_retouch_still_p);
        MarkItem scenesItem = new MarkItem(activity.getString(R.string.scenery), R.drawable.ic_retouch_hd_n, R.drawable.ic_retouch_hd_p);
        MarkItem portraitItem = new MarkItem(activity.getString(R.string.portrait), R.drawable.ic_retouch_portrait_n, R.drawable.ic_retouch_portrait_p);
        list.add(defItem);
        list.add(autoItem);
        list.add(foodItem);
        list.add(objectItem);
        list.add(scenesItem);
        list.add(portraitItem);
        return list;
    }

    @Override
    protected void cancel() {
        // Logs the retouch event with the not-used value before the base class handles the cancel.
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1004_eventname_edit_photo_retouch),
                getString(R.string.mixpanel_1004_groupkey_edit_photo_retouch),
                getString(R.string.mixpanel_groupvalue_no_use));

        super.cancel();
    }

    @Override
    protected void confirm() {

        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1004_eventname_edit_photo_retouch),
                getString(R.string.mixpanel_1004_groupkey_edit_photo_retouch),
                getString(R.string.mixpanel_groupvalue_use));

        Map<String, String> params = new HashMap<>(1);
        params.put(getString(R.string.flurry_04_edit_photo_function), getString(R.string.flurry_04_edit_photo_function_retouch));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);

        // Original means there is nothing to apply, so no operation is pushed and the editor exits
        // directly. Otherwise the save renders again from sourceBitmap instead of reusing the
        // preview that is on screen.
        if (effectType == 0) {
            exitEdit();
        } else {
            activity.setLoading(false);
            ThreadUtil.execute(new RetouchSaveRunnable(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before onCreateView, because initViews hands it to the mark strip.
        effectItems = createEffectItems();
        if (effectItems.size() == 0) {
            onImageMissing();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initViews reads the size of bitmap for layout, so bitmap must already be set when the
        // view is created.
        View v = inflater.inflate(R.layout.fragment_retouch, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onItemClick(int position, MarkItem markItem) {
        String itemName = markItem.getName();
        // Re-tapping the active preset (compared case-insensitively) returns early, so no
        // duplicate render starts.
        if (itemName == null || itemName.equalsIgnoreCase(currentEffectName))
            return;

        // Recorded before the matching below. A name that matches none of the six presets is still
        // stored, but it renders nothing and leaves effectType unchanged.
        currentEffectName = itemName;

        // Each branch sets effectType from the table on the field and starts a render;
        // markPosition is not touched here.
        if (itemName.equalsIgnoreCase(activity.getString(R.string.original))) {
            effectType = 0;
            activity.setLoading(false);
            applySmartBeauty();
        } else if (itemName.equalsIgnoreCase(activity.getString(R.string.auto))) {
            effectType = 1;
            activity.setLoading(false);
            applySmartBeauty();
        } else if (itemName.equalsIgnoreCase(activity.getString(R.string.food))) {
            effectType = 3;
            activity.setLoading(false);
            applySmartBeauty();
        } else if (itemName.equalsIgnoreCase(activity.getString(R.string.object))) {
            effectType = 4;
            activity.setLoading(false);
            applySmartBeauty();
        } else if (itemName.equalsIgnoreCase(activity.getString(R.string.scenery))) {
            effectType = 5;
            activity.setLoading(false);
            applySmartBeauty();
        } else if (itemName.equalsIgnoreCase(activity.getString(R.string.portrait))) {
            effectType = 2;
            activity.setLoading(false);
            applySmartBeauty();
        }
    }

}
