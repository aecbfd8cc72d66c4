/*
 * Mirrors BaseActivity for FragmentActivity screens, so both activity families set the one shared
 * AppConfig.inBackground flag: true on pause, false on resume.
 */
package com.velnenor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import unnamed.AppConfig;
import unnamed.BaseFragmentActivityFinishReceiver;

/** 
 * 用于退出应用的基类<br>
 * 在该基类中放置BroadcastReceiver来接收"ExitApp"退出广播
 */

@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Created with the activity and registered only between onCreate and onDestroy; a subclass
     * that skips either super call leaves it unregistered or registered past destruction.
     */
    protected BroadcastReceiver exitAppReceiver = new BaseFragmentActivityFinishReceiver(this);
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter= new IntentFilter();
		intentFilter.addAction("ExitApp");
		registerReceiver(exitAppReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitAppReceiver);
	}
	
	@Override
    protected void onPause() {
        AppConfig.inBackground=true;
		super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();
		AppConfig.inBackground=false;
	}
	
}
