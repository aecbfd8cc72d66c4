/*
 * Forwards every click on the views it is attached to straight to RemindActivity.btnClick, passing
 * along the clicked view.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.RemindActivity;

public class RemindButtonClickListener implements View.OnClickListener {

	final RemindActivity activity;
	
	public RemindButtonClickListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.btnClick(v);
	}

}
