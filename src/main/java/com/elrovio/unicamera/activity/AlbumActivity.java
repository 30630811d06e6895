/*
 * Shows the album as a grid and routes the back, right-hand and camera buttons. A mode value,
 * toWhere, comes from the "to_where" intent extra on a fresh launch or from saved state after
 * recreation, and is saved again in onSaveInstanceState so it survives. initViews must run before
 * initData, because initData attaches the adapter to the grid that initViews looks up. initData
 * creates an empty photo list and the adapter, then starts AlbumInitTask on a background thread
 * with this activity. The package-visible fields let helpers in this package, such as that task
 * and the adapter, read and update the activity's state.
 */
package com.elrovio.unicamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.unicamera.entity.MaterialEntity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.ThreadUtil;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册页
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    /**
     * Starts empty in initData; this class never fills it.
     */
    List<MaterialEntity> photos;
    AlbumAdapter adapter;
    /**
     * Set in onDestroy so code that holds this activity, such as the background load, can tell it
     * has been destroyed.
     */
    boolean destroyed = false;
    /**
     * Defaults to 0 when the extra or the saved value is absent.
     */
    int toWhere = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // A null bundle means a fresh launch, so the intent is the source; otherwise the value
        // saved by onSaveInstanceState wins.
        if (savedInstanceState == null) {
            toWhere = getIntent().getIntExtra("to_where", 0);
        } else {
            toWhere = savedInstanceState.getInt("to_where", 0);
        }

        initViews();
        initData();
    }

    /**
     * 界面ui初始化
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.gv_recent_photos);
        AlbumItemClickListener listener = new AlbumItemClickListener(this);
        gridView.setOnItemClickListener(listener);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_right_button).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.album);

        // When toWhere is 2 the camera button is hidden and gets no listener; any other value,
        // including the default 0, keeps it clickable.
        if (toWhere == 2) {
            findViewById(R.id.iv_camera).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_camera).setOnClickListener(this);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        photos = new ArrayList<>();
        adapter = new AlbumAdapter(this);
        // The adapter is attached before the background task starts, so the grid already has its
        // adapter when loading begins.
        gridView.setAdapter(adapter);
        ThreadUtil.execute(new AlbumInitTask(this));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any navigation, which keeps a screen from being
        // opened twice.
        if (ClickThrottle.isThrottled()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_button:
                AppUtils.startMainActivity(AlbumActivity.this);
                break;
            case R.id.iv_camera:
                FlurryAgent.logEvent(getString(R.string.flurry_05_album_take_photo));
                // toWhere is passed on so the camera screen keeps the same mode.
                AppUtils.startCameraActivity(AlbumActivity.this, 2, toWhere);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("to_where", toWhere);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
