/*
 * Turns queued messages into JPush calls on the thread that owns this handler. MSG_SET_ALIAS sends
 * the message's alias with null tags and the adapter's alias callback. MSG_SET_TAGS sends its tag
 * set with a null alias and the tags callback. Other codes are only logged. Both callbacks re-post
 * their message on a timeout, which loops back here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasTagHandler extends Handler {

    private static final String TAG = "JPush";

    private static final int MSG_SET_ALIAS = 1001;

    private static final int MSG_SET_TAGS = 1002;

    final RecommendAdapter adapter;
    
    AliasTagHandler(RecommendAdapter adapter){
        // With no Looper given, the handler binds to the Looper of the thread that builds the
        // adapter, so that thread must have one.
        super();
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SET_ALIAS:
                Log.d(TAG, "Set alias in handler.");
                JPushInterface.setAliasAndTags(adapter.activity.getApplicationContext(), (String) msg.obj, null,
                        adapter.aliasCallback);
                break;

            case MSG_SET_TAGS:
                Log.d(TAG, "Set tags in handler.");
                JPushInterface.setAliasAndTags(adapter.activity.getApplicationContext(), null, (Set<String>) msg.obj,
                        adapter.tagsCallback);
                break;

            default:
                Log.i(TAG, "Unhandled msg - " + msg.what);
        }
    }
}
