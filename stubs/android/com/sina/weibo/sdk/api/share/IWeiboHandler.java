/*
 * Stand-in for the Weibo SDK's IWeiboHandler (Weibo is not available here).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	/** Receives Weibo's answer to a share. */
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
