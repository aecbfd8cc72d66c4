/*
 * Handles the Weibo profile reply. It parses a User and sets LoginActivity.sex and nickname, using
 * the same "2"/"1" codes as QQUserInfoHandler. WeiboAvatarThread, which sends the login request,
 * starts only when avatar_hd is non-empty. An empty response, or no avatar, starts no login. A
 * Weibo exception prints the stack trace, dismisses the dialog and shows the server_error toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.LoginActivity;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

/** ClassName  : unnamed/WeiboRequestListener<p> Description    : 微博回调<p> */
public class WeiboRequestListener implements RequestListener {

	final LoginActivity activity;

	public WeiboRequestListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			User user = User.parse(response);
			// Any gender other than "m", including null, maps to "1".
			if("m".equals(user.gender)){
				LoginActivity.sex = "2";
			}else{
				LoginActivity.sex = "1";
			}
			LoginActivity.nickname = user.name;

			if(user.avatar_hd!=null && !"".equals(user.avatar_hd)){
				//开线程
				WeiboAvatarThread infoThread = new WeiboAvatarThread(this,user);
				infoThread.start();
			}

		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		activity.progressDialog.dismiss();
		CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
	}
}
