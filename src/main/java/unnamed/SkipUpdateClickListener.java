/*
 * Skip button of the update dialog: sends message 0 to loadingHandler, so LoadingHandler opens
 * MainActivity without downloading anything.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.velnenor.activity.LoadingActivity;

/** ClassName  : unnamed/SkipUpdateClickListener<p> Description    : 跳过更新<p> */
public class SkipUpdateClickListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	public SkipUpdateClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	// 跳过更新直接登录
	public void onClick(DialogInterface dialog, int which) {

		Message msg   = new Message();
		msg.what = 0;//正常登录
		activity.loadingHandler.sendMessage(msg);
	}
}
