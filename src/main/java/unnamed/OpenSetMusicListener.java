/*
 * Click listener on the settings popup's music option that opens RemindSetMusicActivity from the
 * reminder activity through an explicit intent. The click does not dismiss the settings popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velnenor.activity.RemindActivity;
import com.velnenor.activity.RemindSetMusicActivity;

class OpenSetMusicListener implements View.OnClickListener {
    final RemindSetPopup popup;
    final RemindActivity activity;
    OpenSetMusicListener(RemindSetPopup popup, RemindActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent it = new Intent();
        it.setClass(activity, RemindSetMusicActivity.class);
        activity.startActivity(it);
    }
}
