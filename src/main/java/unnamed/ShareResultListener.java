/*
 * Reports the outcome of a share through LoginInfoNotifier. It shows a fixed success message on
 * completion and the error text with type "e" on failure; cancelling shows nothing.
 */
package unnamed;

import android.app.Activity;

public class ShareResultListener implements QQUiListener {

	final Activity activity;

	public ShareResultListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		LoginInfoNotifier.showMessage(activity, "分享成功！");
	}

	@Override
	public void onError(QQUiError e) {
		LoginInfoNotifier.showTypedMessage(activity,
				"onError: " + e.errorMessage, "e");
	}

}
