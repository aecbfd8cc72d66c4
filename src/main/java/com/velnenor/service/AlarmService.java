/*
 * Runs when a scheduled reminder fires: it wakes the screen, sets the reminder's next occurrence,
 * starts a looping alarm sound and opens the reminder alarm screen. The item code arrives as the
 * "id" extra of the PendingIntent built by AlarmSetClock, and the stored AlarmModel for it is
 * cancelled and scheduled again. The MediaPlayer and alarmActive flag are static and shared with
 * JpushReceiver, which stops and clears the player. While a player already exists, a new alarm
 * only reopens the screen and starts no second sound.
 */
package com.velnenor.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.velnenor.activity.RemindAlarmActivity;
import com.velnenor.model.AlarmModel;
import com.velnenor.util.AlarmSetClock;

import java.util.Random;

import net.tsz.afinal.FinalDb;

import unnamed.AppConfig;
import unnamed.SoundType;
import unnamed.VolumeWatchThread;
import unnamed.CommonUtils;

public class AlarmService extends Service {

	private static FinalDb db;

	public AudioManager audioManager;
	private int currentVolume;
	private int maxVolume;
	public static MediaPlayer mediaPlayer;
	public static boolean alarmActive = false;
	private Thread volumeWatchThread;

	/**
	 * Static accessors over the private volume fields; the service passes itself to
	 * VolumeWatchThread below.
	 */
	public static int getCurrentVolume(AlarmService service) {
		return service.currentVolume;
	}

	public static int setCurrentVolume(AlarmService service, int vol) {
		service.currentVolume = vol;
		return vol;
	}

	public static int getMaxVolume(AlarmService service) {
		return service.maxVolume;
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		// A null intent is only logged; Android delivers one when it restarts a sticky service
		// after killing it.
		if (intent != null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			boolean isScreenOn = pm.isScreenOn();

			// The wake lock turns the screen on and the keyguard lock lifts the lock screen so the
			// alarm screen can show. Both are undone at the end of this branch, after the activity
			// is started.
			PowerManager.WakeLock wl = pm.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
			wl.acquire();
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
			kl.disableKeyguard();

			db = CommonUtils.getDbHelper(this.getApplicationContext());
			String id = intent.getStringExtra("id");
			String name = intent.getStringExtra("name");
			int timeHour = intent.getIntExtra("timeHour", 0);
			int timeMinute = intent.getIntExtra("timeMinute", 0);
			String alarmTone = intent.getStringExtra("alarmTone");

			AlarmModel alarmModel = db.findById(id, AlarmModel.class);

			// Cancelling and then scheduling gives the next occurrence. The alarm fires at its own
			// minute, which the daily, monthly and weekly schedulers treat as passed, so they move
			// to the next day, month or week. A one-time alarm is then in the past and is not set
			// again.
			AlarmSetClock.cancelAlarm(getApplicationContext(), alarmModel);
			AlarmSetClock.scheduleAlarm(getApplicationContext(), alarmModel);

			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				try {
					SharedPreferences settings = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
					// The stored sound name loses any ".wav" or ".mp3" extension, so it can be
					// compared with "v_000" and "v_001" and used as a raw resource name.
					String alarmSound = settings.getString("remindSetMusic", SoundType.v_000.getFileName())
							.replace(".wav", "")
							.replace(".mp3", "");

					//如果为随机播放，选择一个随机值
					if (alarmSound.equals("v_001")) {
						SoundType[] soundTypes = SoundType.values();
						Random random = new Random();
						int num;
						// Draws a random SoundType, redrawing whenever index 1 comes up. This
						// needs at least two values, or the loop never ends.
						do {
							num = random.nextInt(soundTypes.length);
						} while(num == 1);
						alarmSound = soundTypes[num].getFileName()
								.replace(".wav", "")
								.replace(".mp3", "");
					}

					Uri alarmSoundUri;
					// "v_000" plays the device's default ringtone; any other name is a raw
					// resource in this package.
					if (alarmSound.equals("v_000")) {
						alarmSoundUri = RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE);
					}
					else {
						alarmSoundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + alarmSound);
					}

					// If no default ringtone is set, the URI is null and the player is created but
					// never started.
					if (alarmSoundUri != null) {						
						System.out.println("--->>>3" + alarmSoundUri );
						mediaPlayer.setDataSource(this, alarmSoundUri);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setLooping(true);
						mediaPlayer.prepare();
						mediaPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				// The maximum volume is read from the music stream, the same stream the player was
				// set to.
				this.maxVolume = this.audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

				alarmActive = true;
				this.volumeWatchThread = new VolumeWatchThread(this);
				this.volumeWatchThread.start();
			}

			Intent alarmIntent = new Intent(getBaseContext(), RemindAlarmActivity.class);
			// The alarm screen gets the item code under "itemCode", matching the key JpushReceiver
			// uses for the detail screen.
			alarmIntent.putExtra("itemCode", id);
			// When AppConfig.inBackground is set, an "ExitApp" broadcast is sent and the screen is
			// told it was opened in the background.
			if (AppConfig.inBackground) {
				Intent exitIntent = new Intent();
				exitIntent.setAction("ExitApp");
				sendBroadcast(exitIntent);
				alarmIntent.putExtra("isBackground", true);
			}
			else {
				alarmIntent.putExtra("isBackground", false);
			}

			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
			
			getBaseContext().startActivity(alarmIntent);
			kl.reenableKeyguard();
			wl.release();
		} else {
			Log.d("AlarmService", "intent is null");
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
