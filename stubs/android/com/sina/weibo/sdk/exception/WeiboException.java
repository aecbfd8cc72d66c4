/*
 * Stand-in for the Weibo SDK's WeiboException (Weibo is not available here).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException() {
		super();
	}

	public WeiboException(String message) {
		super(message);
	}
}
