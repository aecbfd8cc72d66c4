/**
 * Stand-in for the ConvenientBanner widget: the article list's banner row. It holds its pages
 * (getmDatas) and, once started, turns to the next page at the given interval while it has any;
 * stop() stops turning. When it has child views, the one of the current page is shown.
 */
package com.mi.mobile.patient.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ConvenientBanner extends FrameLayout {
	private final List<Object> mDatas = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval;
	private boolean turning;
	private int currentItem;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (!turning || mDatas.isEmpty()) {
				turning = false;
				return;
			}
			setCurrentItem((currentItem + 1) % mDatas.size());
			handler.postDelayed(this, interval);
		}
	};

	public ConvenientBanner(Context context) {
		super(context);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The banner's pages. */
	public List<Object> getmDatas() {
		return mDatas;
	}

	/** Turns to the next page every autoTurningTime ms while there are pages. */
	public void start(long autoTurningTime) {
		stop();
		if (mDatas.isEmpty()) {
			return;
		}
		interval = autoTurningTime;
		turning = true;
		handler.postDelayed(turnTask, interval);
	}

	/** Stops turning pages. */
	public void stop() {
		turning = false;
		handler.removeCallbacks(turnTask);
	}

	private void setCurrentItem(int item) {
		currentItem = item;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Pages are shown by making the current page's child view visible and hiding the rest,
			// whereas the ConvenientBanner library pages a ViewPager whose pages come from an
			// adapter.
			getChildAt(i).setVisibility(i == item % count ? View.VISIBLE : View.GONE);
		}
	}
}
