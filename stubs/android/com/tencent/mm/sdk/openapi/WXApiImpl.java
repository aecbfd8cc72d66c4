/*
 * Stand-in for the WeChat SDK's IWXAPI implementation (WeChat is not available here). Requests
 * sent are kept as the last request, for whoever plays WeChat's part to
 * read. WeChat's answer comes back as an intent to the app's WXEntryActivity, with the extras
 * EXTRA_COMMAND_TYPE (1 sign-in, 2 message), BaseResp.EXTRA_ERRCODE / EXTRA_ERRSTR and, for a
 * sign-in, SendAuth.Resp.EXTRA_CODE / EXTRA_STATE; handleIntent turns it into onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXApiImpl implements IWXAPI {

	/** Extra key of WeChat's answer intent: the command type answered. */
	public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";

	private static final String TAG = "MicroMsg.SDK";

	private final Context context;

	private String appId;

	private BaseReq lastReq;

	WXApiImpl(Context context, String appId) {
		this.context = context.getApplicationContext();
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		Log.d(TAG, "registerApp " + appId + " for " + context.getPackageName());
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// This always returns true, opens nothing and skips the request's checkArgs, whereas the
		// WeChat SDK hands the request to the WeChat app and returns false when the check fails or
		// it cannot send.
		lastReq = req;
		Log.d(TAG, "sendReq type " + req.getType() + " from " + appId);
		return true;
	}

	/** The last request sent, or null. */
	public BaseReq getLastReq() {
		return lastReq;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || intent.getExtras() == null) {
			return false;
		}
		Bundle extras = intent.getExtras();
		int type = extras.getInt(EXTRA_COMMAND_TYPE, 0);
		if (type == 0 && extras.containsKey(SendAuth.Resp.EXTRA_CODE)) {
			type = SendAuth.TYPE;
		}
		switch (type) {
		case SendAuth.TYPE:
			handler.onResp(new SendAuth.Resp(extras));
			return true;
		case SendMessageToWX.TYPE:
			handler.onResp(new SendMessageToWX.Resp(extras));
			return true;
		default:
			Log.e(TAG, "handleIntent: no WeChat answer, command type " + type);
			return false;
		}
	}
}
