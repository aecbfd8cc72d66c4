/*
 * Confirm button of the update dialog: retitles the progress dialog and starts the download
 * through LoadingActivity.downloadApkOf. It uses activity.downloadUrl, which SplashInitRunnable
 * fills from the init response.
 */
package unnamed;

import android.content.DialogInterface;

import com.velnenor.activity.LoadingActivity;

/** ClassName  : unnamed/DownloadConfirmListener<p> Description    : 下载更新<p> */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	public DownloadConfirmListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.setTitle("正在下载");
		activity.progressDialog.setMessage("请稍候...");
		LoadingActivity.downloadApkOf(activity, activity.downloadUrl);
	}
}
