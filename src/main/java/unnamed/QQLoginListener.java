/*
 * Runs after QQ authorization completes. It logs the elapsed time, saves the returned
 * authorization JSON through LoginActivity.saveQqLoginInfo, and then asks LoginActivity to fetch
 * the user's profile for this activity.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.velnenor.activity.LoginActivity;

import org.json.JSONObject;

/** ClassName  : unnamed/QQLoginListener<p> Description    : QQ登录之后的方法 <p> */
public class QQLoginListener extends LoginRequestCallback{

	final LoginActivity activity;

	public QQLoginListener(LoginActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void doComplete(JSONObject json) {
		Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" +
				SystemClock.elapsedRealtime());
		//QQ 授权信息
		LoginActivity.saveQqLoginInfo(json);
		//获取或者QQ用户信息
		LoginActivity.triggerQqUserInfo(activity);

	}

}
