/*
 * Holder of three text views and two image views for one list row, with no behaviour of its own.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ContentItemHolder {
    public TextView remindView;
    public TextView platformView;
    public TextView contentView;
    public ImageView imageView;
    public ImageView iconView;
}
