/*
 * Checks for a newer app version off the UI thread and reports back through SettingActivity's
 * settingHandler. After a one-second pause it posts an init request with the version, channel and
 * device id, then dismisses the update dialog. It turns the reply into a message code: 1 for
 * network failure or timeout, 2 when an update is offered, 3 when none is, and 4 with a text
 * otherwise.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnenor.R;
import com.velnenor.activity.SettingActivity;
import com.velnenor.bean.InitBean;

public class UpdateCheckRunnable implements Runnable {

	final SettingActivity activity;
	
	public UpdateCheckRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			// An interrupt during the one-second pause is only logged, and the check carries on.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		InitBean request = new InitBean();
		request.setApplication("init");
		request.setVersion("1.0.0");
		request.setClientFlag("1");
		request.setClientVersion(CommonUtils
				.getVersionName(activity));
		String channelCode = CommonUtils.getMetaData(activity,
				"UMENG_CHANNEL");
		// When the channel meta-data still holds the literal placeholder text, "mytest" is sent as
		// the channel code instead.
		request.setChannelCode(channelCode.equals("${UMENG_CHANNEL_VALUE}") ? "mytest"
				: channelCode);
		request.setTerminalCode(CommonUtils.getDeviceId(activity));

		// 将实体Bean转换成Json对象的字符串
		Gson gson = new Gson();
		String requestJson = gson.toJson(request);
		Log.d(getClass().toString(), requestJson);
		// 发送初始化请求
		String httpRes = HttpWrapper.post(
				AppConfig.initUrl, requestJson);
		SettingActivity.getUpdateDialogFor(activity).dismiss();
		Log.d(getClass().toString(), httpRes);
		if ("http_state_error".equals(httpRes)) {
			msg.what = 1;
		} else if ("http_state_timeout".equals(httpRes)) {
			msg.what = 1;
		} else {
			InitBean bean = null;
			try {
				// Malformed JSON is logged and leaves bean null, which falls into the code-4
				// branch with the server-error text.
				bean = gson.fromJson(httpRes, InitBean.class);
			} catch (JsonSyntaxException e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
			if (bean != null && "0".equals(bean.getCode())) {
				if ("1".equals(bean.getUpdateFlag())) {
					// Stored before the message is sent, so the update dialog and
					// UpdateDownloadConfirmListener can read the URL and description.
					activity.updateUrl = bean.getDownUrl();
					activity.updateDesc = bean.getUpdateDesc();
					msg.what = 2;
				} else {
					msg.what = 3;
				}
			} else {
				msg.what = 4;
				msg.obj = bean != null ? bean.getDesc() : activity.getString(R.string.server_error);
			}
		}
		activity.settingHandler.sendMessage(msg);
	}

}
