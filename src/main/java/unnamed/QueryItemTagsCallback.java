/*
 * Receives the push library's answer to a tag change made from QueryItemAdapter. It reaches the
 * adapter's activity for the network check and the adapter's handler for the retry; the alias
 * argument is never used.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Logs push tag results. On code 6002 it retries through the handler if the network is up.
 */
class QueryItemTagsCallback implements TagAliasCallback {

	QueryItemTagsCallback(QueryItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final QueryItemAdapter adapter;

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			Log.i("JPush", "Set tag and alias success");
			break;

		case 6002:
			Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
			if (CommonUtils.isNetworkConnected(adapter.activity.getApplicationContext())) {
				// The delay is 1000 * 60 = 60000 ms, and the retry resends the same tag set as
				// message 1002.
				adapter.handler.sendMessageDelayed(
						adapter.handler.obtainMessage(1002, tags), 1000 * 60);
			} else {
				Log.i("JPush", "No network");
			}
			break;

		default:
			// Any code other than 0 and 6002 is logged as an error and not retried.
			Log.e("JPush", "Failed with errorCode = " + code);
		}

	}

}
