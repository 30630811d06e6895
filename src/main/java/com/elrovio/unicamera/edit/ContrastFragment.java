/*
 * Contrast tool built on AdjustBaseFragment. It calls the static EnhanceProcessor.enhanceRender
 * instead of a processor instance, so createProcessor creates nothing. applyAdjust renders a
 * preview through ContrastRenderTask. A confirm with a nonzero seekValue runs ContrastSaveTask,
 * whose result saveBitmap pushes as a ContrastOp before ContrastDoneTask exits on the main
 * handler.
 */
package com.elrovio.unicamera.edit;

import android.view.View;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.operation.ContrastOp;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.Map;

public class ContrastFragment extends AdjustBaseFragment {
    final void saveBitmap(NativeBitmap bitmap) {
        this.editor.pushOperation(bitmap, new ContrastOp(this.seekValue));
        this.handler.post(new ContrastDoneTask(this));
    }

    void createProcessor() {
    }

    /**
     * Sets only the title; nothing else is bound in this override.
     */
    void bindViews(View root) {
        TextView titleView = root.findViewById(R.id.tv_top_bar_title);
        titleView.setText(R.string.contrast);
    }

    /**
     * Unlike the brightness tool, no progress is shown before this render starts.
     */
    void applyAdjust() {
        ThreadUtil.execute(new ContrastRenderTask(this));
    }

    protected void cancel() {
        // Records the tool as not used before the base cancel exits.
        MixpanelTracker.getInstance(this.activity)
                .trackSingleProperty(this.activity, getString(R.string.mixpanel_1008_eventname_edit_photo_contrast), getString(R.string.mixpanel_1008_groupkey_edit_photo_contrast),
                        getString(R.string.mixpanel_groupvalue_no_use));
        super.cancel();
    }

    protected void confirm() {
        MixpanelTracker.getInstance(this.activity).trackSingleProperty(this.activity, getString(R.string.mixpanel_1008_eventname_edit_photo_contrast),
                getString(R.string.mixpanel_1008_groupkey_edit_photo_contrast), getString(R.string.mixpanel_groupvalue_use));
        Map<String, String> params = new HashMap(1);
        params.put(getString(R.string.flurry_04_edit_photo_function), getString(R.string.flurry_04_edit_photo_function_contrast));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);
        // seekValue 0 means the image is unchanged, so nothing is pushed to the history and the
        // tool closes directly.
        if (this.seekValue == 0) {
            exitEdit();
        } else {
            this.activity.setLoading(false);
            ThreadUtil.execute(new ContrastSaveTask(this));
        }
    }
}
