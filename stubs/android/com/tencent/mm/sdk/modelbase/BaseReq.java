/*
 * Stand-in for the WeChat SDK's BaseReq (WeChat is not available here): a request the app sends
 * to WeChat, or WeChat sends to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** Identifies the request; WeChat echoes it in the response. */
	public String transaction;

	/** The command type (1 sign-in, 2 message to WeChat). */
	public abstract int getType();
}
