/*
 * On click, shares the popup's article to QQ friends via shareToQq.
 */
package unnamed;

import android.view.View;

class QqFriendsClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	QqFriendsClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.shareToQq();
	}

}
