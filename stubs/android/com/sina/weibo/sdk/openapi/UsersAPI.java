/*
 * Stand-in for the Weibo SDK's UsersAPI (Weibo's open API is not reachable here). show keeps the
 * request; whoever plays Weibo's part reads getLastUid() and answers through getLastListener()
 * with the user's JSON (onComplete) or an error (onWeiboException).
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

	private static long lastUid;

	private static RequestListener lastListener;

	private final String appKey;

	private final Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	/** Asks for the user with this uid (users/show). */
	public void show(long uid, RequestListener listener) {
		Log.d("UsersAPI", "users/show uid=" + uid + " appKey=" + appKey + " token valid="
				+ (accessToken != null && accessToken.isSessionValid()));
		// No network call is made, whereas the SDK's show requests users/show from Weibo's open
		// API and answers the listener itself.
		lastUid = uid;
		lastListener = listener;
	}

	/** The uid of the last users/show request. */
	public static long getLastUid() {
		return lastUid;
	}

	/** The listener of the last users/show request, or null. */
	public static RequestListener getLastListener() {
		return lastListener;
	}
}
