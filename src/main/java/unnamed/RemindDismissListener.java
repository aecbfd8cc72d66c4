/*
 * Closes RemindActivity's remindPopup on any click. The switch on the view id has only a default
 * branch, so every view behaves the same way.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.RemindActivity;

public class RemindDismissListener implements View.OnClickListener {

	final RemindActivity activity;
	
	public RemindDismissListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remindPopup.dismiss();
		switch (v.getId()) {

		default:
			break;
		}
	}

}
