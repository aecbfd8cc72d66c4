/*
 * Fetches the next page of articles for the fragment's content type and appends it to the shared
 * contents list. doInBackground builds the JSON request and posts it. onPostExecute parses the
 * reply on the UI thread, adds any returned items, notifies the adapter and stops the pull
 * indicators. Network errors, timeouts and non-zero codes are ignored apart from those last two
 * steps.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.velnenor.bean.ContentBean;
import com.velnenor.bean.QueryContentListBean;

import java.util.List;

class LoadContentsTask extends AsyncTask<Void, Void, String> {
	final ContentListFragment fragment;

	LoadContentsTask(ContentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 查询更多的内容列表
	 */
	protected String requestContentList(Void... args) {
		String result = null;
		try {
			QueryContentListBean queryContentListBean = new QueryContentListBean();
			queryContentListBean.setApplication("queryContentlist");
			queryContentListBean.setVersion("1.0.0");
			queryContentListBean.setClientFlag("1");
			queryContentListBean.setClientVersion(CommonUtils
					.getVersionName(fragment.activity
							.getApplicationContext()));
			// 首项为空的占位项，不计入已加载数量
			queryContentListBean.setBeginnum(""
					+ (fragment.contents.size() - 1));
			// Example: the placeholder plus ten loaded articles gives a size of 11, so beginnum is
			// "10".
			queryContentListBean.setEndnum("5");
			queryContentListBean.setContentTypeCode(fragment.contentTypeCode);
			Gson gson = new Gson();
			String data = gson.toJson(queryContentListBean);
			Log.d(getClass().toString(), data);
			// Any exception leaves result null, which is logged and passed on to handleResult.
			result = HttpWrapper.post(AppConfig.queryContentListUrl, data);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		return result;
	}

	protected void handleResult(String result) {
		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			// 网络错误不处理
		}
		// 连接超时不处理
		else if ("http_state_timeout".equals(result)) {
		} else {
			// A null result parses to null with Gson, so nothing is added.
			QueryContentListBean queryContentListBean = gson.fromJson(result,
					QueryContentListBean.class);
			if (queryContentListBean != null) {
				// 成功
				if ("0".equals(queryContentListBean.getCode())) {
					List<ContentBean> entities = queryContentListBean.getData();
					if (entities != null) {
						fragment.contents.addAll(entities);
					}
				}
			}
		}
		// These run on every outcome, so the pull indicators always stop.
		fragment.adapter.notifyDataSetChanged();
		fragment.stopRefreshing();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... args) {
		return requestContentList(args);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
