/*
 * Click listener on the settings popup's time option that opens RemindSetTimeActivity from the
 * reminder activity through an explicit intent. The click does not dismiss the settings popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velnenor.activity.RemindActivity;
import com.velnenor.activity.RemindSetTimeActivity;

class OpenSetTimeListener implements View.OnClickListener {
    final RemindSetPopup popup;
    final RemindActivity activity;
    OpenSetTimeListener(RemindSetPopup popup, RemindActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent it = new Intent();
        it.setClass(activity, RemindSetTimeActivity.class);
        activity.startActivity(it);
    }
}
