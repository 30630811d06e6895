/*
 * Dialog button that logs a Flurry event and opens the Play Store page for the Facebook app. If
 * starting that activity throws, for example when the store app is missing, a toast says Google
 * Play is not installed.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

/**
 * 跳转安装Facebook 监听器
 */
class PipInstallFacebookListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final PipActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    PipInstallFacebookListener(PipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlurryAgent.logEvent(activity.getString(R.string.flurry_03_pip_fb_install));
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Setting the package limits the intent to the Play Store app, so no other app can
            // take the market link, and a missing store raises an exception that the catch below
            // turns into the toast.
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, String.format(activity.getString(R.string.share_app_not_installed), "Google Play"), Toast.LENGTH_SHORT).show();
        }
    }
}
