/*
 * Caches the title, comment count, publish time and three image views of a three-image article
 * row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleTwoViewHolder {
    public TextView title;
    public TextView commentCount;
    public TextView publishTime;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
}
