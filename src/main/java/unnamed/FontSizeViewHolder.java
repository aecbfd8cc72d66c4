/*
 * Caches a font size row's marker button so rebinding can toggle its visibility.
 */
package unnamed;

import android.widget.Button;

class FontSizeViewHolder {
    public Button chooseButton;
}
