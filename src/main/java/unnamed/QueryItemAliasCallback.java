/*
 * Handles a JPush alias result for QueryItemAdapter. Code 0 is logged, 6002 (logged as a timeout)
 * schedules a retry when a network is up, and any other code is logged as an error.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class QueryItemAliasCallback implements TagAliasCallback {
    QueryItemAliasCallback(QueryItemAdapter owner) {
        this.owner = owner;
    }

    final QueryItemAdapter owner;

@Override
public void gotResult(int code, String alias, Set<String> tags) {
	switch (code) {
        case 0:
            Log.i("JPush", "Set tag and alias success");
            break;
        case 6002:
            Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
            if (CommonUtils.isNetworkConnected(owner.activity
                    .getApplicationContext())) {
                // 1001 is the alias message code that AliasTagHandler also uses. The alias rides
                // in the message and is resent after 60,000 ms.
                owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1001, alias),
                        1000 * 60);
            } else {
                Log.i("JPush", "No network");
            }
            break;
        default:
            Log.e("JPush", "Failed with errorCode = " + code);
    }
}
}
