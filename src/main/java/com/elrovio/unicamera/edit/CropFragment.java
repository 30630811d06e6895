/*
 * Crop and rotate tool that extends BaseEditFragment directly rather than the adjust base. A
 * CutRotateView holds the crop frame. The proportion list sets the frame's aspect ratio, the
 * rotate-left button turns it, and a middle-anchored seek bar feeds fine rotation through
 * RotateSeekListener, which keeps rotateOffset here. On confirm, a changed view has its rotation
 * and crop rectangle copied into rotateDegree and cropRect before CropSaveTask runs, and applyCrop
 * pushes them as a CropOp. Without changes the tool exits and the history is left untouched.
 */
package com.elrovio.unicamera.edit;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.entity.EditEntity;
import com.elrovio.unicamera.edit.operation.CropOp;
import com.elrovio.unicamera.edit.widget.CutRotateView;
import com.elrovio.unicamera.edit.widget.MiddleSeekBar;
import com.elrovio.unicamera.edit.widget.OnMiddleSeekBarListener;
import com.elrovio.unicamera.edit.widget.OnProportionSelectedListener;
import com.elrovio.unicamera.edit.widget.ProportionItem;
import com.elrovio.unicamera.edit.widget.ProportionRecyclerView;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropFragment extends BaseEditFragment implements View.OnClickListener, OnProportionSelectedListener {
    /**
     * The rotate bar runs from 0 to 30 and starts at 15, its centre; RotateSeekListener turns the
     * distance from that centre into a rotation.
     */
    public static final int MAX_ROTATE_PROGRESS = 30;
    CutRotateView cropView;
    private List<EditEntity> entities;
    private ImageView adjustView;
    private MiddleSeekBar rotateSeekBar;
    private ImageView rotateLeftView;

    /**
     * rotateDegree and cropRect are set in confirm just before CropSaveTask runs, and applyCrop
     * reads them.
     */
    int rotateDegree;
    RectF cropRect;

    /**
     * When false, RotateSeekListener ignores bar movement; this class only ever sets it to true.
     */
    boolean rotateEnabled = true;
    /**
     * This is the last offset from the bar centre applied to cropView. RotateSeekListener rotates
     * by the change from this value, so consecutive moves add up without counting any step twice.
     */
    int rotateOffset = 0;

    private OnMiddleSeekBarListener rotateListener = new RotateSeekListener(this);

    private void initViews(View root) {
        View okBt = root.findViewById(R.id.iv_top_bar_ok);
        okBt.setOnClickListener(this);

        View cancelBt = root.findViewById(R.id.iv_top_bar_cancel);
        cancelBt.setOnClickListener(this);

        TextView titleView = root.findViewById(R.id.tv_top_bar_title);
        titleView.setText(R.string.crop);

        cropView = root.findViewById(R.id.crv_edit_photo);
        // The view shows the Bitmap that the base class loaded in onCreate.
        cropView.setImageBitmap(bitmap);

        adjustView = root.findViewById(R.id.iv_adjust);

        rotateSeekBar = root.findViewById(R.id.sb_ratate);
        initAdjustLayout(root);

        // The bar starts at its midpoint, so the first move is measured from an offset of 0.
        rotateSeekBar.setMax(MAX_ROTATE_PROGRESS);
        rotateSeekBar.setProgress(MAX_ROTATE_PROGRESS / 2);
        rotateSeekBar.setOnMiddleSeekBarListener(rotateListener);

        rotateLeftView = root.findViewById(R.id.iv_rotate_left);
        rotateLeftView.setOnClickListener(this);

        ProportionRecyclerView proportionRecyclerView = root.findViewById(R.id.prv_proportion);
        proportionRecyclerView.setProportionListener(this);
    }

    /**
     * CropSaveTask calls this with the processed image. The history records the rotation and
     * rectangle captured by confirm, and exiting is posted to the main handler.
     */
    void applyCrop(NativeBitmap bitmap) {
        editor.pushOperation(bitmap,
                new CropOp(rotateDegree, cropRect));
        handler.post(new CropDoneTask(this));
    }

    /**
     * Sets the adjust row to 300 dp by changing its LayoutParams object in place.
     */
    private void initAdjustLayout(View root) {
        RelativeLayout adjustLayout = root.findViewById(R.id.rl_adjust);
        RelativeLayout.LayoutParams adjustLayoutParams = (RelativeLayout.LayoutParams) adjustLayout
                .getLayoutParams();
        adjustLayoutParams.width = ScreenUtil.dpToPx(activity, 300.0F);
    }

    @Override
    public void onProportionSelected(int position, ProportionItem item) {
        // Positions map to width and height pairs in list order, so a change to the proportion
        // list order needs these cases changed too; positions above 5 leave the ratio as it is.
        switch (position) {
            case 0:
                cropView.setAspectRatio(0.0F, 0.0F);//原始比例
                break;
            case 1:
                cropView.setAspectRatio(1.0F, 1.0F);//1:1
                break;
            case 2:
                cropView.setAspectRatio(3.0F, 4.0F);//3:4
                break;
            case 3:
                cropView.setAspectRatio(4.0F, 3.0F);//4:3
                break;
            case 4:
                cropView.setAspectRatio(9.0F, 16.0F);//9:16
                break;
            case 5:
                cropView.setAspectRatio(16.0F, 9.0F);//16:9
                break;
            default:
                break;
        }
    }

    @Override
    protected void cancel() {
        // Records the tool as not used before the base cancel exits.
        MixpanelTracker
                .getInstance(activity)
                .trackSingleProperty(
                        activity,
                        getString(R.string.mixpanel_1005_eventname_edit_photo_cut),
                        getString(R.string.mixpanel_1005_groupkey_edit_photo_cut),
                        getString(R.string.mixpanel_groupvalue_no_use));
        super.cancel();
    }

    @Override
    protected void confirm() {
        MixpanelTracker
                .getInstance(activity)
                .trackSingleProperty(
                        activity,
                        getString(R.string.mixpanel_1005_eventname_edit_photo_cut),
                        getString(R.string.mixpanel_1005_groupkey_edit_photo_cut),
                        getString(R.string.mixpanel_groupvalue_use));
        Map<String, String> params = new HashMap<String, String>(1);
        params.put(getString(R.string.flurry_04_edit_photo_function),
                getString(R.string.flurry_04_edit_photo_function_cut));
        FlurryAgent.logEvent(getString(R.string.flurry_04_edit_photo), params);

        // Only real changes reach the history. The rotation and crop rectangle are read here, on
        // the UI thread, before the background task starts.
        if (cropView.hasChanges()) {
            rotateDegree = cropView.getRotateDegree();
            cropRect = cropView.getCropRect();
            ThreadUtil.execute(new CropSaveTask(this));
        } else {
            exitEdit();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the ok and cancel ids, and this switch adds only the rotate-left
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_rotate_left:
                cropView.rotateLeft();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cutrotate,
                container, false);
        initViews(root);
        return root;
    }
}
