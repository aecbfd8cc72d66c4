/*
 * Loads the full article for ArticleActivity by its content id and installs it in the activity.
 * doInBackground posts a queryContentById JSON request built from the activity's current content
 * bean. onPostExecute parses the reply and, on code "0", replaces that bean and sets the follow-up
 * count shown in userCountTextView. A failure marker, a non-zero code, or a null or unparsable
 * reply each end in a toast instead, and the old bean stays in place.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.bean.ContentBean;

/**
 * ClassName : unnamed/LoadArticleTask<p>
 * Description   : 按contentId查询文章详情（从推送打开文章时只有contentId）
 * <p/>
 */
public class LoadArticleTask extends AsyncTask<Void, Void, String> {

	final ArticleActivity activity;
	/**
	 * Supplies the version name and the toast context, while activity supplies the content bean
	 * and the views.
	 */
	private Context context;

	public LoadArticleTask(ArticleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String queryContent(Void... params) {

		String result = null;
		try {
			ContentBean bean = new ContentBean();
			bean.setApplication("queryContentById");
			bean.setVersion("1.0.0");
			bean.setClientFlag("1");
			bean.setClientVersion(CommonUtils.getVersionName(context.getApplicationContext()));
			bean.setContentId(ArticleActivity.getContentBean(activity).getContentId());

			Gson gson = new Gson();
			String jsonStr = gson.toJson(bean);
			Log.d(getClass().toString(), jsonStr);
			result = HttpWrapper.post(AppConfig.queryContentByIdUrl, jsonStr);

		} catch (Exception ex) {
			// Errors are only logged; the null result then reaches showContent, where Gson yields
			// null and the server-error toast is shown.
			Log.e(getClass().getSimpleName(), "error : ", ex);
		}

		return result;
	}

	protected void showContent(String result) {

		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(context.getApplicationContext(), R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(context.getApplicationContext(), R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			ContentBean contentBean = gson.fromJson(result, ContentBean.class);
			if (contentBean != null && "0".equals(contentBean.getCode())) {
				ArticleActivity.setContentBean(activity, contentBean);
				// 跟贴数
				int userCount = 0;
				// A missing or empty count becomes 0; otherwise the string is parsed, so "12" is
				// shown as 12 followed by the label.
				if (contentBean.getUserCount() != null && !"".equals(contentBean.getUserCount())) {
					userCount = Integer.parseInt(contentBean.getUserCount());
				}
				ArticleActivity.setUserCount(activity, userCount);
				activity.userCountTextView.setText(userCount + "跟贴");
			} else if (contentBean != null) {
				CustomToast.makeText(context.getApplicationContext(), contentBean.getDesc(), Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeText(context.getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return queryContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showContent(result);
	}
}
