/*
 * On click, shares the popup's article to QQ Zone via shareToQzone.
 */
package unnamed;

import android.view.View;

class QqSpaceClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	QqSpaceClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.shareToQzone();
	}

}
