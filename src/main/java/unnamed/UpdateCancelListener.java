/*
 * Answers a dialog button click by sending a message with what 999 to SettingActivity's
 * settingHandler, which processes it on the handler's thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.velnenor.activity.SettingActivity;

public class UpdateCancelListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;
	
	public UpdateCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 999;
		activity.settingHandler.sendMessage(msg);
	}

}
