/*
 * Polls the music stream volume every 20 ms while the shared AlarmService.alarmActive flag is true
 * and compares it with the level stored in the service. When the alarm is stopped, the thread
 * stops and releases the shared static media player if one exists. It then clears alarmActive, and
 * that ends its own loop.
 */
package unnamed;

import android.media.AudioManager;

import com.velnenor.service.AlarmService;

public class VolumeWatchThread extends Thread {
        final AlarmService service;
		
		public VolumeWatchThread(AlarmService service) {
			super();
			this.service = service;
		}

		// Raising the volume is reverted; lowering it stops the alarm.
		@Override
		public void run() {
			int changeCount, dropCount;
			while (AlarmService.alarmActive) {
				changeCount = 0; dropCount = 0;
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					System.out.println("error in onVolumeChangeListener Thread.sleep(20) " + e.getMessage());
				}
				// A rise sets the stream to two steps below maximum without sound or vibration, and
				// that level is recorded.
				if (AlarmService.getCurrentVolume(this.service) < 
					this .service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
					++changeCount;
					// Storing the same level the stream is set to keeps the next pass from reading
					// this reset as a drop.
					AlarmService.setCurrentVolume(this.service, AlarmService.getMaxVolume(this.service) - 2);
					this .service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							AlarmService.getMaxVolume(this.service) - 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
				if (AlarmService.getCurrentVolume(this.service) > 
					this .service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
					++changeCount;
					++dropCount;
					// dropCount is now nonzero, so the stop branch below runs on this same pass
					// even though the stream is reset.
					AlarmService.setCurrentVolume(this.service, this .service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					this .service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							AlarmService.getMaxVolume(this.service) - 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
				// Both branches stop the player and clear the flag, so the loop exits after this
				// pass.
				if (changeCount == 2) {
					if (AlarmService.mediaPlayer != null) {
						AlarmService.mediaPlayer.stop();
						AlarmService.mediaPlayer.release();
						AlarmService.mediaPlayer = null;
					}
					AlarmService.alarmActive = false;
				} else if (dropCount != 0) {
					if (AlarmService.mediaPlayer != null) {
						AlarmService.mediaPlayer.stop();
						AlarmService.mediaPlayer.release();
						AlarmService.mediaPlayer = null;
					}
					AlarmService.alarmActive = false;
				}
			}
		}
	}
