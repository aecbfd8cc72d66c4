/*
 * Stand-in for the Weibo SDK's Utility (Weibo is not available here).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	private Utility() {
	}

	/** A new unique identifier, 32 hex digits. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
