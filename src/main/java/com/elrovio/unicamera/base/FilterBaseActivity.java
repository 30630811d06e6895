/*
 * Adds a filter strip and a function menu to the edit base. loadFilters parses the filter list
 * from assets, registers its size with FilterIndexHelper under filterCachePath, restores the saved
 * position, and wires the strip, the buttons and the swipe layer. Strip picks go through
 * FilterChangeListener and ApplyFilterTask, while the random button and the strip toggle are
 * handled in handleClickId; both paths end in the onFilterChanged hook. showFilterHint flashes the
 * filter name, and filterShowing and filterAnimating gate the strip's slide animations.
 */
package com.elrovio.unicamera.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CameraActivity;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.gesture.SwipeTouchListener;
import com.elrovio.unicamera.widget.FilterRecyclerView;
import com.elrovio.utils.AssetUtils;
import com.elrovio.utils.EntityXmlParser;
import com.elrovio.utils.FilterIndexHelper;
import com.elrovio.utils.ViewAnimations;

import java.io.InputStream;
import java.util.List;

public class FilterBaseActivity extends EditBaseActivity implements View.OnClickListener{

    /**
     * Index into the parsed filter list. loadFilters loads it from preferences, and strip picks
     * and random picks update it.
     */
    public int filterPosition;
    /**
     * Key passed to FilterIndexHelper for setCount, nextIndex and release.
     */
    protected String filterCachePath;

    protected LinearLayout functionContainer;

    protected FilterRecyclerView filterView;
    protected ImageView functionButton;
    protected TextView filterHint;
    protected RelativeLayout touchLayer;

    protected Animation scaleInAnimation;
    protected Animation scaleOutAnimation;
    protected SwipeTouchListener touchHandler;

    /**
     * Set when the strip starts sliding in. iv_filter taps are ignored while it is true.
     */
    protected boolean filterShowing = false;
    /**
     * Set when the strip starts sliding out. iv_filter taps and another slide-out from the random
     * button are ignored while it is true.
     */
    protected boolean filterAnimating = false;
    /**
     * True after a random pick. It stops selectCurrentFilter from scrolling the strip and is
     * passed negated to nextIndex.
     */
    protected boolean randomFilterActive = false;
    boolean clickEffect = true;

    protected View.OnTouchListener menuDismissListener = new TouchDismissListener(this);

    /**
     * Held in a field so that showFilterHint and onPause can remove pending posts of this same
     * object from the handler.
     */
    Runnable hideHintRunnable = new HideHintRunnable(this);

    protected void onCompareTouch(MotionEvent event){

    }

    /**
     * Empty hook. handleClickId calls it with the filter-strip margin and a delay of 0 before
     * showing the strip.
     */
    protected void onCompareLayoutChanged(int marginBottom , int delay){

    }

    /**
     * Uses filterView, so it only works after loadFilters has set it.
     */
    public void setClickEffect(boolean isEnabled){
        this.clickEffect = isEnabled;
        filterView.setClickEffect(isEnabled);
    }

    /**
     * Touches on rl_touch go to a SwipeTouchListener that reports to FilterSwitchListener.
     */
    private void initTouchLayer(){
       touchHandler = new SwipeTouchListener(new FilterSwitchListener(this));
        touchLayer = (RelativeLayout)findViewById(R.id.rl_touch);
        touchLayer.setOnTouchListener(touchHandler);
    }

    /**
     * Syncs the strip and filterEntity to filterPosition. The name hint is shown only when the
     * strip is hidden, and the strip scrolls only when the current pick is not a random one.
     */
    protected void selectCurrentFilter(){
        filterView.setFilterPosition(filterPosition);
        filterEntity = filterView.getFilter(filterPosition);

        if(filterView.getVisibility()!=View.VISIBLE){
            showFilterHint();
        }

        if(!randomFilterActive){
            filterView.scrollToFilter(filterPosition);
        }
    }

