/*
 * Handles broadcasts from the JPush library, logging each one and acting on two kinds. onReceive
 * picks a branch by intent action. A custom message goes to forwardMessage, which rebroadcasts it
 * to MainActivity only while that screen is in the foreground. An opened notification is routed by
 * the "type" key in its JSON extras to an article screen, a reminder detail screen or
 * MainActivity. The "local" route also stops the sound AlarmService keeps in its static
 * MediaPlayer, so the two classes share that player and its alarmActive flag.
 */
package com.velnenor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velnenor.activity.ArticleActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.activity.RemindDetailActivity;
import com.velnenor.bean.ContentBean;
import com.velnenor.service.AlarmService;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;

public class JpushReceiver extends BroadcastReceiver {

	
	/**
	 * Builds a log string with one "key:..., value:..." line per bundle entry. The notification ID
	 * is read as an int and the connection flag as a boolean, because Bundle.getString returns
	 * null for values stored under other types.
	 */
	private static String formatExtras(Bundle bundle){
		StringBuilder buf = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
        	if(key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)){
        				buf.append("\nkey:" + key + ", value:" + bundle.getInt(key));
        	} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
        				buf.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
        	}else {
        				buf.append("\nkey:" + key + ", value:" + bundle.getString(key));
        			}
        }
        return buf.toString();
	}
	
	
	//send msg to MainActivity
    private void forwardMessage(Context context, Bundle bundle)
	{
		// Nothing is sent while MainActivity is not in the foreground, so a message arriving then
		// is only logged.
		if (MainActivity.isForeground) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			Intent msgIntent = new Intent("com.zhizhi.jpush.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// The "extras" extra is attached only when the string parses as a JSON object with at
			// least one key. Malformed JSON is dropped silently, and the message still goes out
			// without it.
			if (null != extras && !"".equals(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson != null && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}
			}
			context.sendBroadcast(msgIntent);
		}
	}
    
    
	/*
	 * 推送接收的消息处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        
        // Each branch compares the action string; only custom messages and opened notifications do
        // more than log.
        if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        	String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        	Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
	        
	    } else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
	        forwardMessage(context, bundle);
	        
	        
	    } else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
	        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
	        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
	        
	    } else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
	        Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
	        // Extras of "{}", or an object without a "type" key, leave type null, which opens
	        // MainActivity.
	        String type = null;
	        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
	        // A null or empty extras string opens no screen. A missing "contentId" or "itemCode"
	        // key makes getString throw JSONException, which the catch below logs, so no screen is
	        // opened in that case either.
	        try {
				if (null != extras && !"".equals(extras)) {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson != null && extraJson.length() > 0) {
						type = extraJson.optString("type", null);
					}
					if (null != type && !"".equals(type)) {
						// push文章
						if (type.equals("01")) {
							String contentId = extraJson.getString("contentId");

							ContentBean contentBean = new ContentBean();
							contentBean.setContentId(contentId);

							// 设置加载模式
							Bundle intentBundle = new Bundle();
							// ArticleActivity receives a ContentBean holding only the content ID,
							// plus the push load-mode value from AppConfig.
							intentBundle.putInt("articleType", AppConfig.articleFromPush);
							intentBundle.putSerializable("contentBean", contentBean);

							Intent articleActivity = new Intent(context, ArticleActivity.class);
							articleActivity.putExtras(intentBundle);
							// FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is
							// not an activity. CLEAR_TOP drops any screens above an existing
							// instance of the target.
							articleActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
							context.startActivity(articleActivity);

						} // 本地提醒
						else if (type.equals("local")) {

							// Stops the looping reminder sound that AlarmService started. Nulling
							// the static field lets AlarmService build a new player on its next
							// alarm, since it only creates one when the field is null.
							if (AlarmService.mediaPlayer != null) {
								AlarmService.alarmActive = false;
								AlarmService.mediaPlayer.stop();
								AlarmService.mediaPlayer.release();
								AlarmService.mediaPlayer = null;
							}

							String itemCode = extraJson.getString("itemCode");
							Intent remindDetailActivity = new Intent(context, RemindDetailActivity.class);
							remindDetailActivity.putExtra("itemCode", itemCode);
							remindDetailActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
							context.startActivity(remindDetailActivity);
						}							
					}
					else {
						// open main
						Log.d("JPush", "type is null");
						Intent mainActivity = new Intent(context, MainActivity.class);
						mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
						context.startActivity(mainActivity);
					}

				} else {
					Log.d("JPush", "extras is null");
				}
			} catch (JSONException e) {
				Log.e(getClass().getSimpleName(), "error : ", e);
			}
	        
	        
	    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
	    	 Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
	    } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
	    	boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
	    	Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
	    } else {
	    	Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
	    }
	}

}
