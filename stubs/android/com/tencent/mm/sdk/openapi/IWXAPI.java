/*
 * Stand-in for the WeChat SDK's IWXAPI (WeChat is not available here): the app's handle to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Sends a request to WeChat; false when WeChat would refuse it as filled in. */
	boolean sendReq(BaseReq req);

	/** Turns the intent WeChat sent back into the handler's onResp; false when it holds no answer. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
