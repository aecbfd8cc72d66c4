/*
 * Stand-in for the Weibo SDK's User model (Weibo is not available here): a Weibo user read from
 * the users/show JSON.
 */
package com.sina.weibo.sdk.openapi.models;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	/** Display name. */
	public String name;

	/** "m" male, "f" female, "n" unknown. */
	public String gender;

	/** Large avatar URL. */
	public String avatar_hd;

	/** Parses users/show JSON; null when it is not a JSON object. */
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			user.name = json.optString("name", "");
			user.gender = json.optString("gender", "");
			user.avatar_hd = json.optString("avatar_hd", "");
			return user;
		} catch (JSONException e) {
			Log.e("User", "parse", e);
			return null;
		}
	}
}
