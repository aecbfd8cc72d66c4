package unnamed;

import com.velnenor.activity.SettingActivity;

public class DownloadCancelRunnable implements Runnable {

	final SettingActivity activity;
	
	public DownloadCancelRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingDialog.cancel();
		activity.installApk();
	}

}
