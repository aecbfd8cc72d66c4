/*
 * Toggles the like state of the tapped comment in place. isZan "1" becomes "0" and the count drops
 * by one; any other value becomes "1" and the count rises by one. The count must be a decimal
 * integer string, or parseInt throws. The listener then refreshes the activity's comment adapter
 * and sends the new state with ZanCommentTask.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.ArticleActivity;

class CommentZanClickListener implements View.OnClickListener {
	public CommentZanClickListener(CommentListAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	final CommentListAdapter adapter;
	int position;

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;

		if("1".equals(adapter.comments.get(position).getIsZan())){
			adapter.comments.get(position).setIsZan("0");
			adapter.comments.get(position).setpCount(Integer.parseInt(adapter.comments.get(position).getpCount()) - 1 + "");
		}else{
			adapter.comments.get(position).setIsZan("1");
			adapter.comments.get(position).setpCount(Integer.parseInt(adapter.comments.get(position).getpCount()) + 1 + "");
		}
		((ArticleActivity)adapter.activity).getCommentAdapter().notifyDataSetChanged();
		new ZanCommentTask(adapter,adapter.activity).execute(adapter.comments.get(position));
	}
}
