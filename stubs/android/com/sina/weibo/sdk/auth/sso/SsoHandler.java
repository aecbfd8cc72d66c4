/*
 * Stand-in for the Weibo SDK's SsoHandler (Weibo is not available here). authorize starts the
 * Weibo app's sign-in screen for a result (request code REQUEST_CODE_SSO_AUTH) and keeps the
 * listener; Weibo's answer comes back through the activity's onActivityResult, which hands it to
 * authorizeCallBack: RESULT_OK with the extras access_token, expires_in, uid (and phone_num) is
 * passed to onComplete, RESULT_OK with the extra "error" to onCancel ("access_denied") or
 * onWeiboException, RESULT_CANCELED to onCancel.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	/** The Weibo app's package and sign-in screen. */
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	public static final String WEIBO_SSO_ACTIVITY = "com.sina.weibo.SSOActivity";

	private static final String TAG = "Weibo_SSO_login";

	private final Activity activity;

	private final AuthInfo authInfo;

	private WeiboAuthListener authListener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		authListener = listener;
		Intent intent = new Intent();
		intent.setClassName(WEIBO_PACKAGE, WEIBO_SSO_ACTIVITY);
		intent.putExtra("appKey", authInfo.getAppKey());
		intent.putExtra("redirectUri", authInfo.getRedirectUrl());
		intent.putExtra("scope", authInfo.getScope());
		intent.putExtra("packagename", authInfo.getPackageName());
		try {
			activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
		} catch (ActivityNotFoundException e) {
			// Without the Weibo app this stub reports an exception, whereas the SDK's authorize
			// falls back to signing in on a web page.
			listener.onWeiboException(new WeiboException("Weibo is not installed"));
		}
	}

	/** The listener of the sign-in in progress, or null. */
	public WeiboAuthListener getAuthListener() {
		return authListener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || authListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				authListener.onWeiboException(new WeiboException("Weibo returned no data"));
				return;
			}
			String error = data.getStringExtra("error");
			if (error == null) {
				error = data.getStringExtra("error_type");
			}
			if (error != null) {
				if ("access_denied".equals(error) || "OAuthAccessDeniedException".equals(error)) {
					authListener.onCancel();
				} else {
					String description = data.getStringExtra("error_description");
					authListener.onWeiboException(new WeiboException(
							description == null ? error : error + ":" + description));
				}
				return;
			}
			Bundle values = data.getExtras();
			Log.d(TAG, "Login Success! uid " + (values == null ? null : values.get("uid")));
			authListener.onComplete(values == null ? new Bundle() : values);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			authListener.onCancel();
		}
	}
}
