/*
 * Stand-in for an analytics SDK's session and page calls (the analytics service is not available
 * here): the calls are only logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AnalyticsHelper {

	private static final String TAG = "AnalyticsHelper";

	private AnalyticsHelper() {
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(Context context) {
		Log.d(TAG, "onPageStart " + context.getClass().getSimpleName());
	}

	public static void onPageEnd(Context context) {
		Log.d(TAG, "onPageEnd " + context.getClass().getSimpleName());
	}
}
