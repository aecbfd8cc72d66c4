/*
 * Handles taps on the auto-start popup's reminder row. Each click restyles the popup's icon and
 * text, inverts its remindEnabled flag and saves the new value under "isRemindAutoStart" through
 * the editor that AutoStartPopup created.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.velnenor.R;

class ToggleAutoStartListener implements View.OnClickListener {
    final AutoStartPopup popup;
    final Activity activity;
    final SharedPreferences.Editor prefsEditor;
    ToggleAutoStartListener(AutoStartPopup popup, Activity activity,
            SharedPreferences.Editor prefsEditor) {
        this.popup = popup;
        this.activity = activity;
        this.prefsEditor = prefsEditor;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // The style is picked from the value before the flip: true gives the open icon and black
        // text.
        if (popup.remindEnabled) {
            popup.remindImage.setImageResource(R.drawable.zz_remindpage_open_icon);
            popup.remindText.setTextColor(activity.getResources().getColor(R.color.text_black));

        } else {
            popup.remindImage.setImageResource(R.drawable.zz_remindpage_close_icon);
            popup.remindText.setTextColor(activity.getResources().getColor(R.color.text_gray));

        }

        popup.remindEnabled = !popup.remindEnabled;

        prefsEditor.putBoolean("isRemindAutoStart", popup.remindEnabled);
        prefsEditor.commit();

    }
}
