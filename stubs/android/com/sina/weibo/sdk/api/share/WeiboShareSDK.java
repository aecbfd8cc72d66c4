/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (Weibo is not available here).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPIImpl(context, appKey);
	}
}
