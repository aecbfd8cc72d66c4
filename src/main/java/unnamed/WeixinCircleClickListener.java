/*
 * Clicks share to the WeChat Timeline: shareToWeixin gets flag 1, which selects the timeline
 * scene.
 */
package unnamed;

import android.view.View;

class WeixinCircleClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	WeixinCircleClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.shareToWeixin(1);
	}

}