    protected void handleClickId(int id){
        switch (id) {
            case R.id.iv_function:
                // iv_function toggles the function menu and swaps the button icon to match.
                if (functionContainer.getVisibility() == View.VISIBLE) {
                    hideFunctionMenu();
                } else {
                    functionButton.setImageResource(R.drawable.icon_camera_function_open);

                    ViewAnimations.fadeIn(functionContainer);
                }
                break;

            case R.id.iv_filter_random:
                hideFunctionMenu();

                // Set through the class name, so this is a static flag shared by every
                // CameraActivity.
                CameraActivity.useRandomFilter = true;

                // A visible strip slides away first, and ResetMarginRunnable runs after 300 ms.
                // The filterAnimating check stops a second slide-out while one is running.
                if (filterView.getVisibility() == View.VISIBLE
                        && !filterAnimating) {
                    filterAnimating = true;
                    ViewAnimations.slideOutVertical(filterView);
                    handler.postDelayed(new ResetMarginRunnable(this)
                            , 300);
                }

                // The third argument is true only for the first random pick after start or after a
                // strip pick, because randomFilterActive is set to true right after this call.
                filterPosition = FilterIndexHelper.nextIndex(filterCachePath,
                        filterPosition,   !randomFilterActive);
                randomFilterActive = true;
                filterView.setFilterPosition(filterPosition);

                filterEntity = filterView.getFilter(filterPosition);
                showFilterHint();
                onFilterChanged();

                break;

            // iv_cancel closes the menu and finishes the activity.
            case R.id.iv_cancel:
                hideFunctionMenu();
                finish();
                break;

            case R.id.iv_filter:

                // Ignored while the strip is sliding in either direction, so taps cannot stack
                // animations.
                if (filterShowing||filterAnimating) {
                    return;
                }

                hideFunctionMenu();

                if (filterView.getVisibility() == View.VISIBLE) {
                    filterAnimating = true;
                    ViewAnimations.slideOutVertical(filterView);
                } else {
                    filterShowing = true;
                    onCompareLayoutChanged(getResources().getDimensionPixelOffset(R.dimen.beauty_photo_compare_margin_filter), 0);

                    filterView.scrollToFilter(filterPosition);
                    ViewAnimations.slideInVertical(filterView);
                }

                // Both directions post RestoreLayoutRunnable after 300 ms, the same delay the
                // random button uses.
                handler.postDelayed(new RestoreLayoutRunnable(this)
                        , 300);

                break;
        }
    }

    protected void onFilterChanged(){

    }

    protected void onFilterRefresh(){

    }

    /**
     * Must run after the content view is set, since it looks up views. On a parse error or an
     * empty list, it shows the load failure and returns before wiring anything, which leaves
     * filterView unset.
     */
    protected void loadFilters() {

        List<FilterEntity> filterList = null;

        try {
            InputStream is = AssetUtils.openAssetStream(this, "real_filter/filters/filters.xml");
            filterList = EntityXmlParser.parseFilterEntities(is);

        } catch (Exception e) {
            e.printStackTrace();
            showLoadFailure();
            return;
        }

        if (filterList == null || filterList.size() == 0) {
            showLoadFailure();
            return;
        }

        FilterIndexHelper.setCount(filterCachePath,filterList.size());
        filterPosition = AppPrefs.getFilterPosition(this);

        if (filterEntity == null) {
            filterEntity = filterList.get(filterPosition);
        }

        filterView = (FilterRecyclerView) findViewById(R.id.frv_filter_container);
        filterView.setup(this,filterPosition,filterList);

        // Scrolls to the entry before the current one, clamped at 0. For example, position 5
        // scrolls to 4, and position 0 scrolls to 0.
        filterView.scrollToFilter(filterPosition -1 >=0?filterPosition -1:0);
        filterView.setOnFilterChangeListener(new FilterChangeListener(this));

        functionButton = (ImageView) findViewById(R.id.iv_function);
        functionButton.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_filter).setOnClickListener(this);
        findViewById(R.id.iv_filter_random).setOnClickListener(this);
        functionContainer = (LinearLayout) findViewById(R.id.ll_function_container);
        filterHint = (TextView) findViewById(R.id.tv_filter_hint);

        initTouchLayer();

    }

    @Override
    public void onClick(View view) {
        handleClickId(view.getId());
    }

    /**
     * Releases the FilterIndexHelper entry for filterCachePath before the base class recycles the
     * photo.
     */
    @Override
    protected void onDestroy() {
        FilterIndexHelper.release(filterCachePath);
        super.onDestroy();
    }

    /**
     * Guarded because only loadFilters sets filterHint. The hint is cut short and its pending hide
     * is removed, so nothing stays queued while paused.
     */
    @Override
    protected void onPause() {
        if(filterHint!=null){
            filterHint.clearAnimation();
            handler.removeCallbacks(hideHintRunnable);
            filterHint.setVisibility(View.INVISIBLE);
        }
        super.onPause();
    }

    /**
     * Called from clicks and strip picks whether or not the menu is open, and it always resets the
     * button icon.
     */
    public void hideFunctionMenu() {
        ViewAnimations.fadeOut(functionContainer);
        functionButton.setImageResource(R.drawable.bg_camera_function);
    }

    /**
     * Loads the in and out animations once and keeps them in fields. Each call cancels any queued
     * hide, stops the running animation and restarts the scale-in with the current filter's name,
     * so filterEntity must not be null.
     */
    protected void showFilterHint(){
        if (scaleOutAnimation == null) {
            scaleOutAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_to_normal_out);
            scaleOutAnimation
                    .setAnimationListener(new HideAnimationListener(this));
        }

        if (scaleInAnimation == null) {
            scaleInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_to_normal_in);
            scaleInAnimation.setAnimationListener(new ShowAnimationListener(this));
        }

        handler.removeCallbacks(hideHintRunnable);
        filterHint.clearAnimation();
        filterHint.setVisibility(View.INVISIBLE);
        filterHint.setText(filterEntity.getName());
        filterHint.startAnimation(scaleInAnimation);
    }
}
