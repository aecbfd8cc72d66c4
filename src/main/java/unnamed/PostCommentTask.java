/*
 * Sends the text in ArticleActivity's comment box as a new comment or as a reply, then refreshes
 * the thread. doInBackground builds an addComment request from the content id, the typed text, the
 * current user's id and the activity's reply target. onPostExecute first dismisses the activity's
 * progress dialog, then either toasts the failure or resets the input, raises the follow-up count
 * and restarts comment loading. activity.progressDialog must be set by the time this task
 * finishes, since it is dismissed on every outcome.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.bean.CommentBean;

/**
 * ClassName : unnamed/PostCommentTask<p>
 * Description   : 发表评论（或回复replyCommentId所指的评论），成功后从头重新加载评论
 * <p/>
 */
public class PostCommentTask extends AsyncTask<Void, Void, String> {

	final ArticleActivity activity;
	private Context context;

	public PostCommentTask(ArticleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String postComment(Void... params) {

		String result = null;
		try {
			CommentBean bean = new CommentBean();
			bean.setApplication("addComment");
			bean.setVersion("1.0.0");
			bean.setClientFlag("1");
			bean.setClientVersion(CommonUtils.getVersionName(context.getApplicationContext()));
			bean.setContentId(ArticleActivity.getContentBean(activity).getContentId());
			bean.setCommentTxt(activity.commentEditText.getText().toString());
			// With no user logged in, this call throws; the catch below logs it, and the null
			// result ends in the server-error toast.
			bean.setUserId(CommonUtils.getCurrentUser(context.getApplicationContext()).getUserId());
			// 回复的评论id，为空时是新评论
			bean.setPcommentId(ArticleActivity.getReplyCommentId(activity));

			Gson gson = new Gson();
			String jsonStr = gson.toJson(bean);
			Log.d(getClass().toString(), jsonStr);
			result = HttpWrapper.post(AppConfig.addCommentUrl, jsonStr);

		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "error : ", ex);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	protected void showResult(String result) {
		activity.progressDialog.dismiss();// 关闭进度框

		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			CommentBean bean = gson.fromJson(result, CommentBean.class);
			if (bean != null && "0".equals(bean.getCode())) {
				// 清空输入框和回复对象
				activity.commentEditText.setText("");
				ArticleActivity.setReplyCommentId(activity, null);
				activity.commentEditText.setHint("");
				// 跟贴数加一
				int userCount = ArticleActivity.setUserCount(activity, ArticleActivity.getUserCount(activity) + 1);
				activity.userCountTextView.setText(userCount + "跟贴");
				// 从头重新加载评论
				ArticleActivity.getComments(activity).clear();
				activity.getCommentAdapter().notifyDataSetChanged();
				new CommentLoadTask(activity).execute();
			} else if (bean != null) {
				CustomToast.makeText(activity.getApplication().getBaseContext(), bean.getDesc(), Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return postComment(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
