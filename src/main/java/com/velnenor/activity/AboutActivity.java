/*
 * Shows the app name and version name from CommonUtils, closes on the back button, and reports
 * resume and pause to AnalyticsHelper.
 */
package com.velnenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.CommonUtils;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {
	/**
	 * The click attribute names btnClick as the handler, so that method must keep its name and its
	 * public View parameter.
	 */
	@ViewInject(id = R.id.backBtnLayout, click = "btnClick")
	RelativeLayout backLayout;
	@ViewInject(id = R.id.appNameTextView)
	TextView appNameTextView;
	@ViewInject(id = R.id.versionTextView)
	TextView versionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		appNameTextView.setText(CommonUtils.getAppName(this));
		versionTextView.setText(CommonUtils.getVersionName(getApplicationContext()));
	}

	public void btnClick(View v) {
		// Compared by identity, because only the back layout is wired to this handler.
		if (v == backLayout) {
			finish();
		}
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
