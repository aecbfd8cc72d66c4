/*
 * Handles messages on its looper's thread and calls JPush to register either an alias or a tag
 * set, using the callbacks stored on the owning QueryItemAdapter. Code 1001 carries an alias
 * String in obj, and 1002 carries a Set<String> of tags. Any other code is only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class TagAliasHandler extends Handler {

    TagAliasHandler(QueryItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    final QueryItemAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1001:
            Log.d("JPush", "Set alias in handler.");
            JPushInterface.setAliasAndTags(adapter.activity.getApplicationContext(), (String) msg.obj, null,
            		adapter.aliasCallback);
            break;

        case 1002:
            Log.d("JPush", "Set tags in handler.");
            JPushInterface.setAliasAndTags(adapter.activity.getApplicationContext(), null, (Set<String>) msg.obj,
            		adapter.tagCallback);
            break;

        default:
            Log.i("JPush", "Unhandled msg - " + msg.what);
        }
    }
}
