/*
 * Runs result messages for SettingActivity on the handler's thread, keyed by msg.what. Code 0
 * clears the cache and refreshes the size label, 1 reports a network failure, 2 opens the update
 * dialog, 3 says the app is current, and 4 shows msg.obj as text. UpdateCheckRunnable sends codes
 * 1 to 4. The activity is held only weakly, so a message that arrives after it has been collected
 * is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.SettingActivity;

import java.lang.ref.WeakReference;

public class SettingHandler extends Handler {
	// WeakReference to the outer class's instance.
	WeakReference<SettingActivity> activityRef;

	public SettingHandler(SettingActivity activity) {
		activityRef = new WeakReference<SettingActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SettingActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			// The cache is cleared before its size is read, so the label shows the size after
			// clearing.
			DataCleanManager.clearAllCache(activity);
			CustomToast
					.makeTextWithIcon(activity.getApplication().getBaseContext(),
							R.string.setting_clear_ok, R.drawable.zz_allpage_info_ok, Toast.LENGTH_SHORT)
					.show();
			try {
				// If getTotalCacheSize throws, the failure is logged and the label keeps its old
				// text.
				activity.cacheSizeTextView.setText(DataCleanManager
						.getTotalCacheSize(activity));
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
			break;
		case 1:
			CustomToast.makeText(activity.getApplication().getBaseContext(),
					R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			SettingActivity.showUpdateDialogFor(activity);

			break;
		case 3:
			CustomToast.makeText(activity.getApplication().getBaseContext(),
					R.string.setting_is_new, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// msg.obj must be a CharSequence; UpdateCheckRunnable puts either the server's
			// description or the server-error string there.
			CustomToast.makeText(activity.getApplication().getBaseContext(),
					(CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
