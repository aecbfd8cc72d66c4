/*
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (Weibo is not available here).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

	/** Identifies the request. */
	public String transaction;

	public WeiboMultiMessage multiMessage;
}
