/*
 * Passes each click, with its view, to btnClick of the RemindActivity given at construction.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.RemindActivity;

public class RemindSetClickListener implements View.OnClickListener {

	final RemindActivity activity;
	
	public RemindSetClickListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.btnClick(v);
	}

}
