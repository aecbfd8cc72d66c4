/*
 * Click listener for the reminder list popup's close icon; a click dismisses that popup.
 */
package unnamed;

import android.view.View;

class DismissRemindAlarmListener implements View.OnClickListener {
    final RemindAlarmPopup popup;
    DismissRemindAlarmListener(RemindAlarmPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
