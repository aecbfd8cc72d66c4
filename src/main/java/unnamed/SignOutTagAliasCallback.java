/*
 * Handles the push library's answer to the alias and tag change made on sign-out from
 * SettingActivity by logging only. Unlike the login callback, timeout code 6002 queues no retry,
 * even though its message says to try again.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.velnenor.activity.SettingActivity;

import java.util.Set;

public class SignOutTagAliasCallback implements TagAliasCallback {

	final SettingActivity activity;
	
	public SignOutTagAliasCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs;
		switch (code) {
		case 0:
			logs = "Set tag and alias success";
			Log.i("SettingActivity", logs);
			break;
		case 6002:
			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
			Log.i("SettingActivity", logs);
			break;
		default:
			logs = "Failed with errorCode = " + code;
			Log.e("SettingActivity", logs);
		}
	}

}
