/*
 * Finishes the BaseFragmentActivity it was built with on every broadcast it receives. The intent
 * is ignored, so only the filter used when registering decides which broadcasts close that screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.activity.BaseFragmentActivity;

public class BaseFragmentActivityFinishReceiver extends BroadcastReceiver{

	final BaseFragmentActivity activity;

	public BaseFragmentActivityFinishReceiver(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
