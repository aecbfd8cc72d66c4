/*
 * Clicks share to a WeChat chat: shareToWeixin gets flag 0, which selects the session scene.
 */
package unnamed;

import android.view.View;

class WeixinFriendsClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	WeixinFriendsClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.shareToWeixin(0);
	}

}
