/*
 * Holds one list row's image and text views in public fields that callers set and read directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    public ImageView imageView;

    public TextView remindView;

    public TextView platformView;

    public ImageView itemImageView;

    public TextView nameView;

}
