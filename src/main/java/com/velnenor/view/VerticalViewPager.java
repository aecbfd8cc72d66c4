/*
 * A ViewGroup that stacks adapter pages vertically, one control height per page, and pages by
 * scrolling itself: page n is laid out at top n*height and shown at scrollY n*height. populate
 * keeps items in step with a window of curItem and one page on each side. onInterceptTouchEvent
 * decides whether a vertical drag belongs to the pager or a child. performDrag follows the finger,
 * and on release setCurrentItemInternal picks a page that smoothScrollTo animates frame by frame.
 * scrollState tells onLayout and the touch code whether a drag or animation is running.
 */
package com.velnenor.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.BasePagerAdapter;
import unnamed.ItemInfo;
import unnamed.ItemOrderComparator;
import unnamed.PagerDataSetObserver;
import unnamed.ResetRunnable;
import unnamed.SavedStateCreator;
import unnamed.VerticalPagerAccessibilityDelegate;
import unnamed.ViewPositionComparator;

/**
 * 竖直方向的ViewPager(文章页：正文和评论上下两页)。页面由BasePagerAdapter提供，每页占满控件，
 * 按位置自上而下排列；上下拖动或快速滑动超过阈值翻到上一页或下一页。当前页前后各保留一页。
 */
public class VerticalViewPager extends ViewGroup {
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;
	/** BasePagerAdapter.getItemPosition的返回值：位置不变、页面已不存在 */
	private static final int POSITION_UNCHANGED = -1;
	private static final int POSITION_NONE = -2;
	private static final int OFFSCREEN_PAGES = 1;
	private static final int MAX_SETTLE_DURATION = 600; // ms
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

	private static final ItemOrderComparator COMPARATOR = new ItemOrderComparator();
	private static final ViewPositionComparator POSITION_COMPARATOR = new ViewPositionComparator();

