/*
 * Saturation slider screen built on AdjustBaseFragment, which supplies the views, seekValue and
 * the hooks overridden here. Previews are rendered by SaturationApplyRunnable. Confirming with a
 * non-zero value renders again in SaturationSaveRunnable, whose call to saveBitmap pushes a
 * SaturationOp and queues SaturationFinishRunnable.
 */
package com.elrovio.unicamera.edit;

import android.view.View;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.SaturationOp;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.Map;

public class SaturationFragment extends AdjustBaseFragment {

    /**
     * Left empty because enhanceRender is called statically, so no processor instance is kept.
     */
    @Override
    void createProcessor() {
    }

    /**
     * Runs from SaturationSaveRunnable; the SaturationOp stores seekValue with the rendered bitmap
     * before the exit is queued on handler.
     */
    final void saveBitmap(NativeBitmap nativeBitmap) {
        editor.pushOperation(nativeBitmap, new SaturationOp(seekValue));
        handler.post(new SaturationFinishRunnable(this));
    }

    @Override
    void bindViews(View view) {
        ((TextView) view.findViewById(R.id.tv_top_bar_title)).setText(R.string.saturation);
    }

    @Override
    void applyAdjust() {
        ThreadUtil.execute(new SaturationApplyRunnable(this));
    }

    @Override
    protected void cancel() {
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1010_eventname_edit_photo_saturation),
                getString(R.string.mixpanel_1010_groupkey_edit_photo_saturation),
                getString(R.string.mixpanel_groupvalue_no_use));

        super.cancel();
    }

    @Override
    protected void confirm() {

        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                getString(R.string.mixpanel_1010_eventname_edit_photo_saturation),
                getString(R.string.mixpanel_1010_groupkey_edit_photo_saturation),
                getString(R.string.mixpanel_groupvalue_use));

        Map<String, String> params = new HashMap<>(1);
        params.put(getString(R.string.flurry_04_edit_photo_function), getString(R.string.flurry_04_edit_photo_function_saturation));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);

        // Zero means no change, so the editor exits without pushing an operation.
        if (seekValue == 0) {
            exitEdit();
        } else {
            activity.setLoading(false);
            ThreadUtil.execute(new SaturationSaveRunnable(this));
        }

    }

}
