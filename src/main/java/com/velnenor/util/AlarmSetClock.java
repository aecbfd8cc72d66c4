/*
 * Schedules reminder alarms with AlarmManager; each alarm starts AlarmService some minutes before
 * an item's play time. scheduleAlarm derives the reminder hour and minute from the play time and a
 * delay preference. It then dispatches on the play-rate code to a daily, monthly, one-time or
 * weekly scheduler, which computes the next firing moment and hands it to setAlarm. Every alarm's
 * PendingIntent comes from buildPendingIntent, keyed by the item code, so cancelAlarm and a later
 * schedule target the same pending alarm.
 */
package com.velnenor.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.velnenor.model.AlarmModel;
import com.velnenor.service.AlarmService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

import unnamed.AppConfig;
import unnamed.RemindTime;
import unnamed.CommonUtils;

public class AlarmSetClock extends BroadcastReceiver {

	/**
	 * Database helper, reassigned by rescheduleAll and cancelAll before each use.
	 */
	private static FinalDb db;

	// play rate codes
	public static int RATE_DAILY = 0;
	/**
	 * Compared with the item's play rate parsed as an int; any other code schedules nothing.
	 */
	public static int RATE_MONTHLY = 8;
	public static int RATE_ONCE = 9;
	public static int RATE_WEEKLY = 10;

	/**
	 * Cancels every stored alarm first, then schedules each one again from the same stored list.
	 */
	public static void rescheduleAll(Context context) {
		db = CommonUtils.getDbHelper(context.getApplicationContext());
		cancelAll(context);

		List<AlarmModel> alarms = db.findAll(AlarmModel.class);
		if (alarms != null) {
			for (AlarmModel alarm : alarms) {

				scheduleAlarm(context, alarm);
			}
		}
	}

	/**
	 * set alarm clock
	 */
	public static void scheduleAlarm(Context context, AlarmModel alarm) {
		SharedPreferences settings = context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		// The delay in minutes comes from preferences, defaulting to RemindTime.TIME0's value, and
		// is subtracted from the play time.
		int alarmDelaySettingTime = settings.getInt("remindSetTime", RemindTime.TIME0.getMinutes());
		// The play time must hold an hour and minute separated by a colon; otherwise the index or
		// parseInt throws.
		String[] timeArray = alarm.getItemPlayTime().split(":");
		int hour = Integer.parseInt(timeArray[0]);
		int minute = Integer.parseInt(timeArray[1]);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);

		//往前推设置的提醒时间
		calendar.add(Calendar.MINUTE, - alarmDelaySettingTime);

		// The derived hour and minute are written onto the model, and every scheduler below reads
		// them instead of the play time, so they must be set before dispatch.
		alarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		alarm.setMinute(calendar.get(Calendar.MINUTE));
		alarm.setItemPlayText(CommonUtils.buildRemindDescription(alarm, 0) + alarm.getItemPlayTime());
		alarm.setContent(alarm.getItemName() + "将于" + alarm.getItemPlayTime() + "分在" + alarm.getItemTvPlatform() + "播出");

