/*
 * Sends the phone number typed into PhoneNumberActivity to the edit-user-info endpoint as JSON and
 * applies the reply on the UI thread. doInBackground reads the activity's userBean and
 * phoneNumberEdit, posts the request, and returns the raw reply, or null if anything throws.
 * onPostExecute turns the two HTTP sentinel strings, an unparseable reply or a non-zero code into
 * a toast. On code "0" it stores the new number, replaces the saved user and finishes the activity
 * with result 1. The activity's progressDialog is dismissed on every path.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.PhoneNumberActivity;
import com.velnenor.bean.UserBean;

public class EditUserInfoTask extends AsyncTask<Void, Void, String> {

	final PhoneNumberActivity activity;

	private Context context;

	public EditUserInfoTask(PhoneNumberActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * 发送请求
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Stays null when building or posting throws; Gson returns null for null input, so that
		// case ends in the server-error toast below.
		String httpRes = null;
		try {
			// 设置参数实体
			UserBean userBean = new UserBean();
			userBean.setApplication("editUserInfo");
			userBean.setVersion("1.0.0");
			userBean.setClientFlag("1");
			userBean.setClientVersion(CommonUtils
					.getVersionName(activity.getApplicationContext()));
			// The user id comes from the activity's current userBean, so that bean must be set
			// before the task runs.
			userBean.setUserId(activity.userBean.getUserId());
			userBean.setPhoneno(activity.phoneNumberEdit.getText().toString());

			// 将实体Bean转换成Json对象的字符串
			Gson gson = new Gson();
			String jsonStrPK = gson.toJson(userBean);
			Log.d(getClass().toString(), jsonStrPK);
			// 发送HTTP请求
			httpRes = HttpWrapper.post(
					AppConfig.editUserInfoUrl, jsonStrPK);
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
			CustomToast.makeText(
					activity.getApplication().getBaseContext(),
					R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(
					activity.getApplication().getBaseContext(),
					R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		} else {
			UserBean bean = gson.fromJson(result, UserBean.class);
			if (bean != null) {
				if ("0".equals(bean.getCode())) {
					activity.userBean.setPhoneno(bean.getPhoneno());
					AppConfig.currentUser = activity.userBean;
					// Dropping the table before saving means the stored user replaces any earlier
					// rows rather than being added beside them.
					PhoneNumberActivity.getDatabase(activity).dropTable(UserBean.class);
					PhoneNumberActivity.getDatabase(activity).save(activity.userBean);
					// The caller receives result code 1 only after a successful update.
					activity.setResult(1);
					activity.finish();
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
		activity.progressDialog.dismiss();
		super.onPostExecute(result);
	}

}
