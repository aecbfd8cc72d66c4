/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (Weibo is not available here): the message of a
 * Weibo share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public WebpageObject mediaObject;

	public boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs();
	}
}
