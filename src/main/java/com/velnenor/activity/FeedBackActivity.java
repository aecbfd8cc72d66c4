/*
 * Collects feedback text and an email address and submits them through FeedBackSubmitTask, which
 * receives this activity; the two input fields and the progress dialog are public, and back simply
 * finishes the screen.
 */
package com.velnenor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenor.R;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.CustomToast;
import unnamed.FeedBackSubmitTask;

public class FeedBackActivity extends BaseActivity {
	@ViewInject(id = R.id.backBtnLayout, click = "btnClick")
	RelativeLayout backLayout;
	@ViewInject(id = R.id.feedBackBtn, click = "btnClick")
	RelativeLayout submitButton;
	@ViewInject(id = R.id.feedbackContent)
	public EditText feedbackContent;
	@ViewInject(id = R.id.feedBackEmail)
	public EditText feedbackEmail;
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	public void btnClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == submitButton) {
			// Content is trimmed first, so whitespace-only input counts as empty and only shows a
			// toast; the email field is not checked here at all.
			String feedbackContentStr = feedbackContent.getText().toString()
					.trim();
			if ("".equals(feedbackContentStr)) {
				CustomToast.makeText(getApplication().getBaseContext(),
						R.string.feedback_content_null, Toast.LENGTH_SHORT)
						.show();
			} else {
				// No cancel listener is set, so cancelling with back only closes the dialog;
				// outside touches do not close it.
				this.progressDialog = ProgressDialog.show(this, "", "请稍候...", true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				new FeedBackSubmitTask(this, this).execute();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
}
