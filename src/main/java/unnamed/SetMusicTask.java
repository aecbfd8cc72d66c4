/*
 * Sends the chosen reminder sound to the server and reports problems with toasts. doInBackground
 * builds a setOptions request with flag 1, the current user's id when there is one, and the file
 * name for the label at the adapter's selectedPosition. onPostExecute shows a toast for network
 * failure, timeout, an unparseable reply, or a non-zero code with the server's description. It
 * stays silent on success.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.bean.SetOptionsBean;

class SetMusicTask extends AsyncTask<Void, Void, String> {
	final MusicListAdapter adapter;
	private Context context;

	SetMusicTask(MusicListAdapter adapter, Context context) {
		super();
		this.adapter = adapter;
		this.context = context;
	}

	/**
	 * 设置提醒音效
	 */
	protected String requestSetOptions(Void... params) {
		String result = null;
		try {
			SetOptionsBean setOptionsBean = new SetOptionsBean();
			setOptionsBean.setApplication("setOptions");
			setOptionsBean.setVersion("1.0.0");
			setOptionsBean.setClientFlag("1");
			setOptionsBean.setClientVersion(CommonUtils
					.getVersionName(context.getApplicationContext()));
			// With no current user, the userId field is simply left unset.
			if (CommonUtils.getCurrentUser(context.getApplicationContext()) != null) {
				setOptionsBean.setUserId(CommonUtils.getCurrentUser(
						context.getApplicationContext()).getUserId());
			}
			// 1表示设置提醒音效
			setOptionsBean.setSetFlag("1");
			// selectedPosition is read when the background work runs, so a later tap before then
			// changes what is sent. The random entry is sent as its own file name, not as the
			// sound that was previewed.
			String remindSetMusic = SoundType.fileNameByLabel(adapter.items
					.get(adapter.selectedPosition));
			setOptionsBean.setSoundKey(remindSetMusic);
			Gson gson = new Gson();
			String data = gson.toJson(setOptionsBean);
			Log.d(getClass().toString(), data);
			result = HttpWrapper.post(AppConfig.setOptionsUrl, data);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		return result;
	}

	protected void handleResult(String result) {
		Gson gson = new Gson();
		Log.d(getClass().toString(), String.valueOf(result));
		if ("http_state_error".equals(result)) {
			CustomToast.makeText(context, R.string.net_connect_fail,
					Toast.LENGTH_SHORT).show();
		} else if ("http_state_timeout".equals(result)) {
			CustomToast.makeText(context, R.string.net_connect_timeout,
					Toast.LENGTH_SHORT).show();
		} else {
			// A null result from an exception parses to null with Gson and ends in the
			// server-error toast. Code "0" means success.
			SetOptionsBean setOptionsBean = gson.fromJson(result,
					SetOptionsBean.class);
			if (setOptionsBean != null) {
				if (!"0".equals(setOptionsBean.getCode())) {
					CustomToast.makeText(context, setOptionsBean.getDesc(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeText(context, R.string.server_error,
						Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestSetOptions(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
