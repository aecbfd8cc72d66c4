/*
 * Settings screen that routes every row's click through btnClick. The rows open the font size,
 * feedback and about screens, clear the cache through settingHandler, check for updates, log out,
 * store the Wi-Fi toggle and open the store listing. The update flow runs in steps reached through
 * static helpers. checkUpdate shows a spinner and starts UpdateCheckRunnable on a new thread.
 * showUpdateDialogFor asks the user, and downloadApkFor shows the progress dialog and starts
 * SettingApkDownloadThread. postUpdateResultFor posts SettingInstallApkRunnable to the UI-thread
 * handler, and installApk hands the file named apkName to the package installer.
 */
package com.velnenor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velnenor.R;

import java.io.File;
import java.util.LinkedHashSet;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.SettingApkDownloadThread;
import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.DataCleanManager;
import unnamed.SettingInstallApkRunnable;
import unnamed.SignOutTagAliasCallback;
import unnamed.SettingHandler;
import unnamed.UpdateCancelListener;
import unnamed.UpdateCheckRunnable;
import unnamed.UpdateDownloadConfirmListener;

public class SettingActivity extends BaseActivity {

	/**
	 * click = "btnClick" makes afinal route every listed view to btnClick, which tells the views
	 * apart by reference.
	 */
	@ViewInject(click = "btnClick", id = R.id.backBtnLayout)
	RelativeLayout backBtnLayout;
	@ViewInject(click = "btnClick", id = R.id.fontSizeBtn)
	RelativeLayout fontSizeBtn;
	@ViewInject(click = "btnClick", id = R.id.feedingBackBtn)
	RelativeLayout feedingBackBtn;
	@ViewInject(click = "btnClick", id = R.id.aboutBtn)
	RelativeLayout aboutBtn;
	@ViewInject(click = "btnClick", id = R.id.cleanCacheBtn)
	RelativeLayout cleanCacheBtn;
	@ViewInject(click = "btnClick", id = R.id.checkUpdateBtn)
	RelativeLayout checkUpdateBtn;
	@ViewInject(click = "btnClick", id = R.id.loginOutBtn)
	RelativeLayout loginOutBtn;
	@ViewInject(click = "btnClick", id = R.id.scoreBtn)
	RelativeLayout scoreBtn;
	@ViewInject(click = "btnClick", id = R.id.wifiTggleBtn)
	ToggleButton wifiToggleBtn;
	@ViewInject(id = R.id.cacheSizeTextView)
	public TextView cacheSizeTextView;
	@ViewInject(id = R.id.newVersionImageView)
	ImageView newVersionImageView;
	@ViewInject(id = R.id.fontSizeTextView)
	TextView fontSizeTextView;

	/**
	 * Created in onCreate on the UI thread, so runnables posted by postUpdateResult run there.
	 * Posting before onCreate would hit a null handler.
	 */
	Handler handler;
	// 下载安装ApK所需
	public ProgressDialog downloadDialog;
	/**
	 * Built with this during field initialisation, before onCreate. The cache-clear row reaches it
	 * as a message with what = 0.
	 */
	public SettingHandler settingHandler = new SettingHandler(this);

	private ProgressDialog updateDialog;

	/**
	 * apkName is set in onCreate and names the file that installApk opens. When updateDesc is
	 * non-null, it is appended below the update prompt after a blank line.
	 */
	public String apkName;
	public String updateUrl;
	public String updateDesc;
	
	private final TagAliasCallback aliasCallback = new SignOutTagAliasCallback(this);

	public static ProgressDialog getUpdateDialogFor(SettingActivity activity){
		return activity.updateDialog;
	}

	public static void downloadApkFor(SettingActivity activity, String url){
		activity.downloadApk(url);
	}
	
	private void downloadApk(String url) {
		downloadDialog.show();

		// 开启线程下载
		SettingApkDownloadThread thread = new SettingApkDownloadThread(this, url);
		if (!thread.isAlive()) {
			thread.start();
		}
	}

	private void checkUpdate() {
		// The dialog is indeterminate and can be cancelled with back but not by touching outside,
		// so a stray tap does not drop the check. The check itself runs on a new thread, off the
		// UI thread.
		updateDialog = ProgressDialog.show(this, "", "正在检查版本更新......", true);
		updateDialog.setCancelable(true);
		updateDialog.setCanceledOnTouchOutside(false);
		
		new Thread(new UpdateCheckRunnable(this)).start();
	}
	
	public static void showUpdateDialogFor(SettingActivity activity){
		activity.showUpdateDialog();
	}

