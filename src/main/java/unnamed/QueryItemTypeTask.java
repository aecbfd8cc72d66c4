/*
 * Loads the list of item types that drive RemindActivity's tabs. doInBackground ignores its params
 * and posts a request carrying only the fixed application, version and client fields. It returns
 * the raw reply, or null on failure. onPostExecute first hides the loading text, then on code "0"
 * stores the items in the activity. A non-empty list reveals the content layout and builds the
 * tabs and then the fragments; an empty or missing list shows the null text instead. Network
 * errors, empty replies and non-zero codes end in a toast.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.RemindActivity;
import com.velnenor.bean.QueryItemTypeBean;

public class QueryItemTypeTask extends AsyncTask<String, Void, String> {

	final RemindActivity activity;

	private Context context;

	public QueryItemTypeTask(RemindActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * 发送请求
	 */
	@Override
	protected String doInBackground(String... params) {
		String httpRes = null;
		try {
			// 设置参数实体
			QueryItemTypeBean queryItemTypeBean = new QueryItemTypeBean();
			queryItemTypeBean.setApplication("queryItemType");
			queryItemTypeBean.setVersion("1.0.0");
			queryItemTypeBean.setClientFlag("1");
			queryItemTypeBean.setClientVersion(CommonUtils
					.getVersionName(context.getApplicationContext()));

			// 将实体Bean转换成Json对象的字符串
			Gson gson = new Gson();
			String jsonStrPK = gson.toJson(queryItemTypeBean);
			Log.d(getClass().toString(), jsonStrPK);
			// 发送HTTP请求
			httpRes = HttpWrapper.post(
					AppConfig.queryItemTypeUrl, jsonStrPK);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		return httpRes;
	}

	/**
	 * 处理查询结果
	 */
	@Override
	protected void onPostExecute(String result) {
		// Hidden before any branch, so the loading text goes away whatever the outcome of the
		// reply.
		RemindActivity.getLoadingText(activity).setVisibility(View.GONE);
		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(),
					R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(activity.getApplication().getBaseContext(),
					R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			QueryItemTypeBean bean = gson.fromJson(result,
					QueryItemTypeBean.class);
			if (bean != null) {
				if ("0".equals(bean.getCode())) {
					// The check below reads the list back through getItemTypes, so it must be
					// stored first.
					RemindActivity.setItemTypes(activity, bean.getItems());
					if (RemindActivity.getItemTypes(activity) != null
							&& RemindActivity.getItemTypes(activity).size() != 0) {
						RemindActivity.getContentLayout(activity).setVisibility(
								View.VISIBLE);
						// Tabs and fragments are set up only when at least one item type came
						// back.
						RemindActivity.buildTabs(activity);
						RemindActivity.setupFragments(activity);
					} else {
						RemindActivity.getNullText(activity).setVisibility(View.VISIBLE);
					}
				} else {
					CustomToast.makeText(
							activity.getApplication().getBaseContext(),
							bean.getDesc(), Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeText(
						activity.getApplication().getBaseContext(),
						R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

}
