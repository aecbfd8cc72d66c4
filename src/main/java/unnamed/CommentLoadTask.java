/*
 * Fetches the next page of comments for the article shown in ArticleActivity and appends it to
 * that activity's comment list. doInBackground builds a queryCommentlist request from the
 * activity's content bean and current list size and posts it as JSON. onPostExecute runs on the UI
 * thread and turns the reply into either a toast or new rows, then always resets the loading
 * views. The activity's comment list is the shared state: its size picks the page, and
 * PostCommentTask clears it before starting this task so that loading starts again from the first
 * comment.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.bean.CommentListBean;
import com.velnenor.bean.UserBean;

/**
 * ClassName : unnamed/CommentLoadTask<p>
 * Description   : 加载下一页评论，从已加载的条数开始
 * <p/>
 */
class CommentLoadTask extends AsyncTask<Void, Void, String> {

	// 每页评论条数
	static final int PAGE_SIZE = 10;

	final ArticleActivity activity;

	CommentLoadTask(ArticleActivity activity) {
		this.activity = activity;
	}

	protected String requestComments(Void... params) {

		String result = null;
		try {
			CommentListBean bean = new CommentListBean();
			bean.setApplication("queryCommentlist");
			bean.setVersion("1.0.0");
			bean.setClientFlag("1");
			bean.setClientVersion(CommonUtils.getVersionName(activity.getApplicationContext()));
			bean.setContentId(ArticleActivity.getContentBean(activity).getContentId());
			// beginnum is the number of comments already held and endnum is the fixed PAGE_SIZE,
			// so with 20 loaded the request carries "20" and "10".
			bean.setBeginnum("" + ArticleActivity.getComments(activity).size());
			bean.setEndnum("" + PAGE_SIZE);
			// 已登录时带上用户，返回其点赞状态
			UserBean user = CommonUtils.getCurrentUser(activity.getApplicationContext());
			if (user != null) {
				bean.setLoginUserId(user.getUserId());
			}

			Gson gson = new Gson();
			String jsonStr = gson.toJson(bean);
			Log.d(getClass().toString(), jsonStr);
			result = HttpWrapper.post(AppConfig.queryCommentListUrl, jsonStr);

		} catch (Exception ex) {
			// Any failure while building or sending leaves result null; Gson parses null to null,
			// so showComments then shows the server-error toast.
			Log.e(getClass().getSimpleName(), "error : ", ex);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	protected void showComments(String result) {

		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		// The two marker strings are checked before parsing, so they never reach Gson.
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			CommentListBean bean = gson.fromJson(result, CommentListBean.class);
			// Code "0" means success; a null comment list on success adds nothing, but the adapter
			// is still notified.
			if (bean != null && "0".equals(bean.getCode())) {
				if (bean.getComments() != null) {
					ArticleActivity.getComments(activity).addAll(bean.getComments());
				}
				activity.getCommentAdapter().notifyDataSetChanged();
			} else if (bean != null) {
				CustomToast.makeText(activity.getApplication().getBaseContext(), bean.getDesc(), Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		// 隐藏加载提示，没有评论时显示提示
		activity.loadingTextView.setVisibility(View.GONE);
		if (ArticleActivity.getComments(activity).size() == 0) {
			activity.commentNullTextView.setVisibility(View.VISIBLE);
		} else {
			activity.commentNullTextView.setVisibility(View.GONE);
		}
		// Reached on every outcome, so the list leaves its load-more state even when the request
		// failed.
		activity.commentListView.stopLoadMore();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestComments(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showComments(result);
	}
}
