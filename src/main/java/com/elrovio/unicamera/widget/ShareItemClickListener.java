/*
 * Handles a tap on a share-picker row. The row's tag picks a call to the view's itemClickListener
 * and a Flurry platform value. The event is then logged under the picture-in-picture group or the
 * normal share group, depending on shareType.
 */
package com.elrovio.unicamera.widget;

import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择分享点击
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareRecyclerView recyclerView;

    ShareItemClickListener(ShareRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Capacity 1 is enough, because each case puts a single key.
        Map<String, String> params = new HashMap<>(1);
        int index = (Integer) v.getTag();
        // Index 0 calls onShareSelected(false, -1), and indexes 1 to 4 call onShareSelected(true,
        // index). Any other tag matches no case, so no selection is reported, but an event with
        // empty params is still logged.
        switch (index) {
            case 0:
                recyclerView.itemClickListener.onShareSelected(false, -1);
                params.put(recyclerView.getContext().getString(R.string.flurry_params_share_platform),recyclerView.getContext().getString(R.string.flurry_value_share_platform_00));
                break;
            case 1:
                recyclerView.itemClickListener.onShareSelected(true, 1);
                params.put(recyclerView.getContext().getString(R.string.flurry_params_share_platform),recyclerView.getContext().getString(R.string.flurry_value_share_platform_01));
                break;

            case 2:
                recyclerView.itemClickListener.onShareSelected(true, 2);
                params.put(recyclerView.getContext().getString(R.string.flurry_params_share_platform),recyclerView.getContext().getString(R.string.flurry_value_share_platform_03));
                break;

            case 3:
                recyclerView.itemClickListener.onShareSelected(true, 3);
                params.put(recyclerView.getContext().getString(R.string.flurry_params_share_platform),recyclerView.getContext().getString(R.string.flurry_value_share_platform_04));
                break;

            case 4:
                recyclerView.itemClickListener.onShareSelected(true, 4);
                params.put(recyclerView.getContext().getString(R.string.flurry_params_share_platform),recyclerView.getContext().getString(R.string.flurry_value_share_platform_05));
                break;
        }
        // FROM_PIP shares go to the picture-in-picture group, and every other shareType goes to
        // the general share group, matching the choice in GooglePlayOpenListener.
        if (recyclerView.shareType == CheckPhotoActivity.FROM_PIP)
            FlurryAgent.logEvent(recyclerView.getContext().getString(R.string.flurry_group_pip_share_platform),params);
        else
            FlurryAgent.logEvent(recyclerView.getContext().getString(R.string.flurry_group_share_platform),params);

    }
}
