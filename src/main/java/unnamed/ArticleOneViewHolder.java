/*
 * Caches the views of a one-image article row for cheap rebinding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleOneViewHolder {
	public TextView title;
	public TextView commentCount;
	public TextView publishTime;
	public ImageView image;
}
