/*
 * Runs the splash startup check. After a one-second pause it posts an "init" InitBean to
 * AppConfig.initUrl with the client version, channel code and device id. It then turns the reply
 * into exactly one message for loadingHandler. Message 1 shows the update dialog, and it is sent
 * only when all three hold: the server returns code "0", updateFlag is "1", and the dialog has not
 * yet been shown today. Every other case sends 0. When there is an update it also stores downUrl
 * and updateDesc on the activity and sets AppConfig.hasNewVersion.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnenor.activity.LoadingActivity;
import com.velnenor.bean.InitBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/** ClassName  : unnamed/SplashInitRunnable<p> Description    : 线程，设备注册和网络检测 <p> */
public class SplashInitRunnable implements Runnable {
	final LoadingActivity activity;

	public SplashInitRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {

		// 在handler中传递的message为携带的数据，通过不同的msg.what,在handler中处理不同的消息
		Message msg = new Message();

		try {
			// Keeps the splash screen up for at least about a second before any routing.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}

		InitBean bean = new InitBean();
		bean.setApplication("init");
		bean.setVersion("1.0.0");
		bean.setClientFlag("1");
		bean.setClientVersion(CommonUtils.getVersionName(activity));

		String UMENG_CHANNEL = CommonUtils.getMetaData(activity,"UMENG_CHANNEL");
		String channelCode = null;
		// If the metadata still holds the literal build placeholder, the channel code falls back
		// to "mytest"; otherwise the metadata value is sent as is.
		if((UMENG_CHANNEL.equals("${UMENG_CHANNEL_VALUE}"))){
			channelCode = "mytest";
		}else{
			channelCode = UMENG_CHANNEL;
		}
		bean.setChannelCode(channelCode);
		bean.setTerminalCode(CommonUtils.getDeviceId(activity));

		Gson gson = new Gson();
		String json = gson.toJson(bean);
		Log.d(getClass().toString(), json);
		String result = HttpWrapper.post(AppConfig.initUrl, json);
		Log.d(getClass().toString(), result);

		boolean newVersionUpgrade = false;

		if("http_state_error".equals(result)){
			msg.what = 0;//无网络
		}else if("http_state_timeout".equals(result)){
			msg.what = 0;//无网络
		}else{

			InitBean initBean = null;
			try {
				initBean = gson.fromJson(result, InitBean.class);
			} catch (JsonSyntaxException e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
			if (initBean != null && ("0".equals(initBean.getCode())) ) {
				if("1".equals(initBean.getUpdateFlag())){
					//有新版本
					activity.downloadUrl = initBean.getDownUrl();
					activity.newVersionInfo = initBean.getUpdateDesc();

					//提醒更新 打开提醒开关 
					AppConfig.hasNewVersion = true;

					newVersionUpgrade = true;

				}else{//无最新版本
					msg.what   = 0;
				}

			}
		}

		if(newVersionUpgrade){
			// 获取当前使用的sharedPreferences
			SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);

			//取得最后一次提醒更新的日期
			String lastAlertUpdateDateStr = sharedPreferences.getString("lastAlertUpdateDate", "");
			// The stored day is compared with today's yyyy-MM-dd string. On the first launch the
			// stored value is "", so the two differ and what becomes 1. A later launch on the same
			// day finds the strings equal and what becomes 0.
			Date d = new Date(); 
			SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd"); 
			//现在的日期
			String nowAlertUpdateDateStr  = sf.format(d);

			//Editor作为内部类，提供向SharedPreferences.Editor中写入的接口
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Today is written before the comparison below, but the comparison uses the value read
			// earlier, so it still compares against the previous day.
			editor.putString("lastAlertUpdateDate", nowAlertUpdateDateStr);
			//commit()只有在它被调用的时候才向数据池中写数据。如果不调用commit()方法，刚才的存储就不会成功。
			editor.commit();

			if(!lastAlertUpdateDateStr.equals(nowAlertUpdateDateStr)){//每天提醒一次
				msg.what = 1;//发现新版本
			}else{
				msg.what = 0;// 正常登录
			}

		}

		activity.loadingHandler.sendMessage(msg);

	}
}
