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
			JSONObject response = (JSONObject) msg.obj;
			try {
				if (response.has("nickname")) {
					LoginActivity.weixinOpenId = response.getString("nickname");
				}
				if (response.has("gender")) {
					LoginActivity.weixinAvatarUrl =  response.getString("gender");
					if(LoginActivity.weixinAvatarUrl!=null){
						if(LoginActivity.weixinAvatarUrl.equals("男")){
							LoginActivity.weixinAvatarUrl = "2";
						}else{
							LoginActivity.weixinAvatarUrl = "1";
						}
					}
				}
			} catch (JSONException e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
		}
	}
}
