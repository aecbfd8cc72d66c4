/*
 * Sends message 0 to the fragment's handler from a background thread after a 1 ms pause. An
 * interrupted sleep is only logged.
 */
package unnamed;

import android.util.Log;

class ItemListStarter implements Runnable {
	final ItemListFragment owner;

	ItemListStarter(ItemListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			Log.e(this.getClass().getSimpleName(), "error : ", e);
		}
		owner.handler.obtainMessage(0).sendToTarget();
	}
}
