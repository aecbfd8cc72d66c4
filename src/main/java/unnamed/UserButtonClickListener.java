/*
 * Holds just the MainActivity passed in. Each tap is routed into btnClick, shared with the sibling
 * listeners, so any per-view choice is made there.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.MainActivity;

/**
 * Forwards the click and its view unchanged to MainActivity.btnClick.
 */
public class UserButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    public UserButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.btnClick(view);
    }
}
