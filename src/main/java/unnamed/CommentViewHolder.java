/*
 * Caches a comment row's views. zanLayout and commentLayout are the like and reply tap targets,
 * and each carries the row position as its tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.view.CircleImageView;

class CommentViewHolder {
	public TextView nickName;
	public CircleImageView userPhoto;
	public TextView zanCount;
	public ImageView zanFlag;
	public ImageView commentImage;
	public TextView commentTime;
	public TextView commentText;
	public LinearLayout zanLayout;
	public LinearLayout commentLayout;
}