		if (Integer.parseInt(alarm.getItemPlayRate()) == RATE_DAILY) {
			scheduleDaily(context, alarm);
		} else if (Integer.parseInt(alarm.getItemPlayRate()) == RATE_MONTHLY) {
			scheduleMonthly(context, alarm);
		} else if (Integer.parseInt(alarm.getItemPlayRate()) == RATE_ONCE) {
			scheduleOnce(context, alarm);
		} else if (Integer.parseInt(alarm.getItemPlayRate()) == RATE_WEEKLY) {
			scheduleWeekly(context, alarm);
		}
	}

	/**
	 * 设置AlarmManager，最精确提醒方式
	 */
	@SuppressLint("NewApi")
	private static void setAlarm(Context context, Calendar calendar, PendingIntent pendingIntent) {		
		// setExact is used from KitKat on because set() there may be batched and delivered late.
		// RTC_WAKEUP wakes the device at the wall-clock time.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
		else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}

	public static void cancelAll(Context context) {
		db = CommonUtils.getDbHelper(context.getApplicationContext());

		List<AlarmModel> alarms = db.findAll(AlarmModel.class);

		if (alarms != null) {
			for (AlarmModel alarm : alarms) {
				cancelAlarm(context, alarm);
			}
		}
	}

	/**
	 * Any broadcast delivered to this receiver rebuilds the whole schedule.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		rescheduleAll(context);
	}

	public static void scheduleDaily(Context context, AlarmModel alarm) {
		// Disabled alarms are skipped here, so any earlier pending alarm stays unless the caller
		// cancelled it.
		if (!alarm.isEnable()) {
			return;
		}

		PendingIntent pendingIntent = buildPendingIntent(context, alarm);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
		calendar.set(Calendar.MINUTE, alarm.getMinute());
		calendar.set(Calendar.SECOND, 0);

		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
		// Today is used only if now is strictly before the reminder minute. At 19:45 for a 19:45
		// reminder, the alarm moves to tomorrow.
		if (currentHour < alarm.getHour()
				|| (currentHour == alarm.getHour() && currentMinute < alarm
						.getMinute())) {
			setAlarm(context, calendar, pendingIntent);
		} else {
			calendar.add(Calendar.DATE, 1);
			setAlarm(context, calendar, pendingIntent);
		}
	}

	public static void scheduleMonthly(Context context, AlarmModel alarm) {
		if (!alarm.isEnable()) {
			return;
		}

		PendingIntent pendingIntent = buildPendingIntent(context, alarm);
		Calendar calendar = Calendar.getInstance();
		// 日期以"|"分隔（如"1|15"）：取本月还没过的最近一天；都过了取最小的一天，下面推到下月
		int now = calendar.get(Calendar.DATE) * 1440 + calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		int playDate = 0, best = Integer.MAX_VALUE;
		for (String day : alarm.getItemPlayDate().split("\\|")) {
			if ("".equals(day)) {
				continue;
			}
			int d = Integer.parseInt(day);
			int rank = d * 1440 + alarm.getHour() * 60 + alarm.getMinute() > now ? d : d + 31;
			if (rank < best) {
				best = rank;
				playDate = d;
			}
		}
		// If no day is listed, playDate stays 0 and is passed to Calendar.set as is.
		calendar.set(Calendar.DATE, playDate);
		calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
		calendar.set(Calendar.MINUTE, alarm.getMinute());
		calendar.set(Calendar.SECOND, 0);

		int currentDate = Calendar.getInstance().get(Calendar.DATE);
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
		// With days "1|5" on day 10, day 1 is chosen, and since 10 > 1 the alarm moves to day 1 of
		// next month.
		if (currentDate < playDate) {
			setAlarm(context, calendar, pendingIntent);
		} else if (currentDate > playDate) {
			calendar.add(Calendar.MONTH, 1);
			setAlarm(context, calendar, pendingIntent);
		} else if (currentHour < alarm.getHour()) {
			setAlarm(context, calendar, pendingIntent);
		} else if (currentHour > alarm.getHour()) {
			calendar.add(Calendar.MONTH, 1);
			setAlarm(context, calendar, pendingIntent);
		} else if (currentMinute < alarm.getMinute()) {
			setAlarm(context, calendar, pendingIntent);
		} else {
			// 当前月的已经过了，将目标月加1来设置定时铃声
			calendar.add(Calendar.MONTH, 1);
			setAlarm(context, calendar, pendingIntent);
		}
	}

	public static void scheduleOnce(Context context, AlarmModel alarm) {
		if (!alarm.isEnable()) {
			return;
		}

		PendingIntent pendingIntent = buildPendingIntent(context, alarm);
		// The play date must be "yyyy-MM-dd"; if parsing fails, the calendar keeps today's date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(alarm.getItemPlayDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
		calendar.set(Calendar.MINUTE, alarm.getMinute());
		calendar.set(Calendar.SECOND, 0);

		Date alarmTime = calendar.getTime();
		Date current = Calendar.getInstance().getTime();
		// A time not strictly after now, including one in the current minute, sets no alarm.
		if (!alarmTime.after(current)) {
			return;
		}

		setAlarm(context, calendar, pendingIntent);
	}

	public static int scheduleWeekly(Context context, AlarmModel alarm) {
		int result_day = -1;
		if (!alarm.isEnable()) {
			return result_day;
		}
		// Days are "|"-separated numbers 1 to 7, each marking repeating_day index d-1 on the
		// model. Entries are only set true here, never cleared.
		String repeating_day[] = alarm.getItemPlayDate().split("\\|");
		for (int i = 0; i < repeating_day.length; i++) {
			if ("".equals(repeating_day[i])) {
				continue;
			}

			alarm.setRepeating_day(Integer.parseInt(repeating_day[i]) - 1, true);
		}

		PendingIntent pendingIntent = buildPendingIntent(context, alarm);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
		calendar.set(Calendar.MINUTE, alarm.getMinute());
		calendar.set(Calendar.SECOND, 0);

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Date alarmTime = calendar.getTime();
		formatter.format(alarmTime);
		// 当前时间
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
		// 先找出最近的一个alarm日期
		boolean flag = false;

		// 如果有本星期剩下的day，直接算出距离现在的日期数
		for (int d = 1; d <= 7; d++) {
			if (!alarm.getRepeating_day(d - 1)) {
				continue;
			}
			if (d < currentDay) {
				continue;
			}
			// 同一天而且时间小于当前是不行的
			if (d == currentDay && alarm.getHour() < currentHour) {
				continue;
			}
			if (d == currentDay && alarm.getHour() == currentHour
					&& alarm.getMinute() <= currentMinute) {
				continue;
			}

			// 找到本星期中安排的比当前天大的日期
			calendar.set(Calendar.DAY_OF_WEEK, d);
			result_day = d - currentDay;
			alarmTime = calendar.getTime();
			formatter.format(alarmTime);
			setAlarm(context, calendar, pendingIntent);
			flag = true;
			break;
		}

		// 到下星期中找最近的一个闹钟设定日期
		if (!flag) {
			// The second pass takes the smallest listed day up to today and moves it one week on.
			// With only day 2 listed on Wednesday, result_day is 7 - 4 + 2 = 5.
			for (int d = 1; d <= 7; d++) {
				if (!alarm.getRepeating_day(d - 1)) {
					continue;
				}
				if (d > currentDay) {
					continue;
				}

				// 找到下星期中的一个最小日期
				calendar.set(Calendar.DAY_OF_WEEK, d);
				calendar.add(Calendar.WEEK_OF_YEAR, 1);

				if (result_day == -1) {
					result_day = 7 - currentDay + d;
				}

				setAlarm(context, calendar, pendingIntent);
				flag = true;
				break;
			}
		}

		// 没有设定重复日期时，按当天或第二天设置
		if (!flag) {
			if (alarm.getHour() > currentHour
					|| (alarm.getHour() == currentHour && alarm.getMinute() > currentMinute)) {
				calendar.set(Calendar.DAY_OF_WEEK, currentDay);
				result_day = 0;
			} else {
				// currentDay % 7 + 1 gives tomorrow's number, wrapping Saturday (7) to Sunday (1),
				// and that wrap also adds a week.
				calendar.set(Calendar.DAY_OF_WEEK, currentDay % 7 + 1);
				if (currentDay + 1 > 7) {
					calendar.add(Calendar.WEEK_OF_YEAR, 1);
				}

				result_day = 1;
			}

			setAlarm(context, calendar, pendingIntent);
		}
		// Days from today to the alarm, or -1 for a disabled alarm.
		return result_day;
	}

	public static void cancelAlarm(Context context, AlarmModel alarm) {
		// AlarmManager matches on the request code and intent rebuilt here, not on the extras, so
		// the current model's values need not equal the scheduled ones.
		PendingIntent sender = buildPendingIntent(context, alarm);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * 设置闹钟的附加参数
	 */
	private static PendingIntent buildPendingIntent(Context context,
			AlarmModel alarm) {
		Intent intent = new Intent(context, AlarmService.class);
		intent.putExtra("id", alarm.getItemCode());
		intent.putExtra("name", alarm.getContent());
		intent.putExtra("timeHour", alarm.getHour());
		intent.putExtra("timeMinute", alarm.getMinute());
		// The request code is the item code parsed as an int, so each item has one pending alarm
		// that a reschedule replaces, with FLAG_UPDATE_CURRENT refreshing its extras. A
		// non-numeric code throws NumberFormatException.
		return PendingIntent.getService(context,
				Integer.parseInt(alarm.getItemCode()), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
