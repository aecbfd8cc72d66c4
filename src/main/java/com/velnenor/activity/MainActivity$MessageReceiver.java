package com.velnenor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MainActivity$MessageReceiver extends BroadcastReceiver {
	
	final MainActivity activity;
	
	public MainActivity$MessageReceiver(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zhizhi.jpush.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			if (null != extras && !"".equals(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			Log.i("message", showMsg.toString());
		}
	}
}
