/*
 * Routes the splash screen. Message 0 opens MainActivity and finishes the loading screen; it is
 * sent for no network, no update, a skipped update or a failed download. Message 1 shows the
 * update dialog, and other codes are ignored. The activity is held weakly, and messages are
 * dropped once it has been collected.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velnenor.activity.LoadingActivity;
import com.velnenor.activity.MainActivity;

import java.lang.ref.WeakReference;

/** ClassName  : unnamed/LoadingHandler<p> Description    : 进入主界面或显示更新对话框<p> */
public class LoadingHandler extends Handler {

	WeakReference<LoadingActivity> activityRef;

	public LoadingHandler(LoadingActivity activity) {
		activityRef = new WeakReference<LoadingActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final LoadingActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			LoadingActivity.showUpdateDialogOf(activity);
			break;
		}
	}
}
