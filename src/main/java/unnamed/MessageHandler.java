/*
 * Handles only message 0. It wraps the fragment's contents list in a new ArticleListAdapter,
 * attaches it and calls loadContents, so the adapter exists before any load-more task notifies it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final ContentListFragment fragment;

	MessageHandler(ContentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter = new ArticleListAdapter(
					fragment.contents, fragment.activity);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.loadContents();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
