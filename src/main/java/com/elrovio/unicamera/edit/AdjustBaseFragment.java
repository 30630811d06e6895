/*
 * Base for the photo adjustment screens, which share one centred photo, a compare view and a
 * centre-zero seek bar with a popup showing the current value. In onCreate the subclass's
 * createProcessor runs after the base class has loaded the bitmaps. onCreateView inflates the
 * shared layout, lets the subclass bind its own views, then sizes the photo from the loaded
 * bitmap. While dragging, the popup shows the offset from the middle. On release, applyAdjust runs
 * only if the value differs from the last one applied, and results come back through showBitmap on
 * the handler.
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
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.widget.MiddleSeekBar;
import com.elrovio.unicamera.edit.widget.OnMiddleSeekBarListener;
import com.elrovio.utils.PopupUtil;
import com.elrovio.utils.ScreenUtil;
import com.renvozo.core.types.NativeBitmap;

/**
 * 编辑操作基类
 */
public abstract class AdjustBaseFragment extends BaseEditFragment implements OnMiddleSeekBarListener {
    protected ImageView photoView;
    protected ImageView compareView;
    protected PopupWindow seekPopup;
    protected MiddleSeekBar seekBar;
    /**
     * Full range of the seek bar; the midpoint, seekMax / 2, stands for zero adjustment.
     */
    protected int seekMax = 200;
    protected int seekValue = 0;
    /**
     * Starts at -1 so the first release applies the adjustment even when seekValue is still 0.
     */
    protected int lastValue = -1;
    protected TextView popupText = null;

    /**
     * Sizes and centres the photo inside the space between the top toolbar and the bottom buttons.
     * For example, on a 1080x1920 screen with 300 px of buttons, a 150 px toolbar and aspect 0.75,
     * the height is 1470 and the width 1102. That is wider than the screen, so the width becomes
     * 1080 and the height 1440, and each vertical margin is (1920 - 1440 - 450) / 2 = 15.
     */
    private void layoutPhoto(boolean isTall, float aspect) {
        Display display = ScreenUtil.getDisplay(activity);
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dp104);
        int topToolbarHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();

        if (isTall) {
            photoParams.height = screenHeight - buttonHeight - topToolbarHeight;
            photoParams.width = (int) (photoParams.height * aspect);

            if (photoParams.width > screenWidth) {
                photoParams.width = screenWidth;
                photoParams.height = (int) (photoParams.width / aspect);
            }
        } else {
            // Wide or square photos take the full screen width, and their height follows from the
            // aspect.
            photoParams.width = screenWidth;
            photoParams.height = (int) (photoParams.width / aspect);
        }

        // Equal top and bottom margins centre the photo vertically in the free space; the same is
        // done horizontally.
        int verticalMargin = (screenHeight - photoParams.height - buttonHeight - topToolbarHeight) / 2;
        int horizontalMargin = (screenWidth - photoParams.width) / 2;

        photoParams.topMargin = verticalMargin;
        photoParams.bottomMargin = verticalMargin;
        photoParams.leftMargin = horizontalMargin;
        photoParams.rightMargin = horizontalMargin;

        photoView.setLayoutParams(photoParams);
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_top_bar_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_top_bar_cancel).setOnClickListener(this);

        // Subclass views are bound before the shared ones are looked up.
        bindViews(view);

        photoView = view.findViewById(R.id.iv_edit_photo);
        compareView = view.findViewById(R.id.iv_compare);
        compareView.setOnTouchListener(new AdjustCompareListener(this));
        compareView.setVisibility(View.GONE);
        seekBar = view.findViewById(R.id.sb_ratate);
        seekBar.setMax(seekMax);
        // The bar starts at its middle, which is an adjustment of 0.
        seekBar.setProgress(seekMax / 2);
        seekBar.setOnMiddleSeekBarListener(this);

        // The bitmap must already be loaded here (see onCreate). A portrait bitmap takes the tall
        // layout, with aspect = width / height.
        layoutPhoto(bitmap.getHeight() > bitmap.getWidth(), (float) bitmap.getWidth() / bitmap.getHeight());

        // 显示图片
        photoView.setImageBitmap(bitmap);

        LayoutInflater inflater = activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.layout_seekbar_pop, null);
        popupText = popupView.findViewById(R.id.pop_text);
        // The value popup is a fixed 30 dp square, created once and reused for every drag.
        seekPopup = new PopupWindow(popupView, ScreenUtil.dpToPx(activity, 30), ScreenUtil.dpToPx(activity, 30));
    }

    /**
     * Called once from onCreate, after the base class has loaded its bitmaps.
     */
    abstract void createProcessor();

    abstract void bindViews(View rootView);

    @Override
    public void onTouchStart(MiddleSeekBar seekBar) {
    }

    @Override
    public void onTouchEnd(MiddleSeekBar seekBar, int progress) {
        if (seekPopup != null && seekPopup.isShowing()) {
            seekPopup.dismiss();
        }

        // Skips reprocessing when the bar is released at the value already applied.
        if (lastValue != seekValue) {
            activity.setLoading(false);
            // lastValue is only updated after applyAdjust returns.
            applyAdjust();
            lastValue = seekValue;
        }
    }

    protected void showBitmap(NativeBitmap image) {
        // Results are posted to the handler so the bitmap is shown from its thread, whichever
        // thread produced it.
        handler.post(new EffectResultRunnable(this, image));
    }

    /**
     * Runs on release, only when seekValue has changed since the last call.
     */
    abstract void applyAdjust();

    @Override
    public void onProgressChanged(MiddleSeekBar seekBar, int progress) {
        // Converts progress 0..200 into an offset of -100..100. The popup shows a tenth of it,
        // e.g. progress 150 gives 50 and "+5.0".
        seekValue = progress - seekMax / 2;

        if (seekValue == 0) {
            popupText.setText("0");
        } else if (seekValue == 100) {
            popupText.setText("+10");
        } else if (seekValue == -100) {
            popupText.setText("-10");
        } else if (seekValue > 0) {
            popupText.setText("+" + String.valueOf(seekValue / 10f));
        } else {
            popupText.setText(String.valueOf(seekValue / 10f));
        }

        // Repositions the popup over the bar on every change, shifted by -10 dp.
        PopupUtil.show(activity, seekPopup, seekBar, -ScreenUtil.dpToPx(activity, 10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has loaded the bitmaps, so initViews can size the photo from them.
        createProcessor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated after super.onCreateView, which is what lets initViews read the
        // bitmap field.
        View view = inflater.inflate(R.layout.fragment_adjust, container, false);
        initViews(view);
        return view;
    }

}
