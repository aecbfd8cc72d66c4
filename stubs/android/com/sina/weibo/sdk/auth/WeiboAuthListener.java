/*
 * Stand-in for the Weibo SDK's WeiboAuthListener (Weibo is not available here): the result of a
 * Weibo sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** Weibo's answer: access_token, expires_in, uid and so on. */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
