/*
 * Fetches the signed-in user's points. In the background it posts a queryUserInfo UserBean
 * carrying the userId to AppConfig.queryUserInfoUrl. On the UI thread, a code "0" reply shows the
 * content view, hides the loading view and sets the points text. The two network-failure strings
 * produce toasts; any other failure leaves the loading view in place.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.IntegralActivity;
import com.velnenor.bean.UserBean;

/**
 * 查询个人积分数量
 * ClassName : unnamed/UserInfoQueryTask<p>
 */
public class UserInfoQueryTask extends AsyncTask<Void, Void, String> {

	final IntegralActivity activity;

	private UserInfoQueryTask(IntegralActivity activity) {
		this.activity = activity;
	}

	/**
	 * The only constructor visible outside the class; it ignores its second argument and
	 * delegates.
	 */
	public UserInfoQueryTask(IntegralActivity activity, Object access) {
		this(activity);
	}

	protected String requestUserInfo(Void... params) {

		String result = null;
		try {
			UserBean userBean = new UserBean();
			userBean.setApplication("queryUserInfo");
			userBean.setVersion("1.0.0");
			userBean.setClientFlag("1");
			userBean.setClientVersion(CommonUtils.getVersionName(activity.getApplicationContext()));
			// If no user is signed in, getUserId is called on null and throws. The catch below
			// logs it and leaves result null.
			userBean.setUserId(CommonUtils.getCurrentUser(activity.getApplicationContext()).getUserId());

			Gson gson = new Gson();
			String userJson = gson.toJson(userBean);
			Log.d(getClass().toString(), userJson);
			result = HttpWrapper.post(AppConfig.queryUserInfoUrl, userJson);

		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "error : ", ex);
		}

		return result;
	}

	protected void showUserInfo(String result) {

		Gson userGson = new Gson();
		Log.d(getClass().toString(),String.valueOf(result));
		if("http_state_error".equals(result)){
			CustomToast.makeText(activity, R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		}else if("http_state_timeout".equals(result)){
			CustomToast.makeText(activity, R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		}else{
			// A null result parses to a null bean, so nothing changes on screen.
			UserBean userBean = userGson.fromJson(result, UserBean.class);
			if (userBean != null && ("0".equals(userBean.getCode()))) {
				activity.contentView.setVisibility(View.VISIBLE);
				activity.loadingView.setVisibility(View.GONE);
				// A missing points value is shown as "0".
				if(userBean.getPoints() == null){
					activity.pointsTextView.setText("0");
				}else{
					activity.pointsTextView.setText(userBean.getPoints());
				}

			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestUserInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showUserInfo(result);
	}
}
