package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ContentItemHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public ImageView imageView;
    public ImageView iconView;
}
