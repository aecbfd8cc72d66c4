/*
 * Click listener for one of the auto-start popup's options; a click only dismisses the popup it
 * was given.
 */
package unnamed;

import android.view.View;

class DismissAutoStartListener implements View.OnClickListener {
    final AutoStartPopup popup;
    DismissAutoStartListener(AutoStartPopup mAutoStartPopupWindow) {
        popup = mAutoStartPopupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
