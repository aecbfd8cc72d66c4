/*
 * Makes no choice of its own. The activity from construction receives every tap in btnClick, the
 * same method the other MainActivity listeners call.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.MainActivity;

/**
 * Forwards the click and its view unchanged to MainActivity.btnClick.
 */
public class ShareButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShareButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.btnClick(view);
    }
}
