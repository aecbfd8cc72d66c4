/*
 * Receives WeChat callbacks through MainActivity.wxApi, which must exist before this activity
 * starts. An auth response stores its code in LoginActivity.weixinCode, or null when the code is
 * not 0. Every path finishes the activity.
 */
package com.velnenor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.velnenor.activity.LoginActivity;
import com.velnenor.activity.MainActivity;

/**
 * 微信回调页面：授权成功时把code交给LoginActivity（其onResume中继续登录），然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不是微信的回调时直接关闭
		if (!MainActivity.wxApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest callback rather than the one
		// that started the activity.
		setIntent(intent);
		if (!MainActivity.wxApi.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are not handled; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 授权成功时记下code；拒绝或取消时清掉上次的code
		if (resp instanceof SendAuth.Resp) {
			LoginActivity.weixinCode = resp.errCode == 0 ? ((SendAuth.Resp) resp).code : null;
		}
		finish();
	}
}
