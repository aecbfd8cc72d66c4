/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat is not available here).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored here, whereas the WeChat SDK uses it to decide whether to
		// verify the WeChat app's signature.
		return new WXApiImpl(context, appId);
	}
}
