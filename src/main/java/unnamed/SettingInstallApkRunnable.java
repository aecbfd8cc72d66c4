/*
 * When run, cancels SettingActivity's download dialog and only then calls installApk on that
 * activity.
 */
package unnamed;

import com.velnenor.activity.SettingActivity;

public class SettingInstallApkRunnable implements Runnable {

	final SettingActivity activity;
	
	public SettingInstallApkRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadDialog.cancel();
		activity.installApk();
	}

}
