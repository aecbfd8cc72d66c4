/*
 * Fetches one item's detail for RemindDetailActivity. doInBackground takes the item code as its
 * first parameter and adds the current user's id when one is known. It posts the JSON request and
 * returns the raw reply, or null on any exception. onPostExecute shows a toast for network
 * failure, timeout, an empty reply or a non-zero code. On code "0" it stores the parsed bean in
 * the activity's itemBean and asks the activity to show it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.RemindDetailActivity;
import com.velnenor.bean.QueryItemBean;

public class QueryItemDetailTask extends AsyncTask<String, Void, String> {

	final RemindDetailActivity activity;

	private Context context;

	public QueryItemDetailTask(RemindDetailActivity activity, Context context) {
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
			// execute must be given at least one string; without one this throws, is caught, and
			// the task ends in the server-error toast.
			String itemId = params[0];
			// 设置参数实体
			QueryItemBean queryItemBean = new QueryItemBean();
			queryItemBean.setApplication("queryItemDetail");
			queryItemBean.setVersion("1.0.0");
			queryItemBean.setClientFlag("1");
			queryItemBean.setClientVersion(CommonUtils
					.getVersionName(context.getApplicationContext()));
			queryItemBean.setItemCode(itemId);
			// With no current user the request goes out without a user id.
			if (CommonUtils.getCurrentUser(context.getApplicationContext()) != null) {
				queryItemBean
						.setUserId(CommonUtils.getCurrentUser(
								context.getApplicationContext()).getUserId());
			}

			// 将实体Bean转换成Json对象的字符串
			Gson gson = new Gson();
			String jsonStrPK = gson.toJson(queryItemBean);
			Log.d(getClass().toString(), jsonStrPK);
			// 发送HTTP请求
			httpRes = HttpWrapper.post(AppConfig.queryItemDetailUrl,
					jsonStrPK);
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
		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(context,
					R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(context,
					R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			QueryItemBean bean = gson.fromJson(result, QueryItemBean.class);
			if (bean != null) {
				if ("0".equals(bean.getCode())) {
					// Assigned before showItemFor is called, so the activity already holds the new
					// bean when it runs.
					activity.itemBean = bean;
					RemindDetailActivity.showItemFor(activity);
				} else {
					CustomToast.makeText(context,
							bean.getDesc(), Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeText(context,
						R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

}
