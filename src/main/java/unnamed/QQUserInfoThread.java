/*
 * Runs on its own thread. It copies "figureurl_qq_2" from the profile response into
 * activity.userPhoto, marks userFrom as "1" and starts UserLoginTask. If the response lacks that
 * key, no login request is started.
 */
package unnamed;

import com.velnenor.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** ClassName  : unnamed/QQUserInfoThread<p> Description    : 开线程取QQ信息<p> */
class QQUserInfoThread extends Thread {

	final QQLoginUiListener listener;

	final Object response;

	QQUserInfoThread(QQLoginUiListener listener, Object response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		JSONObject json = (JSONObject) response;
		if (json.has("figureurl_qq_2")) {
			try {
				listener.activity.userPhoto = json.getString("figureurl_qq_2");
			} catch (JSONException e) {
			}
			LoginActivity.userFrom ="1";//qq
			new UserLoginTask(listener.activity).execute();
		}
	}
}
