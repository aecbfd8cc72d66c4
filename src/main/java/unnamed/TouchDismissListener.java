/*
 * Touch listener on RemindSetPopup's root view that dismisses the popup when a touch lifts above
 * pop_layout's top edge. For example, with a top of 600, lifting at y 300 dismisses the popup.
 * Every event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velnenor.R;

class TouchDismissListener implements View.OnTouchListener {
    final RemindSetPopup popup;
    TouchDismissListener(RemindSetPopup popup) {
        this.popup = popup;
    }

    // dismisses the popup when a touch ends above the popup layout
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = popup.rootView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popup.dismiss();
            }
        }
        return true;
    }
}
