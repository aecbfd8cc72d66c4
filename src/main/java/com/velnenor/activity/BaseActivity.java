/*
 * Base for afinal screens that registers BaseActivityFinishReceiver for the "ExitApp" broadcast
 * and tracks whether the app is in the background. The receiver lives from onCreate to onDestroy,
 * so subclasses must call both super methods; onPause sets AppConfig.inBackground before the
 * superclass runs, and onResume clears it afterwards.
 */
package com.velnenor.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import net.tsz.afinal.FinalActivity;

import unnamed.AppConfig;
import unnamed.BaseActivityFinishReceiver;

public class BaseActivity extends FinalActivity { 
    protected BroadcastReceiver exitAppReceiver = new BaseActivityFinishReceiver(this);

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
