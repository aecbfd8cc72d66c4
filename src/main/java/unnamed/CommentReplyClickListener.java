/*
 * On a tap, records the row's position in the adapter and sets the commentEditText hint to reply
 * to that commenter. It then passes the comment id to ArticleActivity.updateReplyCommentId and
 * focuses the box with the soft keyboard. The adapter's activity must be an ArticleActivity whose
 * layout holds commentEditText.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.bean.CommentBean;

class CommentReplyClickListener implements View.OnClickListener {
	public CommentReplyClickListener(CommentListAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	final CommentListAdapter adapter;
	int position;

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		EditText commentEditText = (EditText) adapter.activity.findViewById(R.id.commentEditText);
		commentEditText.setHint("回复" + adapter.comments.get(position).getUserNickName() + "：");
		((ArticleActivity)adapter.activity).updateReplyCommentId(adapter.comments.get(position).getCommentId());
		CommonUtils.showSoftInputDelayed(commentEditText);
		commentEditText.requestFocus();
	}
}
