/*
 * Closes the share popup when a touch lifts above pop_layout's top edge; consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velnenor.R;

class OutsideTouchListener implements View.OnTouchListener {

	final SharePopupWindow popup;

	OutsideTouchListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.popupView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// With the panel top at 600 and a lift at y 300 the popup closes; at y 700 it stays.
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}

}
