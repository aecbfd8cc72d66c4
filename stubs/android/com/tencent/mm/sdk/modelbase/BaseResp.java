/*
 * Stand-in for the WeChat SDK's BaseResp (WeChat is not available here): WeChat's answer to a
 * request, read from the intent WeChat sends back to the app's WXEntryActivity.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	/** Extra keys of WeChat's answer intent. */
	public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";

	/** 0 when the user agreed; -2 cancelled, -4 denied. */
	public int errCode;

	public String errStr;

	/** The command type (1 sign-in, 2 message to WeChat). */
	public abstract int getType();

	/** Reads the common part of WeChat's answer. */
	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(EXTRA_ERRCODE, 0);
		errStr = bundle.getString(EXTRA_ERRSTR);
	}
}
