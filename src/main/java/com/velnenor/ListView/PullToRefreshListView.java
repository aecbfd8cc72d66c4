/*
 * A ListView with a header and footer built in code. Dragging down at the top stretches the
 * header, and releasing it past headerHeight starts a refresh. Dragging up at the end past
 * pullLoadDistance, or tapping the footer, starts a load. dispatchTouchEvent records where each
 * gesture starts, and onTouchEvent turns moves into header height and hint text. On release it
 * calls startRefresh or startLoadMore, which set a flag and notify the listener; the flag blocks
 * new triggers until the owner calls stopRefresh or stopLoadMore.
 */
package com.velnenor.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ListRefreshListener;

/**
 * 下拉刷新、加载更多的ListView。列表在顶部时下拉头部超过阈值后松手回调onRefresh，头部显示上次刷新时间；
 * 点击底部，或在列表末尾上拉超过阈值后松手，回调onLoadMore。头部和底部由代码生成。
 */
public class PullToRefreshListView extends ListView {
	private static final String HINT_PULL = "下拉刷新";
	private static final String HINT_RELEASE = "松开刷新数据";
	private static final String HINT_REFRESHING = "正在刷新...";
	private static final String HINT_MORE = "查看更多";
	private static final String HINT_LOAD_RELEASE = "松开载入更多";
	private static final String HINT_LOADING = "正在加载...";
	/** 下拉阻尼：手指移动距离与头部增高之比 */
	private static final float OFFSET_RATIO = 1.8f;

	private LinearLayout mHeaderView;
	/** 头部内容，其高度即头部的可见高度 */
	private LinearLayout headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private LinearLayout footerView;
	private TextView footerHint;

	private ListRefreshListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	/** 刷新阈值，也是刷新中头部的高度(px) */
	private int headerHeight;
	/** 上拉加载阈值(px) */
	private int pullLoadDistance;
	private float lastY;
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// Thresholds are converted from dp to pixels with rounding. At density 2.0 the header
		// threshold is 60*2+0.5 = 120.5, truncated to 120 px, and the pull-up distance is 100 px.
		headerHeight = (int) (60 * density + 0.5f);
		pullLoadDistance = (int) (50 * density + 0.5f);
		int padding = (int) (10 * density + 0.5f);

		mHeaderView = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText(HINT_PULL);
		headerTime = new TextView(context);
		headerTime.setVisibility(View.GONE);
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		// The content starts at height 0, so the header row takes no space. Its layout height is
		// the only record of how far the header is pulled.
		mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerHint = new TextView(context);
		footerHint.setText(HINT_MORE);
		footerView.addView(footerHint);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView);
	}

	public LinearLayout getHeaderView() {
		return mHeaderView;
	}

	public void setXListViewListener(ListRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable && !loading) {
			footerHint.setText(HINT_MORE);
		}
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Only an active refresh collapses the header, so a call while idle does not cut short a
		// pull in progress.
		if (refreshing) {
			refreshing = false;
			headerHint.setText(HINT_PULL);
			setHeaderVisibleHeight(0);
		}
	}

	/** 加载结束，底部恢复为"查看更多" */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerHint.setText(HINT_MORE);
		}
	}

	/** 头部显示上次刷新时间(现在) */
	public void updateRefreshTime() {
		headerTime.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		headerTime.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 行视图可能消费ACTION_DOWN，所以在这里记下起点
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
			downY = lastY;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Read before the switch, so a release is judged by the height the last move reached.
		int visibleHeight = getHeaderVisibleHeight();
		// Header and footer count as rows in getCount, so this is true when the footer row is the
		// last visible one, that is, at the end of the list.
		boolean atEnd = getLastVisiblePosition() == getCount() - 1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header changes only while its row is at the top and it is either already open or
			// the finger moves down. Moving up while open shrinks it, and setHeaderVisibleHeight
			// stops it at 0.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (visibleHeight > 0 || deltaY > 0)) {
				// Damping: a 90 px finger move adds 90/1.8 = 50 px of header height.
				setHeaderVisibleHeight(visibleHeight + (int) (deltaY / OFFSET_RATIO));
				headerHint.setText(getHeaderVisibleHeight() > headerHeight ? HINT_RELEASE : HINT_PULL);
				// Keeps the list pinned to the header row so the rows do not scroll while the
				// header stretches.
				setSelection(0);
			} else if (pullLoadEnable && !loading && atEnd) {
				// Uses the total distance since ACTION_DOWN, not the last step; with a 100 px
				// threshold, a 120 px lift shows the release hint.
				footerHint.setText(downY - lastY > pullLoadDistance ? HINT_LOAD_RELEASE : HINT_MORE);
			}
			break;
		default:
			// Also reached for ACTION_CANCEL; only a real release can start a refresh or load, and
			// anything else just resets the header or footer.
			boolean released = ev.getAction() == MotionEvent.ACTION_UP;
			if (visibleHeight > 0 && !refreshing) {
				// With a 120 px threshold, releasing at 130 px refreshes and releasing at 110 px
				// collapses the header.
				if (released && pullRefreshEnable && visibleHeight > headerHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
					headerHint.setText(HINT_PULL);
				}
			} else if (pullLoadEnable && !loading) {
				if (released && atEnd && downY - ev.getRawY() > pullLoadDistance) {
					startLoadMore();
				} else {
					footerHint.setText(HINT_MORE);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderVisibleHeight(headerHeight);
		headerHint.setText(HINT_REFRESHING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Also guards footer taps, so repeated taps during a load call onLoadMore once.
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerHint.setText(HINT_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}
}
