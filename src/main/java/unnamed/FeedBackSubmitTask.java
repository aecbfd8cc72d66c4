/*
 * Submits user feedback. doInBackground builds a FeedBackBean from the activity's content and
 * contact fields and posts it as JSON through HttpWrapper to AppConfig.feedBackUrl. onPostExecute
 * then runs on the UI thread, dismisses the progress dialog and toasts the outcome. The results
 * "http_state_error" and "http_state_timeout" mean the network failed. Any other body is parsed as
 * a UserBean, where code "0" means success.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnenor.R;
import com.velnenor.activity.FeedBackActivity;
import com.velnenor.bean.FeedBackBean;
import com.velnenor.bean.UserBean;

/**
 * ClassName : unnamed/FeedBackSubmitTask<p>
 * Description   : 意见提交线程
 * <p/>
 */
public class FeedBackSubmitTask extends AsyncTask<Void, Void, String> {

	/**
	 * Source of the input fields, the progress dialog and the context used for toasts.
	 */
	final FeedBackActivity activity;
	/**
	 * Only this reference is finished on success.
	 */
	private FeedBackActivity feedBackActivity;

	public FeedBackSubmitTask(FeedBackActivity activity,FeedBackActivity feedBackActivity) {
		this.activity = activity;
		this.feedBackActivity = feedBackActivity;
	}

	protected String submit(Void... params) {

		// Stays null if any step below throws; Gson then parses null to a null bean, which ends in
		// the server_error toast.
		String result = null;
		try {
			// 封装数据 
			FeedBackBean bean = new FeedBackBean();
			bean.setApplication("feedBack");
			bean.setVersion("1.0.0");
			bean.setClientFlag("1");
			bean.setClientVersion(CommonUtils.getVersionName(activity.getApplicationContext()));//客户端版本号
			bean.setTxt(activity.feedbackContent.getText().toString());
			bean.setContactStr(activity.feedbackEmail.getText().toString());

			Gson gson = new Gson();
			String jsonStr = gson.toJson(bean);
			Log.d(getClass().toString(), jsonStr);
			result = HttpWrapper.post(AppConfig.feedBackUrl, jsonStr);

		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "error : ", ex);
		}

		return result;
	}

	protected void showResult(String result) {
		activity.progressDialog.dismiss();// 关闭进度框

		Gson gson = new Gson();
		Log.d(getClass().toString(),String.valueOf(result));
		if("http_state_error".equals(result)){
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
		}else if("http_state_timeout".equals(result)){
			CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
		}else{

			UserBean userBean = null;
			try {
				// A malformed body is logged and leaves userBean null, which falls through to the
				// server_error branch.
				userBean = gson.fromJson(result, UserBean.class);
			} catch (JsonSyntaxException e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
			// Code "0" shows the success toast and closes the screen. Any other code shows the
			// server's desc text. No bean at all shows server_error.
			if (userBean != null && ("0".equals(userBean.getCode())) ) {
				CustomToast.makeTextWithIcon(activity.getApplication().getBaseContext(), R.string.feedback_success, R.drawable.zz_allpage_info_ok, Toast.LENGTH_SHORT).show();
				this.feedBackActivity.finish();
			}else if (userBean != null){
				CustomToast.makeText(activity.getApplication().getBaseContext(), userBean.getDesc(), Toast.LENGTH_SHORT).show();
			}else{
				CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
