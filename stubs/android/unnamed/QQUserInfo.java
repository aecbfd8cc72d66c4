/*
 * Stand-in for the QQ SDK's UserInfo, under the name this app uses (QQ's open API is not
 * reachable here): the call for the signed-in QQ user's info. getUserInfo keeps the request;
 * whoever plays QQ's part answers through getLastListener() with the user's JSON (nickname,
 * gender, figureurl_qq_2, ...) as onComplete(JSONObject), or onError.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class QQUserInfo {

	private static QQUiListener lastListener;

	private final TencentHelper.QQToken token;

	public QQUserInfo(Context context, TencentHelper.QQToken token) {
		this.token = token;
	}

	/** Asks for the user's info (user/get_simple_userinfo). */
	public void getUserInfo(QQUiListener listener) {
		Log.d("QQUserInfo", "get_simple_userinfo openid=" + token.getOpenId());
		lastListener = listener;
	}

	/** The listener of the last user-info request, or null. */
	public static QQUiListener getLastListener() {
		return lastListener;
	}
}
