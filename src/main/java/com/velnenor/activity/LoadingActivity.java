/*
 * Splash screen that runs SplashInitRunnable on a new thread and can offer an app update.
 * showUpdateDialog wires its buttons to DownloadConfirmListener and SkipUpdateClickListener;
 * downloadApk shows the progress dialog and starts ApkDownloadThread; postInstallApk posts
 * InstallApkRunnable to the handler created in onCreate; installApk opens the system installer on
 * the saved file. The static Of/For wrappers expose the private steps to those helper classes.
 */
package com.velnenor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.velnenor.R;

import unnamed.AnalyticsHelper;
import unnamed.ApkDownloadThread;
import unnamed.InstallApkRunnable;
import unnamed.DownloadConfirmListener;
import unnamed.LoadingHandler;
import unnamed.SkipUpdateClickListener;
import unnamed.SplashInitRunnable;

public class LoadingActivity extends BaseActivity {

	public String apkFileName;
	public ProgressDialog progressDialog;
	public String newVersionInfo;
	public String downloadUrl;
	public LoadingHandler loadingHandler = new LoadingHandler(this);
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// Built in onCreate on the UI thread, so a runnable posted through it by postInstallApk
		// runs there even when postInstallApk is called from another thread.
		handler = new Handler();
		progressDialog = new ProgressDialog(this);
		// Horizontal and not indeterminate, so it draws a numeric progress bar; it is shown only
		// by downloadApk.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		// Fixed file name; installApk resolves it with getFileStreamPath inside the app's private
		// files directory, so the download has to be written there.
		apkFileName = "zhizhi.apk";
		new Thread(new SplashInitRunnable(this)).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 开新线程下载版本更新
	 */
	private void downloadApk(String downloadUrl) {
		progressDialog.show();
		new ApkDownloadThread(this, downloadUrl).start();
	}

	/**
	 * 显示版本升级的下载对话框
	 */
	private void showUpdateDialog() {
		StringBuilder dialogInfo = new StringBuilder("发现新版本  ,是否现在更新？");
		// Release notes follow after a blank line only when newVersionInfo is set; otherwise the
		// prompt appears alone.
		if (newVersionInfo != null) {
			dialogInfo.append("\n\n").append(newVersionInfo);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件更新")
				.setMessage(dialogInfo.toString())
				.setPositiveButton("更新", new DownloadConfirmListener(this))
				.setNegativeButton("暂不更新", new SkipUpdateClickListener(this))
				.create().show();
	}

	/**
	 * @see #showUpdateDialog()
	 */
	public static void showUpdateDialogOf(LoadingActivity context) {
		context.showUpdateDialog();
	}

	/**
	 * 使用handler的post（Runnable
	 * r）方法在handler所在线程中执行Runnable。
	 */
	private void postInstallApk() {
		handler.post(new InstallApkRunnable(this));
	}

	/**
	 * @see #postInstallApk()
	 */
	public static void postInstallApkFor(LoadingActivity context) {
		context.postInstallApk();
	}
	/**
	 * 安装程序
	 */
	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URI points at the private file and is typed as an Android package archive, so the
		// system installer handles the intent.
		intent.setDataAndType(Uri.fromFile(getFileStreamPath(apkFileName)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	/**
	 * @see #downloadApk(String)
	 */
	public static void downloadApkOf(LoadingActivity context, String downloadUrl) {
		context.downloadApk(downloadUrl);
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
