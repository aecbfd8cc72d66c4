/*
 * Stand-in for the Weibo SDK's BaseResponse (Weibo is not available here): Weibo's answer to a
 * share, read from the intent it sends back.
 */
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.constant.WBConstants;

public class BaseResponse {

	/** One of WBConstants.ErrorCode. */
	public int errCode;

	public String errMsg;

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(WBConstants.Response.ERRCODE);
		errMsg = bundle.getString(WBConstants.Response.ERRMSG);
	}
}
