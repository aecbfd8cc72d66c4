/*
 * On a dialog button click, retitles the activity's downloadDialog to show progress and starts
 * downloading the APK from updateUrl, which UpdateCheckRunnable stored when it offered the update.
 */
package unnamed;

import android.content.DialogInterface;

import com.velnenor.activity.SettingActivity;

public class UpdateDownloadConfirmListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	public UpdateDownloadConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadDialog.setTitle("正在下载");
		activity.downloadDialog.setMessage("请稍候...");
		SettingActivity.downloadApkFor(activity, activity.updateUrl);
	}

}
