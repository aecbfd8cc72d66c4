/*
 * Holds the selection-mark button of one sound row, reused through the row view's tag.
 */
package unnamed;

import android.widget.Button;

class MusicItemHolder {
	public Button chooseButton;
}