	private void showUpdateDialog() {
		String msg = null;
		if (updateDesc != null) {
			msg = "发现新版本" + "  ,是否现在更新？\n\n" + updateDesc;
		} else {
			msg = "发现新版本" + "  ,是否现在更新？";
		}
		
		new AlertDialog.Builder(this)
		.setTitle("软件更新").setMessage(msg)
		.setPositiveButton("更新", new UpdateDownloadConfirmListener(this))
		.setNegativeButton("暂不更新", new UpdateCancelListener(this)).create()
		.show();
	}
	
	public static void postUpdateResultFor(SettingActivity activity){
		activity.postUpdateResult();
	}
	
	private void postUpdateResult(){
		handler.post(new SettingInstallApkRunnable(this));
	}

	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getFileStreamPath resolves apkName inside the app's private files directory. The
		// package-archive MIME type makes ACTION_VIEW open the system installer.
		File apkfile = getFileStreamPath(apkName);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void btnClick(View v) {
		if (v == backBtnLayout) {
			this.finish();
		} else if (v == fontSizeBtn) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, FontSizeActivity.class);
			startActivity(intent);
		} else if (v == feedingBackBtn) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, FeedBackActivity.class);
			startActivity(intent);
		} else if (v == aboutBtn) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, AboutActivity.class);
			startActivity(intent);
		} else if (v == cleanCacheBtn) {// 清理缓存
			Message msg = new Message();
			msg.what = 0;
			settingHandler.sendMessage(msg);
		} else if (v == checkUpdateBtn) {// 检查新版本
			checkUpdate();
		} else if (v == loginOutBtn) {// 退出
			// Result code 2 is reported to whichever activity started this one for a result.
			setResult(2);
			// 清除已经设置的提醒
			SharedPreferences prefs = getApplicationContext()
					.getSharedPreferences(AppConfig.prefsName,
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// commit writes synchronously, so the flag is stored before finish runs.
			editor.putBoolean("isSetItemAlarm", false);
			editor.commit();
			
			//清除推送别名
			LinkedHashSet<String> tags = new LinkedHashSet<String>();
			// Passes the alias argument together with an empty tag set, and the outcome is
			// delivered later to aliasCallback, which holds this activity.
			JPushInterface.setAliasAndTags(
					getApplicationContext(), 
					"", 
					tags, 
					aliasCallback);
			
			this.finish();
		} else if (v == wifiToggleBtn) {
			SharedPreferences prefs = getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Stores the toggle's new checked state. onCreate restores the switch from
			// CommonUtils.isWifiToggleOn.
			editor.putBoolean("wifiToggle", wifiToggleBtn.isChecked());
			editor.commit();
		} else if (v == scoreBtn){
			// The market: scheme with this package name opens the app's store listing, and
			// NEW_TASK is added for the store activity.
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		// The static flag AppConfig.hasNewVersion is read only here, so the badge reflects its
		// value as of screen creation.
		if (AppConfig.hasNewVersion) {
			newVersionImageView.setVisibility(View.VISIBLE);
		} else {
			newVersionImageView.setVisibility(View.GONE);
		}

		// 显示缓存大小
		try {
			// If sizing the cache fails, the error is logged and the label keeps its layout text.
			cacheSizeTextView.setText(DataCleanManager
					.getTotalCacheSize(SettingActivity.this));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}

		handler = new Handler();

		// ProgressDialog
		downloadDialog = new ProgressDialog(SettingActivity.this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setIndeterminate(false);

		apkName = "zhizhi.apk";
		
		// The logout row is shown only when CommonUtils.getCurrentUser returns a user.
		loginOutBtn.setVisibility(View.GONE);
		if (CommonUtils.getCurrentUser(getApplicationContext()) != null) {
			loginOutBtn.setVisibility(View.VISIBLE);
		}
		
		wifiToggleBtn.setChecked(CommonUtils.isWifiToggleOn(this));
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
		AnalyticsHelper.onPageEnd(this);
	}

	@Override
	public void onResume() {
		// 字号
		AnalyticsHelper.onPageStart(this);
		// AppConfig.fontSize acts as a process-wide cache. Preferences are read only while it is
		// null or empty, with "中" as the default, and the label is refreshed from it on every
		// resume.
		if (AppConfig.fontSize == null || "".equals(AppConfig.fontSize)) {
			SharedPreferences prefs_fontSize = getSharedPreferences(
					AppConfig.prefsName, Context.MODE_PRIVATE);
			AppConfig.fontSize = prefs_fontSize.getString("fontSize", "中");
		}
		fontSizeTextView.setText(AppConfig.fontSize);
		super.onResume();
	}

}
