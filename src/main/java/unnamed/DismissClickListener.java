/*
 * Closes the share popup it was given whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SharePopupWindow popup;

	DismissClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
