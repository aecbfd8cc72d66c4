/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI implementation (Weibo is not available here). A
 * share Weibo would accept is kept as the last request, with the sign-in listener that receives
 * the token if Weibo asks the user to sign in. Weibo's answer comes back as a new intent to the
 * sharing activity (action com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY, which that activity
 * declares in the manifest), with the extras WBConstants.Response.ERRCODE (a WBConstants.ErrorCode)
 * and WBConstants.Response.ERRMSG; handleWeiboResponse turns it into onResponse.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareAPIImpl implements IWeiboShareAPI {

	private static final String TAG = "WeiboShareAPIImpl";

	private static SendMultiMessageToWeiboRequest lastRequest;

	private static WeiboAuthListener lastAuthListener;

	private final Context context;

	private final String appKey;

	WeiboShareAPIImpl(Context context, String appKey) {
		this.context = context.getApplicationContext();
		this.appKey = appKey;
	}

	@Override
	public boolean registerApp() {
		Log.d(TAG, "registerApp " + appKey + " for " + context.getPackageName());
		return true;
	}

	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || handler == null) {
			return false;
		}
		Bundle extras = intent.getExtras();
		if (extras == null || !extras.containsKey(WBConstants.Response.ERRCODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.fromBundle(extras);
		handler.onResponse(response);
		return true;
	}

	@Override
	public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
			AuthInfo authInfo, String token, WeiboAuthListener listener) {
		if (request == null || request.multiMessage == null || !request.multiMessage.checkArgs()) {
			Log.e(TAG, "sendRequest checkArgs fail");
			return false;
		}
		// Nothing is sent anywhere: an accepted request is only kept in these static fields,
		// whereas the Weibo SDK opens the Weibo app or its web share page to post it.
		lastRequest = request;
		lastAuthListener = listener;
		Log.d(TAG, "sendRequest " + request.transaction + " signed in " + (token != null && token.length() > 0));
		return true;
	}

	/** The last share Weibo accepted, or null. */
	public static SendMultiMessageToWeiboRequest getLastRequest() {
		return lastRequest;
	}

	/** The sign-in listener given with the last share, or null. */
	public static WeiboAuthListener getLastAuthListener() {
		return lastAuthListener;
	}
}
