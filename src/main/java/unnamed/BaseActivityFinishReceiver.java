/*
 * Finishes the BaseActivity it was built with on every broadcast it receives. The intent is
 * ignored, so the filter it is registered with alone decides which broadcasts close the screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.activity.BaseActivity;

public class BaseActivityFinishReceiver extends BroadcastReceiver{

	final BaseActivity activity;

	public BaseActivityFinishReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
