/*
 * Handles the result of setting the push alias and tags at login. Success and unknown codes are
 * only logged, while timeout code 6002 retries through LoginActivity's loginHandler.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.velnenor.activity.LoginActivity;

import java.util.Set;

public class LoginTagAliasCallback implements TagAliasCallback{

	final LoginActivity activity;

	public LoginTagAliasCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			Log.i("LoginActivity", "Set tag and alias success");
			break;
		case 6002:
			Log.i("LoginActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");
			// 延迟 60 秒来调用 Handler 设置别名
			if(CommonUtils.isNetworkConnected(activity.getApplicationContext())){
				// Message 1001 carries the alias and is delayed 60000 ms; with no network, no
				// retry is queued.
				activity.loginHandler.sendMessageDelayed(activity.loginHandler.obtainMessage(1001, alias), 1000 * 60);
			}else{
				Log.i("LoginActivity", "No network");
			}
			break;
		default:
			Log.e("LoginActivity", "Failed with errorCode = " + code);
		}
	}

}
