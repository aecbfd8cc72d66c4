/*
 * Shows a fired reminder over the lock screen and stops its sound when the user dismisses it.
 * onCreate loads the AlarmModel whose id arrives as the "itemCode" extra from the database
 * returned by CommonUtils.getDbHelper. showAlarm then fills the views and swaps the loading text
 * for the content. The close icon and the back key both stop and release the MediaPlayer kept in
 * AlarmService's static field and clear AlarmService.alarmActive before finishing, so the sound is
 * owned by the service but ended here.
 */
package com.velnenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.model.AlarmModel;
import com.velnenor.service.AlarmService;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.CommonUtils;

public class RemindAlarmActivity extends FinalActivity{

	@ViewInject(id = R.id.imgImageView)
	ImageView imgImageView;
	@ViewInject(id = R.id.itemNameTextView)
	TextView itemNameTextView;
	@ViewInject(id = R.id.itemTvPlatFormTextView)
	TextView itemTvPlatFormTextView;
	@ViewInject(id = R.id.alarmNameTextView)
	TextView alarmNameTextView;
	@ViewInject(id = R.id.closeImageView, click = "btnClick")
	ImageView closeImageView;
	@ViewInject(id = R.id.loadingTextView)
	TextView loadingTextView;
	@ViewInject(id = R.id.contentRelativeLayout)
	RelativeLayout contentRelativeLayout;

	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	AlarmModel alarmModel = null;
	private static FinalDb db;
	private boolean isBackground;

	/**
	 * Runs only after alarmModel is known to be non-null. The content layout stays invisible until
	 * this runs, so a missing record leaves just the loading text on screen.
	 */
	private void showAlarm() {
		itemNameTextView.setText(alarmModel.getItemName());
		imageLoader.displayImage(alarmModel.getItemImg(), imgImageView,
				imageOptions);
		itemTvPlatFormTextView.setText(alarmModel.getItemPlayText());
		alarmNameTextView.setText(alarmModel.getContent());
		loadingTextView.setVisibility(View.GONE);
		contentRelativeLayout.setVisibility(View.VISIBLE);
	}
	
	public void btnClick(View v) {
		if (v == closeImageView) { //关闭
			// The player is stopped, released and then nulled. A second dismissal, or the back key
			// after the close icon, then finds null and skips the calls instead of touching a
			// released player.
			if (AlarmService.mediaPlayer != null) {
				AlarmService.alarmActive = false;
				AlarmService.mediaPlayer.stop();
				AlarmService.mediaPlayer.release();
				AlarmService.mediaPlayer = null;
			}
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 锁屏时显示
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 点亮屏幕
		
		this.setContentView(R.layout.activity_remind_alarm);
		
		// Hidden until showAlarm succeeds, so the empty text views never appear.
		contentRelativeLayout.setVisibility(View.INVISIBLE); //刚开始不可见
		
		db = CommonUtils.getDbHelper(getApplicationContext());
		
		Intent intent = getIntent();
		String itemCode = intent.getStringExtra("itemCode");
		isBackground = intent.getBooleanExtra("isBackground", false); //当前是否在后台
		
		// findById returns null when no reminder is stored under itemCode, and then nothing is
		// shown.
		alarmModel = db.findById(itemCode, AlarmModel.class); //取出当前提醒
		if (alarmModel != null) {
			showAlarm();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) on its down event and runs the same teardown as the close icon.
		// Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (AlarmService.mediaPlayer != null) {
				AlarmService.alarmActive = false;
				AlarmService.mediaPlayer.stop();
				AlarmService.mediaPlayer.release();
				AlarmService.mediaPlayer = null;
			}
			this.finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart(this);
	}

}
