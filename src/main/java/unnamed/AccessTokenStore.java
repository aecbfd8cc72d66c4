/*
 * Persists a Weibo access token in a private SharedPreferences file and reads it back into a new
 * Oauth2AccessToken. save and readAccessToken share the file name and keys, so changing either one
 * stops earlier tokens from being read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** ClassName  : unnamed/AccessTokenStore<p> Description    : 微博Token保存在SharedPreferences中<p> */
public class AccessTokenStore {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";

	/**
	 * 保存Token，空Token不保存
	 */
	public static void save(Context context, Oauth2AccessToken token) {
		if (token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// The value stored is the token's expires time, under the key named expires_in.
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}

	/**
	 * 读取保存的Token，未保存时各值为空
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		// Always returns a new object; with nothing saved, uid and token are empty and the expiry
		// is 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		token.setUid(pref.getString(KEY_UID, ""));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
		return token;
	}
}
