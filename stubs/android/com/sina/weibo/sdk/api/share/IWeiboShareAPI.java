/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (Weibo is not available here): the app's handle to
 * Weibo sharing.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

	boolean registerApp();

	/** Turns the intent Weibo sent back into onResponse; false when it holds no answer. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	/** Sends a share to Weibo; false when Weibo would refuse it as filled in. */
	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
			String token, WeiboAuthListener listener);
}
