/*
 * Robolectric tests for reminder alarms. Each test schedules through AlarmSetClock.scheduleAlarm
 * or a UI click, then reads the result back from ShadowAlarmManager. ring() stands in for the
 * system when an alarm goes off: it fires the alarm, runs the AlarmService that the firing
 * started, and returns the reminder-screen intent. AlarmService keeps its player and active flag
 * in static fields, so quiet() clears them and the preferences before every test. Time-based tests
 * call steady() first, because at() and minute() read the clock and must agree with what
 * scheduleAlarm sees.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenor.activity.MainActivity;
import com.velnenor.activity.RemindAlarmActivity;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.service.AlarmService;
import com.velnenor.util.AlarmSetClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.SoundType;

/** 提醒响铃：按播出频率定下一次闹钟，到点 AlarmService 响铃并打开 RemindAlarmActivity，开机重设 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Before
	public void quiet() {
		AlarmService.mediaPlayer = null;
		AlarmService.alarmActive = false;
		// Gives every data source empty media info, so ShadowMediaPlayer accepts whatever sound
		// the service picks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		prefs().edit().clear().commit();
	}

	@Test
	public void reminderRingsAndShowsItsProgramme() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The popup's list fills after setup, so the test polls for three rows instead of
		// asserting at once.
		waitFor(() -> main.recommendPopup != null && items(main).getChildCount() == 3);
		ListView items = items(main);
		UserBean user = new UserBean();
		user.setUserId("10003");
		AppConfig.currentUser = user;
		// 推荐弹框里打开“山海情长”（每天 19:30）的提醒
		items.getChildAt(0).performClick();
		waitFor(() -> alarms.getScheduledAlarms().size() == 1);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// The alarm must land on 19:30:00 within the next 24 hours, which is the next showing,
		// today or tomorrow.
		assertEquals("19:30:00", new SimpleDateFormat("HH:mm:ss").format(at.getTime()));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis()
				&& alarm.triggerAtTime <= System.currentTimeMillis() + 24 * 3600 * 1000L);
		// 应用退到后台后闹钟到点
		controller.pause();
		Intent screen = ring(alarm);
		// The service re-arms the reminder. Because this ring comes before 19:30, the next showing
		// is the same moment, compared in whole seconds so that 5123 ms and 5000 ms both give 5.
		assertEquals(alarm.triggerAtTime / 1000, alarms.peekNextScheduledAlarm().triggerAtTime / 1000);
		// Ringing while paused closes MainActivity and flags the reminder screen as opened from
		// the background.
		waitFor(main::isFinishing);
		assertTrue(screen.getBooleanExtra("isBackground", false));
		RemindAlarmActivity shown = Robolectric.buildActivity(RemindAlarmActivity.class, screen).setup().get();
		assertEquals("山海情长", text(shown, R.id.itemNameTextView));
		assertEquals("东方卫视 每天晚 19:30", text(shown, R.id.itemTvPlatFormTextView));
		assertEquals("山海情长将于19:30分在东方卫视播出", text(shown, R.id.alarmNameTextView));
		shown.findViewById(R.id.closeImageView).performClick();
		assertTrue(shown.isFinishing());
		// Closing the screen also stops the sound and leaves the static mediaPlayer null.
		assertNull(AlarmService.mediaPlayer);
	}

	@Test
	public void soundFollowsTheSettingAndBackStopsIt() {
		AlarmModel stored = model("101", "0", "", "20:00");
		AlarmSetClock.scheduleAlarm(app, stored);
		CommonUtils.getDbHelper(app).save(stored);
		// The setting names a sound file, and the service plays the raw resource with that name
		// minus its extension, so "v_004.mp3" becomes raw/v_004.
		prefs().edit().putString("remindSetMusic", "v_004.mp3").commit();
		RemindAlarmActivity shown = Robolectric.buildActivity(RemindAlarmActivity.class,
				ring(alarms.peekNextScheduledAlarm())).setup().get();
		assertEquals(source("android.resource://com.velnenor/raw/v_004"), shadowOf(AlarmService.mediaPlayer).getDataSource());
		assertTrue(AlarmService.mediaPlayer.isPlaying() && AlarmService.mediaPlayer.isLooping());
		shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown.isFinishing());
		assertNull(AlarmService.mediaPlayer);
		// v_000：系统默认铃声
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/7");
		prefs().edit().putString("remindSetMusic", "v_000.wav").commit();
		ring(alarms.peekNextScheduledAlarm());
		assertEquals(source("content://media/internal/audio/media/7"), shadowOf(AlarmService.mediaPlayer).getDataSource());
		// No screen was built for this ring, so stop() clears the static player by hand.
		stop();
		// v_001：随机挑一个别的铃声
		prefs().edit().putString("remindSetMusic", "v_001.wav").commit();
		ring(alarms.peekNextScheduledAlarm());
		// v_001 picks at random, so the test lists every allowed choice: the default ringtone plus
		// each raw sound except v_001, named by its first five characters ("v_004.mp3" gives
		// "v_004").
		List<DataSource> others = new ArrayList<>();
		others.add(source("content://media/internal/audio/media/7"));
		for (SoundType type : SoundType.values()) {
			if (type != SoundType.v_001) {
				others.add(source("android.resource://com.velnenor/raw/" + type.getFileName().substring(0, 5)));
			}
		}
		assertTrue(others.contains(shadowOf(AlarmService.mediaPlayer).getDataSource()));
		stop();
	}

	@Test
	public void volumeUpIsTurnedBackVolumeDownStops() throws InterruptedException {
		AlarmModel stored = model("101", "0", "", "20:00");
		AlarmSetClock.scheduleAlarm(app, stored);
		CommonUtils.getDbHelper(app).save(stored);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		AudioManager audio = Robolectric.buildService(AlarmService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get().audioManager;
		// 响铃时音量定在最大值减 2：调高被调回，调低就停止响铃
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// Both waits expect 13, so with a held level of maximum minus 2, the stream maximum here
		// is 15.
		waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 13);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 13);
		// Gives any delayed stop time to happen before checking that raising the volume did not
		// end the ring.
		Thread.sleep(200);
		assertTrue(AlarmService.alarmActive && AlarmService.mediaPlayer != null);
		// 10 is below the held 13, so this counts as turning the volume down and ends the ring.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		waitFor(() -> !AlarmService.alarmActive && AlarmService.mediaPlayer == null);
	}

	@Test
	public void dailyLessTheLeadTimeTodayOrTomorrow() {
		prefs().edit().putInt("remindSetTime", 15).commit();
		steady();
		// With a 15-minute lead, a showing 16 minutes ahead rings in 1 minute. One 15 minutes
		// ahead would ring in the current minute, which is not in the future, so it moves to the
		// same minute tomorrow.
		assertEquals(minute(0, 1), schedule("0", "", at(16)));
		assertEquals(minute(1, 0), schedule("0", "", at(15)));
	}

	@Test
	public void weeklyNextListedDayThisWeekOrNext() {
		steady();
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Yesterday's weekday in Calendar's 1..7 numbering: today 1 gives 6 % 7 + 1 = 7, and today
		// 3 gives 8 % 7 + 1 = 2.
		int yesterday = (today + 5) % 7 + 1;
		// Rate "10" takes weekdays separated by '|'. A showing 1 minute ahead today counts, but
		// the current minute moves a week on, or 6 days on when yesterday is listed too.
		assertEquals(minute(0, 1), schedule("10", "" + today, at(1)));
		assertEquals(minute(7, 0), schedule("10", "" + today, at(0)));
		assertEquals(minute(6, 0), schedule("10", yesterday + "|" + today, at(0)));
	}

	@Test
	public void monthlyNextListedDayThisMonthOrNext() {
		steady();
		int today = Calendar.getInstance().get(Calendar.DATE);
		// Rate "8" lists days of the month; the current minute does not count, so today|1 falls to
		// the 1st of next month at this time of day.
		assertEquals(minute(0, 1), schedule("8", "1|" + today, at(1)));
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(minute(0, 0));
		first.set(Calendar.DATE, 1);
		first.add(Calendar.MONTH, 1);
		assertEquals(first.getTimeInMillis(), schedule("8", today + "|1", at(0)));
	}

	@Test
	public void onceOnThatDayOrNotAtAll() {
		steady();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// Rate "9" takes one yyyy-MM-dd date, so a time already reached leaves nothing to
		// schedule.
		assertEquals(minute(0, 1), schedule("9", date, at(1)));
		// Removes the first alarm, so the following peek sees only what the second call scheduled.
		alarms.getNextScheduledAlarm();
		assertEquals(-1, schedule("9", date, at(0)));
	}

	@Test
	public void bootSetsEveryStoredAlarmAgain() {
		steady();
		AlarmModel on = model("101", "0", "", at(1));
		AlarmModel off = model("106", "0", "", at(2));
		// 106 排过之后停用：重设时取消
		AlarmSetClock.scheduleAlarm(app, off);
		off.setEnable(false);
		CommonUtils.getDbHelper(app).save(on);
		CommonUtils.getDbHelper(app).save(off);
		// After the boot broadcast, only the enabled 101 is scheduled, at its play time one minute
		// ahead.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(minute(0, 1), alarm.triggerAtTime / 1000 * 1000);
		assertEquals("101", shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"));
	}

	/** 闹钟到点：AlarmManager 发出 PendingIntent，系统启动 AlarmService；返回它要打开的提醒界面 */
	private Intent ring(ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
		// startCommand runs the service, and the service starts the reminder screen, so the
		// activity intent is read only afterwards.
		Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(RemindAlarmActivity.class.getName(), screen.getComponent().getClassName());
		return screen;
	}

	private static void stop() {
		// Ends a ring that has no screen, clearing the same static state that quiet() resets.
		AlarmService.alarmActive = false;
		AlarmService.mediaPlayer.release();
		AlarmService.mediaPlayer = null;
	}

	/** 排定一条闹钟，返回触发时间（到秒）；没排定时为 -1 */
	private long schedule(String rate, String date, String time) {
		AlarmSetClock.scheduleAlarm(app, model("101", rate, date, time));
		ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		// Milliseconds are dropped (60999 becomes 60000), so results compare directly with
		// minute() values.
		return next == null ? -1 : next.triggerAtTime / 1000 * 1000;
	}

	private static AlarmModel model(String code, String rate, String date, String time) {
		AlarmModel alarm = new AlarmModel();
		alarm.setItemCode(code);
		alarm.setItemName("山海情长");
		alarm.setItemTvPlatform("东方卫视");
		alarm.setItemPlayRate(rate);
		alarm.setItemPlayDate(date);
		alarm.setItemPlayTime(time);
		alarm.setEnable(true);
		return alarm;
	}

	/** 避开整分和午夜前后的边界：本分钟剩下不到 5 秒或已是 23:59 时等到下一段 */
	private static void steady() {
		Calendar now = Calendar.getInstance();
		// 23:59 is 23 * 60 + 59 = 1439 minutes into the day; a showing one minute later would fall
		// on the next date.
		while (now.get(Calendar.SECOND) >= 55 || now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) == 1439) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			now = Calendar.getInstance();
		}
	}

	/** 从现在起若干分钟后的“HH:mm” */
	private static String at(int minutes) {
		return new SimpleDateFormat("HH:mm").format(minute(0, minutes));
	}

	/** 本分钟起若干天又若干分钟的时刻（秒为 0） */
	private static long minute(int days, int minutes) {
		// Seconds are cleared before adding, so minute(0, 0) is the start of the current minute
		// and minute(1, 0) is the same minute tomorrow.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, days);
		c.add(Calendar.MINUTE, minutes);
		return c.getTimeInMillis();
	}

	private android.content.SharedPreferences prefs() {
		return app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
	}

	private DataSource source(String uri) {
		return DataSource.toDataSource(app, Uri.parse(uri));
	}

	private static ListView items(MainActivity main) {
		return (ListView) main.recommendPopup.getContentView().findViewById(R.id.mListView);
	}

	private static String text(RemindAlarmActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
