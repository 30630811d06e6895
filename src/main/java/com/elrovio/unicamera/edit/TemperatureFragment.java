/*
 * Temperature slider screen built on AdjustBaseFragment. The seek bar starts centred, and
 * onProgressChanged turns its position into a signed seekValue. On release, a changed value starts
 * TemperatureApplyRunnable, which renders through the shared enhanceProcessor. Confirming with a
 * non-zero value renders again in TemperatureSaveRunnable, and saveBitmap pushes a TemperatureOp
 * and queues TemperatureFinishRunnable. createProcessor must run before any render, and onDestroy
 * recycles the processor.
 */
package com.elrovio.unicamera.edit;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.TemperatureOp;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.Map;

public class TemperatureFragment extends AdjustBaseFragment implements SeekBar.OnSeekBarChangeListener {

    protected SeekBar temperatureSeekBar;
    /**
     * Created in createProcessor and recycled in onDestroy. Both worker runnables share this instance.
     */
    EnhanceProcessor enhanceProcessor;

    /**
     * Fits the photo between the title bar and the bottom area, centres it, then centres a seek
     * bar 300 dp wide. For example, on a 1080 px wide screen where 300 dp is 900 px, each side
     * margin of the bar is 90.
     */
    private void layoutPhoto(boolean portrait, float scale) {
        Display display = ScreenUtil.getDisplay(activity);

        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int markLayoutHeight = getResources().getDimensionPixelSize(R.dimen.dp104);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // Portrait photos fill the available height and shrink to the screen width when too wide.
        // For example, on a 1080x1920 screen with 456 px of bars, a photo with scale 0.75 first
        // gets 1098x1464, then 1080x1440.
        if (portrait) {
            lp.height = screenHeight - markLayoutHeight - titleHeight;
            lp.width = (int) (lp.height * scale);
            if (lp.width > screenWidth) {
                lp.width = screenWidth;
                lp.height = (int) (screenWidth / scale);
            }
        } else {
            // Square or wider photos span the full width; for example, scale 1.5 on a 1080 px
            // width gives height 720.
            lp.width = screenWidth;
            lp.height = (int) (lp.width / scale);
        }
        // The leftover space is split evenly on each side, so the photo sits centred.
        int verticalPadding = (screenHeight - lp.height - markLayoutHeight - titleHeight) / 2;
        int horizontalPadding = (screenWidth - lp.width) / 2;
        lp.topMargin = lp.bottomMargin = verticalPadding;
        lp.leftMargin = lp.rightMargin = horizontalPadding;

        photoView.setLayoutParams(lp);

        int leftPadding = (screenWidth - ScreenUtil.dpToPx(activity, 300.0f)) / 2;
        RelativeLayout.LayoutParams seekbarLp = (RelativeLayout.LayoutParams) temperatureSeekBar.getLayoutParams();
        seekbarLp.leftMargin = seekbarLp.rightMargin = leftPadding;
        temperatureSeekBar.setLayoutParams(seekbarLp);
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_top_bar_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_top_bar_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_top_bar_title)).setText(R.string.temperature);

        photoView = view.findViewById(R.id.iv_edit_photo);

        compareView = view.findViewById(R.id.iv_compare);
        compareView.setOnTouchListener(new TemperatureCompareListener(this));
        // Hidden at the start, since no adjusted result exists yet.
        compareView.setVisibility(View.GONE);

        temperatureSeekBar = view.findViewById(R.id.sb_temp);
        temperatureSeekBar.setMax(seekMax);
        // The middle of the bar maps to seekValue 0. The listener is attached only after this
        // call, so this setProgress does not reach onProgressChanged.
        temperatureSeekBar.setProgress(seekMax / 2);
        temperatureSeekBar.setOnSeekBarChangeListener(this);

        // temperatureSeekBar must be assigned before this call, because layoutPhoto also sets its margins.
        layoutPhoto(bitmap.getHeight() > bitmap.getWidth(), (float) bitmap.getWidth() / bitmap.getHeight());
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Runs from TemperatureSaveRunnable; the TemperatureOp records seekValue with the rendered
     * bitmap, and then the exit is queued on handler.
     */
    final void saveBitmap(NativeBitmap nativeBitmap) {
        editor.pushOperation(nativeBitmap, new TemperatureOp(seekValue));
        handler.post(new TemperatureFinishRunnable(this));
    }

    @Override
    void createProcessor() {
        // The only place enhanceProcessor is assigned; both runnables and onDestroy dereference
        // it.
        enhanceProcessor = new EnhanceProcessor();
    }

    /**
     * Left empty because initViews already sets the title and wires up the views.
     */
    @Override
    void bindViews(View view) {

    }

    @Override
    void applyAdjust() {
        ThreadUtil.execute(new TemperatureApplyRunnable(this));
    }

    @Override
    protected void cancel() {
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1009_eventname_edit_photo_temperature),
                getString(R.string.mixpanel_1009_groupkey_edit_photo_temperature),
                getString(R.string.mixpanel_groupvalue_no_use));

        super.cancel();
    }

    @Override
    protected void confirm() {

        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1009_eventname_edit_photo_temperature),
                getString(R.string.mixpanel_1009_groupkey_edit_photo_temperature),
                getString(R.string.mixpanel_groupvalue_use));

        Map<String, String> params = new HashMap<>(1);
        params.put(getString(R.string.flurry_04_edit_photo_function), getString(R.string.flurry_04_edit_photo_function_temperature));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);

        // Zero is the centred bar, so nothing is pushed and the editor just exits.
        if (seekValue == 0) {
            exitEdit();
        } else {
            activity.setLoading(false);
            ThreadUtil.execute(new TemperatureSaveRunnable(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_temp, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // enhanceProcessor is only assigned in createProcessor, so that method must have run first.
        enhanceProcessor.recycle();
    }

    /**
     * Example: with seekMax 100, progress 75 gives seekValue 25 and progress 20 gives -30. For an
     * odd seekMax of 101 the centre is 50, so values span -50 to 51.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The middle of the bar means no change
        this.seekValue = progress - (seekMax / 2);
    }

    /**
     * Rendering waits for the release, so starting a drag does nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a value different from the last one rendered starts a new render, so releasing at
        // the same spot does nothing. lastValue is updated right after the render is dispatched.
        if (lastValue != seekValue) {
            activity.setLoading(false);
            applyAdjust();
            lastValue = seekValue;
        }
    }

}
