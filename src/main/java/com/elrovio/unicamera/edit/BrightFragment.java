/*
 * Brightness tool built on AdjustBaseFragment. Moving the seek bar sets seekValue to progress
 * minus 50, and a release at a new value starts BrightRenderTask through ThreadUtil. That task
 * runs EnhanceProcessor.colorModulate on a copy of sourceBitmap and passes the result to
 * showBitmap. A confirm with a nonzero seekValue runs BrightSaveTask, which renders again and
 * calls saveBitmap to push a BrightnessOp onto the history; BrightDoneTask then hides the progress
 * and exits. createProcessor builds enhanceProcessor and onDestroy releases it.
 */
package com.elrovio.unicamera.edit;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.BrightnessOp;
import com.elrovio.unicamera.widget.ThumbSeekBar;
import com.elrovio.utils.PopupUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Brightness tool. The slider runs from 0 to 100 and starts at its middle, 50, which is seekValue 0
 * (unchanged), as in the other adjust tools. Each release re-renders a preview in the background,
 * and confirm commits a BrightnessOp.
 */
public class BrightFragment extends AdjustBaseFragment implements
        SeekBar.OnSeekBarChangeListener {
    EnhanceProcessor enhanceProcessor;
    private ThumbSeekBar brightSeekBar;

    /**
     * Fits the photo view between the title bar and the bottom panel while keeping the image
     * ratio, then centres it. Example: on a 1080 by 1920 screen with a 104 px bottom and a 96 px
     * title, a portrait image first gets height 1720. Ratio 0.75 then gives width 1290, which is
     * over 1080, so width becomes 1080 and height 1440, and the top margin is (1920 - 1440 - 104 -
     * 96) / 2 = 140.
     */
    private void layoutPhoto(boolean isPortrait, float ratio) {
        Display display = ScreenUtil.getDisplay(activity);
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        int bottomHeight = getResources().getDimensionPixelSize(
                R.dimen.dp104);
        int topHeight = getResources().getDimensionPixelSize(
                R.dimen.title_height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView
                .getLayoutParams();
        if (isPortrait) {
            params.height = screenHeight- bottomHeight - topHeight;
            params.width = (int) (params.height * ratio);
            if (params.width > screenWidth) {
                params.width = screenWidth;
                params.height = (int) (params.width / ratio);
            }
        } else {
            // Landscape and square images, with height not greater than width, take the full
            // screen width, and their height comes from the ratio.
            params.width = screenWidth;
            params.height = (int) (params.width / ratio);
        }
        int topMargin = (screenHeight - params.height- bottomHeight - topHeight) / 2;
        int leftMargin = (screenWidth - params.width) / 2;
        params.topMargin = topMargin;
        params.bottomMargin = topMargin;
        params.leftMargin = leftMargin;
        params.rightMargin = leftMargin;
        photoView.setLayoutParams(params);

        // The seek bar gets a fixed 300 dp width with equal side margins, so it sits centred on
        // any screen width.
        int sbWidth = ScreenUtil.dpToPx(activity, 300.0F);
        int sbLeftMargin = (screenWidth - sbWidth) / 2;
        RelativeLayout.LayoutParams sbParams = (RelativeLayout.LayoutParams) brightSeekBar
                .getLayoutParams();
        sbParams.leftMargin = sbLeftMargin;
        sbParams.rightMargin = sbLeftMargin;
        sbParams.width = sbWidth;
        brightSeekBar.setLayoutParams(sbParams);
    }

    private void initViews(View root) {
        root.findViewById(R.id.iv_top_bar_ok).setOnClickListener(this);
        root.findViewById(R.id.iv_top_bar_cancel).setOnClickListener(
                this);
        ((TextView) root.findViewById(R.id.tv_top_bar_title))
                .setText(R.string.bright);

        photoView = root.findViewById(R.id.iv_edit_photo);
        compareView = root.findViewById(R.id.iv_compare);
        // The compare listener reads bitmap, originalBitmap, photoView and compareView straight
        // from this fragment, so they must be set before touches arrive.
        compareView.setOnTouchListener(new BrightCompareListener(this));
        brightSeekBar = root.findViewById(R.id.sb_bright);
        brightSeekBar.setMax(100);
        // 50 is the middle of the 0 to 100 range, where seekValue is 0. lastValue starts equal, so
        // a release without a move does not re-render.
        seekValue = 0;
        brightSeekBar.setProgress(50);
        lastValue = seekValue;
        brightSeekBar.setOnSeekBarChangeListener(this);
        View popView = activity.getLayoutInflater().inflate(
                R.layout.layout_seekbar_pop, null);
        popupText = popView.findViewById(R.id.pop_text);
        // This 30 by 30 dp popup shows the slider value while dragging; onProgressChanged shows it
        // and onStopTrackingTouch dismisses it.
        seekPopup = new PopupWindow(popView,
                ScreenUtil.dpToPx(activity, 30.0F),
                ScreenUtil.dpToPx(activity, 30.0F));
        // bitmap must already be non-null here, as loaded in onCreate, because both the layout
        // ratio and the displayed image come from it.
        layoutPhoto(bitmap.getHeight() > bitmap.getWidth(),
                ((float) bitmap.getWidth()) / bitmap.getHeight());
        photoView.setImageBitmap(bitmap);
    }

    /**
     * BrightSaveTask calls this after confirm has started it through ThreadUtil.execute. The
     * history push happens in the calling task, and only hiding the progress and exiting are
     * posted to the main thread through handler.
     */
    void saveBitmap(NativeBitmap bitmap) {
        editor.pushOperation(bitmap, new BrightnessOp(seekValue));
        handler.post(new BrightDoneTask(this));
    }

    @Override
    void createProcessor() {
        enhanceProcessor = new EnhanceProcessor();
    }

    @Override
    void bindViews(View root) {
    }

    /**
     * Shows the loading progress, then hands the render of the current seekValue to
     * BrightRenderTask through ThreadUtil.execute.
     */
    @Override
    void applyAdjust() {
        showProgress(false);
        ThreadUtil.execute(new BrightRenderTask(this));
    }

    @Override
    protected void cancel() {
        // Records the tool as not used before the base cancel exits.
        MixpanelTracker.getInstance(activity)
                .trackSingleProperty(
                        activity,
                        getString(R.string.mixpanel_1007_eventname_edit_photo_bright),
                        getString(R.string.mixpanel_1007_groupkey_edit_photo_bright),
                        getString(R.string.mixpanel_groupvalue_no_use));
        super.cancel();
    }

    @Override
    protected void confirm() {
        MixpanelTracker
                .getInstance(activity)
                .trackSingleProperty(
                        activity,
                        getString(R.string.mixpanel_1007_eventname_edit_photo_bright),
                        getString(R.string.mixpanel_1007_groupkey_edit_photo_bright),
                        getString(R.string.mixpanel_groupvalue_use));
        Map<String, String> params = new HashMap<String, String>(1);
        params.put(getString(R.string.flurry_04_edit_photo_function),
                getString(R.string.flurry_04_edit_photo_function_bright));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);

        // A centred slider means no change, so nothing is pushed to the history and the tool exits
        // at once.
        if (seekValue == 0) {
            exitEdit();
        } else {
            showProgress(false);
            ThreadUtil.execute(new BrightSaveTask(this));
        }
    }

    public android.view.View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_bright, container,
                false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The processor is released after the base class has recycled the bitmaps.
        enhanceProcessor.recycle();
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The popup shows progress divided by 10, with the two end values trimmed. Progress 0
        // shows 0 and 100 shows 10, 37 shows 3.7, and other whole values keep their .0, so 50
        // shows 5.0.
        String value = (progress / 10f) + "";
        if (value.equalsIgnoreCase("0.0")) {
            value = "0";
        } else if (value.equalsIgnoreCase("10.0")) {
            value = "10";
        }
        popupText.setText(value);
        // Progress 0 to 100 maps onto seekValue -50 to 50; for example, progress 80 gives 30.
        seekValue = progress - 50;
        PopupUtil.show(activity, seekPopup, brightSeekBar,
                -ScreenUtil.dpToPx(activity, 10.0F));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nothing

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekPopup != null) {
            if (seekPopup.isShowing()) {
                seekPopup.dismiss();
            }
        }
        // Only a release at a new value re-renders. lastValue is updated after applyAdjust starts,
        // so the next release compares against this value.
        if (lastValue != seekValue) {
            this.activity.setLoading(false);
            applyAdjust();
            lastValue = seekValue;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders the first preview once the view exists, at the starting seekValue of 0.
        this.activity.setLoading(false);
        applyAdjust();
    }
}
