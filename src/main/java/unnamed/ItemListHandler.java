/*
 * For message 0, attaches a fresh adapter over the fragment's current items and starts a new item
 * query. Other message codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ItemListHandler extends Handler {
	final ItemListFragment fragment;

	ItemListHandler(ItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter = new QueryItemAdapter(fragment.activity, fragment.items);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.loadItems();
			break;
		}
		super.handleMessage(msg);
	}
}
