/*
 * Click listener for the reminder settings popup's cancel button; a click dismisses that popup.
 */
package unnamed;

import android.view.View;

class DismissRemindSetListener implements View.OnClickListener {
    final RemindSetPopup popup;
    DismissRemindSetListener(RemindSetPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
