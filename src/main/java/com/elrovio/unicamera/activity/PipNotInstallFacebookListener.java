/*
 * Dialog button for declining the Facebook install: it only logs the decline event to Flurry, and
 * no intent or other action follows.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

/**
 * 取消安装Facebook 监听器
 */
class PipNotInstallFacebookListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final PipActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity引用
     */
    PipNotInstallFacebookListener(PipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlurryAgent.logEvent(activity.getString(R.string.flurry_03_pip_fb_not_install));
    }
}
