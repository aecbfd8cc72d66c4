/*
 * Handles the result of a JPush alias request. Code 0 is logged, 6002 (logged as a timeout)
 * schedules a retry when a network is up, and any other code is logged as an error. The retry goes
 * through AliasTagHandler, which reuses this callback, so timeouts repeat each minute.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AdapterAliasCallback implements TagAliasCallback {

    private static final String TAG = "JPush";

    private static final int MSG_SET_ALIAS = 1001;

    final RecommendAdapter adapter;
    
    AdapterAliasCallback(RecommendAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
        case 0:
            Log.i(TAG, "Set tag and alias success");
            break;
            
        case 6002:
            Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
            if (CommonUtils.isNetworkConnected(adapter.activity.getApplicationContext())) {
                // 1000 * 60 is 60,000 ms. The alias rides in the message object so the handler can
                // resend it unchanged.
                adapter.handler.sendMessageDelayed(adapter.handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
            } else {
                Log.i(TAG, "No network");
            }
            break;
            
        default:
            Log.e(TAG, "Failed with errorCode = " + code);
        }
    }
}