	/** 已实例化的页面，按位置升序 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();
	private final Runnable endScrollRunnable = new ResetRunnable(this);
	private final Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			settleStep();
		}
	};
	private BasePagerAdapter adapter;
	private PagerDataSetObserver observer;
	private int curItem;
	private int scrollState = SCROLL_STATE_IDLE;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;
	private float initialX;
	private float initialY;
	private float lastMotionY;
	private boolean isBeingDragged;
	private boolean isUnableToDrag;

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// 25 dp in pixels; at density 2.0 a fling must travel more than 50 px.
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
		setChildrenDrawingOrderEnabled(true);
		ViewCompat.setAccessibilityDelegate(this, new VerticalPagerAccessibilityDelegate(this));
	}

	public static BasePagerAdapter getAdapterOf(VerticalViewPager pager) {
		return pager.adapter;
	}

	public static int getCurrentItemOf(VerticalViewPager pager) {
		return pager.curItem;
	}

	public static void setScrollStateOf(VerticalViewPager pager, int state) {
		pager.scrollState = state;
	}

	/**
	 * 换上新的适配器：旧适配器的页面全部销毁，新适配器从第0页开始。
	 */
	public void setAdapter(BasePagerAdapter newAdapter) {
		// The old adapter destroys every instantiated page inside one startUpdate/finishUpdate
		// pair. Then the remaining page views are removed and decor views stay.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.data);
			}
			adapter.finishUpdate(this);
			items.clear();
			for (int i = getChildCount() - 1; i >= 0; i--) {
				if (!((LayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
					removeViewAt(i);
				}
			}
			// Reset only when an adapter is replaced; with none set before, a curItem restored
			// earlier is kept and populate starts there.
			curItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataSetObserver(this, COMPARATOR);
			}
			adapter.registerDataSetObserver(observer);
			populate();
			requestLayout();
		}
	}

	public int getCurrentItem() {
		return curItem;
	}

	/** 平滑滚动到指定页(未布局时直接跳过去) */
	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, true, 0);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamped to the adapter range; with 3 pages, a request for 5 becomes 2 and -1 becomes 0.
		curItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
		populate();
		// On an 800 px tall pager, page 2 sits at scrollY 1600.
		int destY = curItem * getHeight();
		// Before layout the height is 0, so it jumps instead of animating.
		if (smoothScroll && getHeight() > 0) {
			smoothScrollTo(destY, velocity);
		} else {
			scroller.abortAnimation();
			scrollTo(0, destY);
			scrollState = SCROLL_STATE_IDLE;
		}
	}

	/**
	 * 实例化当前页及其前后各一页，销毁范围外的页面，并给子视图标上所在位置。
	 */
	public void populate() {
		if (adapter == null) {
			return;
		}
		// With curItem 5 and 10 pages the window is 4..6, and at curItem 0 it is 0..1. With no
		// pages, last is -1 and nothing is created.
		int first = Math.max(0, curItem - OFFSCREEN_PAGES);
		int last = Math.min(adapter.getCount() - 1, curItem + OFFSCREEN_PAGES);
		adapter.startUpdate(this);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < first || ii.position > last) {
				it.remove();
				adapter.destroyItem(this, ii.position, ii.data);
			}
		}
		for (int position = first; position <= last; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.data = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		ItemInfo current = infoForPosition(curItem);
		adapter.setPrimaryItem(this, curItem, current != null ? current.data : null);
		adapter.finishUpdate(this);
		// Tags each child with the position of the page that owns it; views matching no page keep
		// their old tag.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				((LayoutParams) child.getLayoutParams()).position = ii.position;
			}
		}
	}

	/**
	 * 适配器数据变化：按getItemPosition更新或销毁已有页面，再重新填充。
	 */
	public void dataSetChanged() {
		int count = adapter.getCount();
		adapter.startUpdate(this);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			int newPosition = adapter.getItemPosition(ii.data);
			if (newPosition == POSITION_UNCHANGED) {
				continue;
			}
			if (newPosition == POSITION_NONE) {
				it.remove();
				adapter.destroyItem(this, ii.position, ii.data);
			} else {
				// If the current page moved, curItem follows it so the same page stays shown.
				if (ii.position == curItem) {
					curItem = newPosition;
				}
				ii.position = newPosition;
			}
		}
		adapter.finishUpdate(this);
		Collections.sort(items, COMPARATOR);
		// Clamps curItem to the new count and jumps without animation; with zero pages
		// setCurrentItemInternal returns early.
		setCurrentItemInternal(Math.min(curItem, count - 1), false, 0);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.data)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size offered by the parent and measures each visible child at exactly the
		// inner size, so every page fills the pager.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = adapter != null ? infoForChild(child) : null;
			if (child.getVisibility() == GONE || ii == null) {
				continue;
			}
			((LayoutParams) child.getLayoutParams()).position = ii.position;
			// With an 800 px height, page 1 starts at top padding plus 800.
			int top = getPaddingTop() + ii.position * height;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
		// Only when idle, so a layout pass during a drag or settle does not snap the scroll back
		// to curItem.
		if (scrollState == SCROLL_STATE_IDLE) {
			scrollTo(0, curItem * height);
		}
	}

	/** 绘制顺序：页面按位置先后绘制 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The sorted list is rebuilt at the first index of each drawing pass, or when the child
		// count differs, and is reused for the rest.
		if (i == 0 || drawingOrderedChildren.size() != childCount) {
			drawingOrderedChildren.clear();
			for (int c = 0; c < childCount; c++) {
				drawingOrderedChildren.add(getChildAt(c));
			}
			Collections.sort(drawingOrderedChildren, POSITION_COMPARATOR);
		}
		return indexOfChild(drawingOrderedChildren.get(i));
	}

	private void smoothScrollTo(int y, int velocity) {
		int startY = getScrollY();
		int dy = y - startY;
		if (dy == 0) {
			scroller.abortAnimation();
			scrollState = SCROLL_STATE_IDLE;
			return;
		}
		scrollState = SCROLL_STATE_SETTLING;
		// With a velocity, the duration is four times the time to cover dy at that speed: dy 800
		// at 4000 px/s gives 800 ms, capped to 600. Without one, dy 400 on an 800 px pager gives
		// (0.5+1)*100 = 150 ms.
		velocity = Math.abs(velocity);
		int duration;
		if (velocity > 0) {
			duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
		} else {
			duration = (int) ((Math.abs(dy) / (float) getHeight() + 1) * 100);
		}
		scroller.startScroll(getScrollX(), startY, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
		// A pending frame is removed first, so only one settle loop runs.
		removeCallbacks(settleRunnable);
		ViewCompat.postOnAnimation(this, settleRunnable);
	}

	/** 逐帧推进滚动，结束后复位滚动状态并重新填充 */
	private void settleStep() {
		if (scrollState != SCROLL_STATE_SETTLING) {
			return;
		}
		boolean more = scroller.computeScrollOffset();
		// Also runs on the last frame, so the scroll lands exactly on the target.
		scrollTo(scroller.getCurrX(), scroller.getCurrY());
		if (more && !scroller.isFinished()) {
			ViewCompat.postOnAnimation(this, settleRunnable);
		} else {
			ViewCompat.postOnAnimation(this, endScrollRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(settleRunnable);
		removeCallbacks(endScrollRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// Release or cancel ends any drag, and these events are never intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}
		if (action == MotionEvent.ACTION_DOWN) {
			initialX = ev.getX();
			initialY = lastMotionY = ev.getY();
			isUnableToDrag = false;
			// Touching during a settle animation stops it and makes the pager own the gesture at
			// once.
			if (scrollState == SCROLL_STATE_SETTLING) {
				// 滚动中按下：接住页面继续拖动
				scroller.abortAnimation();
				startDrag();
			} else {
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			float x = ev.getX();
			float y = ev.getY();
			float dy = y - lastMotionY;
			float xDiff = Math.abs(x - initialX);
			float yDiff = Math.abs(y - initialY);
			// Checked first: if a child under the finger can scroll in this direction, the rest of
			// the gesture is left to it.
			if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
				// 子视图自己还能朝这个方向滚动，整个手势交给它
				isUnableToDrag = true;
				return false;
			}
			// A drag starts once vertical travel passes the slop and exceeds horizontal travel;
			// horizontal travel past the slop gives the gesture up.
			if (yDiff > touchSlop && yDiff > xDiff) {
				startDrag();
				// The drag starts from the slop edge, so the page does not jump by the slop. With
				// initialY 100, slop 16 and y 130, lastMotionY becomes 116 and the drag moves 14
				// px.
				lastMotionY = y > initialY ? initialY + touchSlop : initialY - touchSlop;
				performDrag(y);
			} else if (xDiff > touchSlop) {
				isUnableToDrag = true;
			}
			lastMotionY = isBeingDragged ? lastMotionY : y;
		}
		trackVelocity(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages, touches are not consumed.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = lastMotionY = ev.getY();
			if (scrollState == SCROLL_STATE_SETTLING) {
				scroller.abortAnimation();
				startDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				float yDiff = Math.abs(ev.getY() - initialY);
				if (yDiff > touchSlop && yDiff > Math.abs(ev.getX() - initialX)) {
					startDrag();
					lastMotionY = ev.getY() > initialY ? initialY + touchSlop : initialY - touchSlop;
				}
			}
			if (isBeingDragged) {
				performDrag(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			// The target is taken from the scroll position; with 800 px pages and scrollY 1040,
			// currentPage is 1 and pageOffset 0.3.
			if (isBeingDragged && getHeight() > 0) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				int currentPage = getScrollY() / getHeight();
				float pageOffset = (getScrollY() - currentPage * getHeight()) / (float) getHeight();
				int totalDelta = (int) (ev.getY() - initialY);
				int target;
				// A fling needs travel beyond flingDistance and speed beyond the system minimum. A
				// positive velocity means the finger moved down, so it goes back to currentPage;
				// otherwise it goes forward to currentPage + 1.
				if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
					target = velocity > 0 ? currentPage : currentPage + 1;
				} else {
					// Without a fling it rounds to the nearer page: 1 + 0.3 + 0.5 = 1.8 truncates
					// to 1, while an offset of 0.6 gives 2.
					target = (int) (currentPage + pageOffset + 0.5f);
				}
				setCurrentItemInternal(target, true, velocity);
			} else {
				setCurrentItemInternal(curItem, true, 0);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			setCurrentItemInternal(curItem, true, 0);
			endDrag();
			break;
		}
		return true;
	}

	private void startDrag() {
		removeCallbacks(settleRunnable);
		removeCallbacks(endScrollRunnable);
		isBeingDragged = true;
		scrollState = SCROLL_STATE_DRAGGING;
		// Stops ancestors from intercepting the rest of the gesture.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/** 跟随手指滚动，不超出第一页和最后一页 */
	private void performDrag(float y) {
		// Moving the finger up raises scrollY toward the next page. The result is clamped between
		// page 0 and the last page's offset.
		float scrollY = getScrollY() + lastMotionY - y;
		lastMotionY = y;
		float bottom = (adapter.getCount() - 1) * getHeight();
		scrollTo(getScrollX(), (int) Math.max(0, Math.min(scrollY, bottom)));
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		// The tracker is recycled after each gesture and obtained again lazily by trackVelocity.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	/** 触点下的子视图能否朝dy方向竖直滚动 */
	private boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			// Children are tested from last to first, and the touch point is converted into each
			// child's coordinates, including this group's scroll.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		// checkV is false for the pager itself, so its own scrolling is not counted. A downward
		// finger move (dy > 0) asks whether the child can scroll toward its top.
		return checkV && v.canScrollVertically(-dy);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter, the page is restored and shown without animation; otherwise only
		// curItem is kept for the next setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, 0);
		} else {
			curItem = ss.position;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type fail this check, so adding a child replaces them through
		// generateLayoutParams.
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	/**
	 * 子视图的布局参数：是否装饰视图、所在页的位置。页面总是占满控件。
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean isDecor;
		public int position;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	/**
	 * 保存当前页和适配器状态。
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// The read order must match writeToParcel: position first, then the adapter state.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}
}
