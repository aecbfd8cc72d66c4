/*
 * Stand-in for the WeChat SDK's SendAuth (WeChat is not available here): the sign-in request and
 * WeChat's answer carrying the authorisation code.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** Command type of a sign-in. */
	public static final int TYPE = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {

		public String scope;

		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {

		/** Extra keys of WeChat's sign-in answer. */
		public static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
		public static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

		/** The authorisation code the app's server exchanges for a token. */
		public String code;

		public String state;

		public Resp() {
		}

		public Resp(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString(EXTRA_CODE);
			state = bundle.getString(EXTRA_STATE);
		}
	}
}
