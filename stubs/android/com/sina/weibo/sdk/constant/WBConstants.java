/*
 * Stand-in for the Weibo SDK's WBConstants (Weibo is not available here): share result codes and
 * the extra keys of Weibo's share answer.
 */
package com.sina.weibo.sdk.constant;

public class WBConstants {

	private WBConstants() {
	}

	public interface ErrorCode {
		int ERR_OK = 0;
		int ERR_CANCEL = 1;
		int ERR_FAIL = 2;
	}

	/** Extra keys of the intent Weibo sends back after a share. */
	public interface Response {
		String ERRCODE = "_weibo_resp_errcode";
		String ERRMSG = "_weibo_resp_errstr";
	}
}
