/*
 * Lists the reminder lead times for the user to pick. One label per RemindTime constant, in
 * declaration order, is handed to a TimeListAdapter shown in the list. Unlike the sound screen, it
 * holds no player, so the back button simply finishes.
 */
package com.velnenor.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnenor.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.RemindTime;
import unnamed.TimeListAdapter;

public class RemindSetTimeActivity extends BaseActivity {

	@ViewInject(click = "btnClick", id = R.id.backBtnLayout)
	RelativeLayout backBtnLayout;
	@ViewInject(id = R.id.listview)
	ListView listView;

	private List<String> timeNames;
	private TimeListAdapter timeAdapter;

	public void btnClick(View v) {
		if (v == backBtnLayout) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_settime);

		// Position i in the list corresponds to RemindTime.values()[i].
		timeNames = new ArrayList<String>();
		RemindTime[] remindTimes = RemindTime.values();
		for (int i = 0; i < remindTimes.length; i++) {
			timeNames.add(remindTimes[i].getLabel());
		}

		timeAdapter = new TimeListAdapter(timeNames, this);

		listView.setAdapter(timeAdapter);
	}

	/**
	 * Inflates the shared main menu; returning true lets the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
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
