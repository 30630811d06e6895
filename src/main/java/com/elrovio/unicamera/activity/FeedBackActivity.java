/*
 * Collects feedback text and contact details, and asks before closing while input is unsent.
 * onCreate prefills the contact field with the stored feedback mail and sets up the send and back
 * listeners. finish shows a confirmation dialog while either field holds non-blank text. The
 * confirm listener calls confirmExiting, which sets exitConfirmed so the next finish closes.
 */
package com.elrovio.unicamera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.utils.AppUtils;
import com.elrovio.widget.LoadingDialog;

public class FeedBackActivity extends BaseActivity {
	EditText contentEdit, contactEdit;
	private View backButton, sendButton;

    String feedbackContent, contactInfo;
    public static final int RESULT_SENT = 5168;
    FeedBackDismissDialogTask sendTimeoutTask;
	boolean sent = false;

	boolean exitConfirmed = false;
	protected String feedbackUrl = "http://feedback.example/feedbacks/create.json";

	@Override
	public void finish() {
		if (exitConfirmed) {
			super.finish();
		} else {
            feedbackContent = contentEdit.getText().toString();
            contactInfo = contactEdit.getText().toString();
            if (TextUtils.isEmpty(contactInfo.trim()) && TextUtils.isEmpty(feedbackContent.trim())) {
				super.finish();
			} else {
                AppUtils.showIntDialog(this, R.string.feedback, R.string.feeback_not_send, R.string.cancel, null, R.string.confirm, new FeedBackConfirmListener(this));
			}
		}
	}

	/**
	 * The confirm button of the leave dialog: closes without asking again.
	 */
	void confirmExiting() {
		exitConfirmed = true;
		finish();
	}

	LoadingDialog progressDialog = null;
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		backButton = findViewById(R.id.iv_back);
		sendButton = findViewById(R.id.iv_right_button);
		((ImageView) sendButton).setImageResource(R.drawable.ic_feedback_send_n);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.feedback);
		contentEdit = (EditText) findViewById(R.id.edit_feedback_content);
		contactEdit = (EditText) findViewById(R.id.edit_feedback_contact);
        // The saved mail is also kept in contactInfo until finish reads the field again.
        contactInfo = AppPrefs.getFeedbackMail(this);
        contactEdit.setText(contactInfo);
		sendButton.setOnClickListener(new FeedBackSubmitListener(this));
		backButton.setOnClickListener(new FeedBackCloseListener(this));
		contentEdit.requestFocus();
        sendTimeoutTask = new FeedBackDismissDialogTask(this);


	}

}
