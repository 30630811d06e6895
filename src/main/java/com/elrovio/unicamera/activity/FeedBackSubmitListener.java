/*
 * Validates and submits the feedback form. On click, unless a send is already in flight, it copies
 * both text fields into the activity, checks the network type and that neither field is blank, and
 * then marks sent and shows a loading dialog. It records the contact with Mixpanel as a phone
 * number or an email, and posts the form together with the app version, the carriers, the device
 * and the OS. FeedBackResponseCallback routes the reply to the activity's handler, and a timeout
 * task covers the case where no reply comes.
 */
package com.elrovio.unicamera.activity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.net.HttpClient;
import com.elrovio.net.NetworkState;
import com.elrovio.unicamera.R;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ViewAnimations;
import com.elrovio.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提交点击 监听器
 */
class FeedBackSubmitListener implements View.OnClickListener {

    // 外部Activity引用
    final FeedBackActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // sent blocks double submission: every click while it is true is ignored, and
        // FeedBackHandler or FeedBackDismissDialogTask clears it.
        if (!activity.sent) {
            activity.feedbackContent = activity.contentEdit.getText().toString();
            activity.contactInfo = activity.contactEdit.getText().toString();
            // Only network type 1 passes. The checks run in the order network, contact, content,
            // so only the first failure is shown and nothing is sent.
            if (NetworkState.getNetworkType(activity) != 1) {
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(activity.contactInfo.trim())) {
                Toast.makeText(activity, activity.getString(R.string.feedback_contact_empty), Toast.LENGTH_SHORT)
                        .show();
            } else if (TextUtils.isEmpty(activity.feedbackContent.trim())) {
                Toast.makeText(activity, activity.getString(R.string.feedback_content_empty), Toast.LENGTH_SHORT)
                        .show();
            } else {
                activity.sent = true;
                // Any earlier timeout is removed before the new one is posted at the end, so only
                // one timeout is queued at a time.
                activity.handler.removeCallbacks(activity.sendTimeoutTask);
                // The dialog is built once and reused. Its text is set only when it is created,
                // while the progress animation restarts on every show.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new LoadingDialog(activity, R.style.progressdialog);
                    activity.progressDialog.setContentView(R.layout.progress_dialog_view);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                    TextView tv = (TextView) activity.progressDialog.findViewById(R.id.tv_progress);
                    tv.setText(activity.getString(R.string.feedback_send_sending));
                }
                View iv = activity.progressDialog.findViewById(R.id.iv_progeress);
                ViewAnimations.playEditProgressAnim(iv);
                activity.progressDialog.show();
                Pattern numPattern = Pattern.compile("[0-9]*");
                final String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
                Pattern emailPattern = Pattern.compile(regex);
                Matcher numMatcher = numPattern.matcher(activity.contactInfo);
                Matcher emailMatcher = emailPattern.matcher(activity.contactInfo);
                if (numMatcher.matches()) {
                    MixpanelTracker.getInstance(activity).setDeviceProperty(
                            activity,
                            activity.getString(R.string.mixpanel_log_event_whatsapp),
                            activity.contactInfo);
                } else if (emailMatcher.matches()) {
                    MixpanelTracker.getInstance(activity).setDeviceProperty(
                            activity,
                            activity.getString(R.string.mixpanel_log_event_email),
                            activity.contactInfo);
                }
                String version = AppUtils.getAppVersionName(activity.getApplicationContext());
                Map<String, String> params = new HashMap<String, String>();
                params.put("soft", "pickala_android");
                // version becomes the app version name plus "-operator name" and "-SIM operator"
                // when each is non-empty; for example, "1.0" with "Op" and "12345" becomes
                // "1.0-Op-12345".
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String simOperator = tm.getSimOperator();
                String netWorkOperator = tm.getNetworkOperatorName();
                if (!TextUtils.isEmpty(netWorkOperator)) {
                    version = version + "-" + netWorkOperator;
                }
                if (!TextUtils.isEmpty(simOperator)) {
                    version = version + "-" + simOperator;
                }
                params.put("version", version);
                params.put("hardware", Build.MANUFACTURER + "_" + Build.MODEL);
                params.put("content", activity.feedbackContent);
                params.put("os", Build.VERSION.RELEASE);
                params.put("contact", activity.contactInfo);
                // The callback holds this listener so that it can reach the activity's handler.
                HttpClient.getInstance().post(activity.feedbackUrl, params, null,
                        new FeedBackResponseCallback(this));
                // The timeout is posted after the request starts. If it fires first, the dialog is
                // hidden and sent is cleared, but a late reply still reaches FeedBackHandler and
                // is handled as usual.
                activity.handler.postDelayed(activity.sendTimeoutTask, 7000);
            }
        }
    }
}
