/*
 * Holds the selection-mark button of one lead-time row, reused through the row view's tag.
 */
package unnamed;

import android.widget.Button;

class TimeItemHolder {
	public Button chooseButton;
}
