/*
 * Shows a short toast with the given message. It first cancels any toast held in the shared
 * LoginInfoNotifier.toast field, so a new message replaces the old one instead of queuing behind
 * it.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;
    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        if (LoginInfoNotifier.toast != null) {
            LoginInfoNotifier.toast.cancel();
            LoginInfoNotifier.toast = null;// 清零

        }
        LoginInfoNotifier.toast = Toast.makeText(activity,
                message,
                Toast.LENGTH_SHORT);
        LoginInfoNotifier.toast.show();
    }
}
