/*
 * Waits one millisecond on its own thread, then posts message 0 to the fragment's handler. An
 * interrupt is only logged, and the message is still sent.
 */
package unnamed;

import android.util.Log;

class DelayedLoadRunnable implements Runnable {
	final ContentListFragment fragment;

	DelayedLoadRunnable(ContentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1l);
		} catch (InterruptedException e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		fragment.handler.obtainMessage(0).sendToTarget();
	}
}
