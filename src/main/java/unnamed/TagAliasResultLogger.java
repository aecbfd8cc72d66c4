/*
 * Logs the result of a push-service setAliasAndTags call under the log tag "MainActivity". Nothing
 * is retried, and the alias and tags arguments are not used.
 */
package unnamed;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.velnenor.activity.MainActivity;

import java.util.Set;

// 极光推送的回调方法
public class TagAliasResultLogger implements TagAliasCallback {
    final MainActivity activity;

    public TagAliasResultLogger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("MainActivity", logs);
                break;

            // A timeout is logged at info level like success; every other non-zero code goes to
            // the error log together with its number.
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("MainActivity", logs);
                break;

            default:
                logs = "Failed with errorCode = " + code;
                Log.e("MainActivity", logs);
        }
    }
}
