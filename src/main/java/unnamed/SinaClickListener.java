package unnamed;

import android.view.View;

/**
 * Opens the Sina share screen through the popup.
 */
class SinaClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	SinaClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.shareToSina();
	}

}
