/*
 * Stand-in for the Weibo SDK's RequestListener (Weibo is not available here): the answer of a
 * Weibo open API call.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	/** The answer's JSON text. */
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
