/*
 * Stand-in for the QQ SDK's Tencent class, under the name this app uses (QQ is not available
 * here). login, shareToQQ and shareToQzone start the QQ app's screen for a result (request codes
 * REQUEST_LOGIN, REQUEST_QQ_SHARE, REQUEST_QZONE_SHARE) and keep the listener; QQ's answer comes
 * back through the activity's onActivityResult as an intent whose extra KEY_RESPONSE holds QQ's
 * JSON (for a sign-in: access_token, expires_in, openid), or KEY_ERROR_CODE / KEY_ERROR_MSG for
 * an error. onActivityResultData, handleActivityResult and handleResultData turn it into
 * onComplete(JSONObject), onError, or onCancel when it carries no answer; one answer reaches the
 * listener once, however many of them the activity calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TencentHelper {

	public static final int REQUEST_LOGIN = 11101;
	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	/** Extra keys of the QQ app's answer. */
	public static final String KEY_RESPONSE = "key_response";
	public static final String KEY_ERROR_CODE = "key_error_code";
	public static final String KEY_ERROR_MSG = "key_error_msg";

	/** Extra key of the request: what QQ is asked to do. */
	public static final String KEY_ACTION = "key_action";

	/** The QQ app's package and the screen that answers sign-ins and shares. */
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String QQ_AGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";

	private static final int ERROR_JSON = -4;
	private static final int ERROR_NO_QQ = -6;

	private static final String TAG = "TencentHelper";

	/** Listeners of requests started and not yet answered, by request code. */
	private static final Map<Integer, QQUiListener> pending = new HashMap<Integer, QQUiListener>();

	/** The last answer already handed to a listener. */
	private static WeakReference<Intent> lastHandled = new WeakReference<Intent>(null);

	private final QQToken token;

	private final Context context;

	private Bundle lastShareParams;

	private TencentHelper(String appId, Context context) {
		this.token = new QQToken(appId);
		this.context = context.getApplicationContext();
	}

	public static TencentHelper createInstance(String appId, Context context) {
		return new TencentHelper(appId, context);
	}

	/** True with an access token that has not expired. */
	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public int login(Activity activity, String scope, QQUiListener listener) {
		Intent intent = request("action_login");
		intent.putExtra("scope", scope);
		return start(activity, intent, REQUEST_LOGIN, listener) ? 0 : -1;
	}

	public void logout(Context context) {
		token.accessToken = null;
		token.openId = null;
		token.expireTime = 0;
	}

	/** expiresIn is seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expireTime = 0;
		try {
			token.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			Log.e(TAG, "expires_in is not a number: " + expiresIn);
		}
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, QQUiListener listener) {
		share(activity, params, listener, "shareToQQ", REQUEST_QQ_SHARE);
	}

	public void shareToQzone(Activity activity, Bundle params, QQUiListener listener) {
		share(activity, params, listener, "shareToQzone", REQUEST_QZONE_SHARE);
	}

	/** The parameters of the last share sent to QQ, or null. */
	public Bundle getLastShareParams() {
		return lastShareParams;
	}

	private void share(Activity activity, Bundle params, QQUiListener listener, String action,
			int requestCode) {
		lastShareParams = new Bundle(params);
		Intent intent = request(action);
		intent.putExtras(params);
		start(activity, intent, requestCode, listener);
	}

	private Intent request(String action) {
		Intent intent = new Intent();
		intent.setClassName(QQ_PACKAGE, QQ_AGENT_ACTIVITY);
		intent.putExtra(KEY_ACTION, action);
		intent.putExtra("appid", token.appId);
		intent.putExtra("packagename", context.getPackageName());
		return intent;
	}

	private static boolean start(Activity activity, Intent intent, int requestCode,
			QQUiListener listener) {
		pending.put(requestCode, listener);
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			// Without the QQ app, this stub reports error -6 to the listener and starts nothing.
			// The QQ SDK's login instead falls back to a sign-in web page.
			pending.remove(requestCode);
			listener.onError(new QQUiError(ERROR_NO_QQ, "QQ is not installed"));
			return false;
		}
	}

	/**
	 * Hands QQ's answer to a sign-in or share started here to its listener (the given one when
	 * none is kept); false for other request codes.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			QQUiListener listener) {
		if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE
				&& requestCode != REQUEST_QZONE_SHARE) {
			return false;
		}
		QQUiListener target = pending.remove(requestCode);
		if (target == null) {
			target = listener;
		}
		if (target == null || (data != null && data == lastHandled.get())) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			target.onCancel();
		} else {
			deliver(data, target);
		}
		return true;
	}

	/** The same as onActivityResultData. */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data,
			QQUiListener listener) {
		return onActivityResultData(requestCode, resultCode, data, listener);
	}

	/** Hands QQ's answer in data to the listener, unless it was handed over already. */
	public static boolean handleResultData(Intent data, QQUiListener listener) {
		if (listener == null || (data != null && data == lastHandled.get())) {
			return false;
		}
		deliver(data, listener);
		return true;
	}

	private static void deliver(Intent data, QQUiListener listener) {
		lastHandled = new WeakReference<Intent>(data);
		if (data == null) {
			listener.onCancel();
			return;
		}
		int errorCode = data.getIntExtra(KEY_ERROR_CODE, 0);
		if (errorCode != 0) {
			listener.onError(new QQUiError(errorCode, data.getStringExtra(KEY_ERROR_MSG)));
			return;
		}
		String response = data.getStringExtra(KEY_RESPONSE);
		if (response == null) {
			listener.onCancel();
			return;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new QQUiError(ERROR_JSON, "服务器返回数据格式有误!"));
		}
	}

	/** The signed-in QQ session: app id, access token, openid and expiry. */
	public static class QQToken {

		final String appId;

		String accessToken;

		String openId;

		/** Wall-clock milliseconds; 0 when unknown. */
		long expireTime;

		QQToken(String appId) {
			this.appId = appId;
		}

		public String getAppId() {
			return appId;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getOpenId() {
			return openId;
		}

		public long getExpireTime() {
			return expireTime;
		}

		public boolean isSessionValid() {
			return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTime;
		}
	}
}
