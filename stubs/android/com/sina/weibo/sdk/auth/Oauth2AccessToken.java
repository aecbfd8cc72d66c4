/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (Weibo is not available here): the token Weibo's
 * sign-in answer carries, parsed from its bundle.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	public static final String KEY_UID = "uid";
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String KEY_EXPIRES_IN = "expires_in";
	public static final String KEY_PHONE_NUM = "phone_num";

	private String uid = "";

	private String token = "";

	/** Expiry as a wall-clock time in milliseconds; 0 when unknown. */
	private long expiresTime;

	private String phoneNum = "";

	public Oauth2AccessToken() {
	}

	/**
	 * Reads access_token, expires_in (seconds from now), uid and phone_num; null for a null
	 * bundle.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(getString(bundle, KEY_UID));
		accessToken.setToken(getString(bundle, KEY_ACCESS_TOKEN));
		accessToken.setExpiresIn(getString(bundle, KEY_EXPIRES_IN));
		accessToken.setPhoneNum(getString(bundle, KEY_PHONE_NUM));
		return accessToken;
	}

	private static String getString(Bundle bundle, String key) {
		Object value = bundle.get(key);
		return value == null ? "" : value.toString();
	}

	/** True with a token that has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** Sets the expiry from a number of seconds from now; empty, "0" or not a number leaves it. */
	public void setExpiresIn(String expiresIn) {
		if (TextUtils.isEmpty(expiresIn) || "0".equals(expiresIn)) {
			return;
		}
		try {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L);
		} catch (NumberFormatException e) {
			// not a number of seconds: the expiry stays unknown
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	@Override
	public String toString() {
		return "uid: " + uid + ", access_token: " + token + ", phone_num: " + phoneNum
				+ ", expires_in: " + expiresTime;
	}
}
