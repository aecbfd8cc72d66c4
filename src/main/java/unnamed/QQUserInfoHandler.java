/*
 * Copies nickname and gender from a profile JSON into LoginActivity's static fields. A gender
 * equal to the literal "男" becomes "2" and any other value becomes "1", the same codes that
 * WeiboRequestListener sets. A missing key leaves the earlier value in place.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velnenor.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** ClassName  : unnamed/QQUserInfoHandler<p> Description    : 处理QQ登录信息<p> */
public class QQUserInfoHandler extends Handler {

	final LoginActivity activity;

	public QQUserInfoHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// obj must be a JSONObject; any other message code is ignored.
			JSONObject response = (JSONObject) msg.obj;
			try {
				if (response.has("nickname")) {
					LoginActivity.nickname = response.getString("nickname");
				}
				if (response.has("gender")) {
					LoginActivity.sex =  response.getString("gender");
					if(LoginActivity.sex!=null){
						if(LoginActivity.sex.equals("男")){
							LoginActivity.sex = "2";
						}else{
							LoginActivity.sex = "1";
						}
					}
				}
			} catch (JSONException e) {
				// If reading a present key fails, fields set before the failure keep their new
				// values.
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
		}
	}
}
