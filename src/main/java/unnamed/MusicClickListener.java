/*
 * Handles a tap on a sound row. It stores the chosen file name in preferences and on the adapter,
 * redraws the list, plays a looping preview, then sends the choice to the server through
 * SetMusicTask. The preview uses the static MusicListAdapter.player, which is stopped and released
 * before a new one is made, so only one preview plays at a time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Random;

class MusicClickListener implements OnClickListener {
	final MusicListAdapter adapter;
	int position;

	public MusicClickListener(MusicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		SharedPreferences preferences = adapter.context
				.getSharedPreferences(AppConfig.prefsName,
						Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		String fileName = SoundType.fileNameByLabel(adapter.items
				.get(adapter.selectedPosition));
		editor.putString("remindSetMusic", fileName);
		editor.commit();
		adapter.selectedSound = fileName;
		adapter.notifyDataSetChanged();
		if (MusicListAdapter.player != null) {
			MusicListAdapter.player.stop();
			MusicListAdapter.player.release();
			MusicListAdapter.player = null;
		}
		MusicListAdapter.player = new MediaPlayer();
		try {
			Uri uri = null;
			// 随机铃声
			fileName = fileName.replace(".wav", "");
			fileName = fileName.replace(".mp3", "");
			// For the random entry, a different sound is drawn for each preview while the stored
			// choice stays the random entry's file name. Index 1 is that entry, so with 21 values
			// nextInt(21) is retried until it is not 1. Index 0 still gives the default ringtone.
			if (fileName.equals("v_001")) {
				SoundType[] soundTypes = SoundType.values();
				Random random = new Random();
				int index = 0;
				do {
					index = random.nextInt(soundTypes.length);
				} while (index == 1);
				fileName = soundTypes[index].getFileName();
				fileName = fileName.replace(".wav", "");
				fileName = fileName.replace(".mp3", "");
			}
			// v_000 plays the system default ringtone. Any other name is looked up as a raw
			// resource of this package by name alone, which is why the extensions were removed;
			// for example, v_004.mp3 becomes v_004.
			if (fileName.equals("v_000")) {
				// 默认铃声
				uri = RingtoneManager.getActualDefaultRingtoneUri(
						adapter.context, RingtoneManager.TYPE_RINGTONE);
			} else {
				// R.raw 中的资源
				uri = Uri.parse("android.resource://"
						+ adapter.context.getPackageName() + "/raw/"
						+ fileName);
			}
			// getActualDefaultRingtoneUri can return null, and then nothing plays. Any failure in
			// prepare or start is caught and printed.
			if (uri != null) {
				System.out.println("--->>>3" + uri);
				MusicListAdapter.player.setDataSource(adapter.context,
						uri);
				MusicListAdapter.player
						.setAudioStreamType(AudioManager.STREAM_MUSIC);
				MusicListAdapter.player.setLooping(true);
				MusicListAdapter.player.prepare();
				MusicListAdapter.player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 试听之后将所选铃声音效保存服务器
		new SetMusicTask(adapter, adapter.context).execute();
	}
}
