/*
 * Lists four font-size choices, largest first, through FontSizeAdapter and hands item clicks to
 * FontSizeItemClickListener. The list, adapter and FontSizeHandler are private and exposed through
 * the static getters to classes that receive this activity.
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
import unnamed.FontSizeAdapter;
import unnamed.FontSizeHandler;
import unnamed.FontSizeItemClickListener;

public class FontSizeActivity extends BaseActivity {

	@ViewInject(id = R.id.backBtnLayout, click = "btnClick")
	RelativeLayout backLayout;
	@ViewInject(id = R.id.fontsize_listview)
	ListView fontSizeListView;

	private FontSizeAdapter fontSizeAdapter;
	/**
	 * Created with the activity, before onCreate, so it exists before any click listener is
	 * attached.
	 */
	private FontSizeHandler fontSizeHandler = new FontSizeHandler(this);
	private List<String> fontSizes;

	public void btnClick(View v) {
		if (v == backLayout) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fontsize);
		// List order fixes positions: 0 is the largest size and 3 the smallest, so a click at
		// position 2 refers to the third entry.
		fontSizes = new ArrayList<String>();
		fontSizes.add("超大");
		fontSizes.add("大");
		fontSizes.add("中");
		fontSizes.add("小");
		fontSizeAdapter = new FontSizeAdapter(fontSizes, this);
		fontSizeListView.setAdapter(fontSizeAdapter);
		fontSizeListView.setOnItemClickListener(new FontSizeItemClickListener(
				this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	/**
	 * Raw List return type; it is the same list the adapter was built with.
	 */
	public static List getFontSizes(FontSizeActivity activity) {
		return activity.fontSizes;
	}

	public static FontSizeHandler getFontSizeHandler(FontSizeActivity activity) {
		return activity.fontSizeHandler;
	}

	public static FontSizeAdapter getFontSizeAdapter(FontSizeActivity activity) {
		return activity.fontSizeAdapter;
	}
}
