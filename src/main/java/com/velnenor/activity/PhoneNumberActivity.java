/*
 * Takes a phone number for the UserBean passed in the "userBean" extra and, after a local length
 * check, shows a progress dialog and runs EditUserInfoTask with this activity. The public fields
 * and getDatabase expose the entered text, dialog, bean and database to code holding the activity.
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
import com.velnenor.bean.UserBean;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.EditUserInfoTask;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.AnalyticsHelper;

public class PhoneNumberActivity extends BaseActivity {

	@ViewInject(id = R.id.phoneNumberEditText)
	public EditText phoneNumberEdit;

	/**
	 * The afinal ViewInject annotation binds each field to its view id, and click="btnClick"
	 * routes that view's clicks to btnClick by name.
	 */
	@ViewInject(click = "btnClick", id = R.id.backBtnLayout)
	RelativeLayout backButtonLayout;
	@ViewInject(click = "btnClick", id = R.id.okBtnLayout)
	RelativeLayout okButtonLayout;
	public ProgressDialog progressDialog;
	public UserBean userBean;

	private FinalDb database;

	public static FinalDb getDatabase(PhoneNumberActivity context) {
		return context.database;
	}

	public void btnClick(View v) {
		if (v == backButtonLayout) {
			finish();
		} else if (v == okButtonLayout) {
			// Checks the trimmed text: blank first, then a length of exactly 11. trim strips only
			// the ends, so "138 0013 8000" counts 13 characters and is rejected.
			if (phoneNumberEdit.getText().toString().trim().equals("")) {
				CustomToast.makeText(getApplication().getBaseContext(),
						R.string.phonenumber_null, Toast.LENGTH_SHORT).show();
			} else if (phoneNumberEdit.getText().toString().trim().length() != 11) {
				CustomToast.makeText(getApplication().getBaseContext(),
						R.string.phonenumber_pattern_error, Toast.LENGTH_SHORT)
						.show();
			} else {
				progressDialog = ProgressDialog.show(PhoneNumberActivity.this,
						"", "请稍候...", true);
				// The dialog can be closed with the back key but not by touching outside it.
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				new EditUserInfoTask(this, this).execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenumber);
		database = CommonUtils.getDbHelper(getApplicationContext());
		userBean = (UserBean) getIntent().getSerializableExtra("userBean");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

}
