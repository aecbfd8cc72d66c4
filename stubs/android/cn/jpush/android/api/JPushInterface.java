/*
 * Stand-in for the JPush Android client's JPushInterface (the push service is not available here).
 * The constants keep the client's action and extra names, so the app's receiver and its manifest
 * filter match what the service broadcasts. The alias and tags set for this device are kept in
 * the app's preferences, as the service keeps them for the device, and the result is reported to
 * the callback on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static final String TAG = "JPush";
	private static final String PREFS = "jpush_interface";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_TAGS = "tags";

	/** Error code of the service when neither an alias nor tags are given. */
	private static final int ERROR_INVALID_SETTINGS = 6001;

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * In this stub, init only logs in debug mode, whereas the JPush client's init starts its push
	 * service and registers the device.
	 */
	public static void init(Context context) {
		if (debugMode) {
			Log.d(TAG, "init " + context.getPackageName());
		}
	}

	/**
	 * A null alias or null tags leave that part unchanged; "" and an empty set clear it. The result
	 * (0, alias, tags) reaches the callback on the main thread.
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		// Apart from both being null, nothing is checked here. The JPush client also rejects
		// aliases and tags with bad characters or over its length limits, using their own error
		// codes, and it sends accepted values to its server instead of keeping them on the device.
		final int code;
		if (alias == null && tags == null) {
			code = ERROR_INVALID_SETTINGS;
		} else {
			SharedPreferences.Editor editor = prefs(context).edit();
			if (alias != null) {
				editor.putString(KEY_ALIAS, alias);
			}
			if (tags != null) {
				editor.putString(KEY_TAGS, new JSONArray(tags).toString());
			}
			editor.commit();
			code = 0;
		}
		if (debugMode) {
			Log.d(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags + " code=" + code);
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(code, alias, tags);
				}
			});
		}
	}

	/** The alias the service holds for this device ("" when none). */
	public static String getAlias(Context context) {
		return prefs(context).getString(KEY_ALIAS, "");
	}

	/** The tags the service holds for this device, in the order they were set. */
	public static Set<String> getTags(Context context) {
		Set<String> tags = new LinkedHashSet<String>();
		try {
			JSONArray array = new JSONArray(prefs(context).getString(KEY_TAGS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				tags.add(array.getString(i));
			}
		} catch (JSONException e) {
			Log.e(TAG, "stored tags unreadable", e);
		}
		return Collections.unmodifiableSet(tags);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
