/*
 * Lists the alarm sounds for the user to pick. One label per SoundType constant, in declaration
 * order, is handed to a MusicListAdapter. Leaving through the back button or the back key stops
 * and releases the preview player kept in the adapter's static player field, so a preview never
 * keeps playing after this screen closes.
 */
package com.velnenor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnenor.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.MusicListAdapter;
import unnamed.SoundType;

public class RemindSetMusicActivity extends BaseActivity{

	@ViewInject(click = "btnClick", id = R.id.backBtnLayout)
	RelativeLayout backBtnLayout;
	@ViewInject(id = R.id.listview)
	ListView listView;

	private List<String> musicNames;
	private MusicListAdapter musicAdapter;

	public void btnClick(View v) {
		if (v == backBtnLayout) {
			// Same teardown as in onKeyDown. Nulling the static field after release means a later
			// null check skips the already released player.
			if (MusicListAdapter.player != null) {
				MusicListAdapter.player.stop();
				MusicListAdapter.player.release();
				MusicListAdapter.player = null;
			}
			
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_setmusic);
		
		// List position i matches SoundType.values()[i], because labels are added in enum order.
		musicNames = new ArrayList<String>();
		SoundType[] types = SoundType.values();
		for (int i = 0; i < types.length; i++) {
			musicNames.add(types[i].getLabel());
		}
		
		musicAdapter = new MusicListAdapter(musicNames, this);
		
		listView.setAdapter(musicAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is consumed here; other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (MusicListAdapter.player != null) {
				MusicListAdapter.player.stop();
				MusicListAdapter.player.release();
				MusicListAdapter.player = null;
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
