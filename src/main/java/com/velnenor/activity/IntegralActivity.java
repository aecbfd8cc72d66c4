/*
 * Shows the current user's phone number and starts UserInfoQueryTask to fetch the points, keeping
 * the content hidden until that task reveals it. The points and loading views are public so the
 * task can fill them. Tapping the phone row opens PhoneNumberActivity with the current user. A
 * result code of 1 re-reads the stored user to refresh the number.
 */
package com.velnenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;
import com.velnenor.bean.UserBean;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.CommonUtils;
import unnamed.UserInfoQueryTask;

/**
 * 我的积分：积分数量和手机号码
 */
public class IntegralActivity extends BaseActivity {
	@ViewInject(id = R.id.backBtnLayout, click = "btnClick")
	RelativeLayout backLayout;
	@ViewInject(id = R.id.phoneNumberBtn, click = "btnClick")
	RelativeLayout phoneNumberLayout;
	@ViewInject(id = R.id.phoneNumberTextView)
	TextView phoneNumberTextView;
	// 加载完成前隐藏，由UserInfoQueryTask显示
	@ViewInject(id = R.id.contentLinearLayout)
	public LinearLayout contentView;
	@ViewInject(id = R.id.loadingTextView)
	public TextView loadingView;
	@ViewInject(id = R.id.pointsTextView)
	public TextView pointsTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		contentView.setVisibility(View.GONE);
		// The number is read from the stored user before the query starts, so it appears while the
		// points are still loading.
		showPhoneNumber();
		// 查询积分
		new UserInfoQueryTask(this, null).execute();
	}

	public void btnClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == phoneNumberLayout) {// 手机号码
			Intent intent = new Intent();
			intent.setClass(this, PhoneNumberActivity.class);
			intent.putExtra("userBean", CommonUtils.getCurrentUser(getApplicationContext()));
			// The request code is never checked on return; onActivityResult reacts to the result
			// code only.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1：手机号码已保存
		if (resultCode == 1) {
			showPhoneNumber();
		}
	}

	// 显示当前用户的手机号码
	private void showPhoneNumber() {
		UserBean user = CommonUtils.getCurrentUser(getApplicationContext());
		// With no stored user, the number view keeps the text from the layout.
		if (user != null) {
			phoneNumberTextView.setText(user.getPhoneno());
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
