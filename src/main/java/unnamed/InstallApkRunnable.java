/*
 * When run, cancels LoadingActivity's progress dialog before calling its installApk, so the dialog
 * is gone before installation starts.
 */
package unnamed;

import com.velnenor.activity.LoadingActivity;

/** ClassName  : unnamed/InstallApkRunnable<p> Description    : 取消下载进度对话框并安装apk<p> */
public class InstallApkRunnable implements Runnable{

	final LoadingActivity activity;

	public InstallApkRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.cancel();
		activity.installApk();

	}
}
