/**
 * Stand-in for the SlidingMenu library's SlidingMenu: a side menu behind the activity's content.
 * attachToActivity moves the activity's content into the menu's content frame, setMenu inflates
 * the menu into the frame behind it. showMenu shows the menu and moves the content aside (its
 * edge keeps behindOffset of the screen), showContent hides the menu again. A swipe from the
 * content's edge (touch mode above) opens the menu; a touch on the content while the menu is
 * open (touch mode behind) closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ActionCallback;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout behindFrame;
	private final FrameLayout contentFrame;
	private final int marginThreshold;
	private final int touchSlop;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private int mode = LEFT;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private boolean menuShowing;
	private ActionCallback openedListener;
	private float downX;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		behindFrame = new FrameLayout(context);
		behindFrame.setVisibility(View.GONE);
		contentFrame = new FrameLayout(context);
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		marginThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setTouchModeBehind(int touchModeBehind) {
		this.touchModeBehind = touchModeBehind;
	}

	/** LEFT or RIGHT: the side the menu lies on. */
	public void setMode(int mode) {
		// Any value other than RIGHT lays the menu out as LEFT here. The library also accepts
		// LEFT_RIGHT and throws IllegalStateException for any other value.
		this.mode = mode;
		layoutBehind();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** The width of the content left on screen while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		layoutBehind();
	}

	/**
	 * How far the menu is dimmed (0 to 1) while the content covers it. The menu opens at once
	 * and is never partly covered, so it is kept but not drawn.
	 */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * This stub takes the app's ActionCallback, where the library's SlidingMenu takes a
	 * SlidingMenu.OnOpenedListener.
	 */
	public void setOnOpenedListener(ActionCallback listener) {
		this.openedListener = listener;
	}

	/**
	 * Puts the menu into the activity: SLIDING_CONTENT takes the children of the content view
	 * (android.R.id.content), SLIDING_WINDOW those of the window's decor view.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("SlidingMenu is already attached");
		}
		ViewGroup parent = slideStyle == SLIDING_WINDOW
				? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		// Every child of the chosen parent is moved into the content frame, whereas the library
		// moves only the parent's first child.
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			contentFrame.addView(child);
		}
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout into the frame behind the content. */
	public void setMenu(int layoutResId) {
		behindFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behindFrame, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Shows the menu; the opened listener is called when it was closed. */
	public void showMenu() {
		// The menu appears at once, and the listener runs right away. The library scrolls the
		// content aside smoothly and reports the menu as opened when the scroll ends.
		behindFrame.setVisibility(View.VISIBLE);
		boolean opened = !menuShowing;
		menuShowing = true;
		placeContent();
		if (opened && openedListener != null) {
			openedListener.onAction();
		}
	}

	/** Hides the menu and puts the content back. */
	public void showContent() {
		menuShowing = false;
		behindFrame.setVisibility(View.GONE);
		placeContent();
	}

	private void layoutBehind() {
		LayoutParams lp = (LayoutParams) behindFrame.getLayoutParams();
		lp.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		lp.leftMargin = mode == RIGHT ? behindOffset : 0;
		lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behindFrame.setLayoutParams(lp);
		placeContent();
	}

	/** Moves the content aside by the menu's width while the menu shows. */
	private void placeContent() {
		int menuWidth = Math.max(0, getWidth() - behindOffset);
		contentFrame.setTranslationX(menuShowing ? (mode == RIGHT ? -menuWidth : menuWidth) : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeContent();
	}

	/** True when x lies on the part of the content where a touch may open or close the menu. */
	private boolean touchable(float x) {
		float left = contentFrame.getTranslationX();
		float right = left + getWidth();
		if (menuShowing) {
			if (touchModeBehind == TOUCHMODE_NONE || x < Math.max(left, 0) || x > Math.min(right, getWidth())) {
				return false;
			}
			return touchModeBehind == TOUCHMODE_FULLSCREEN
					|| (mode == RIGHT ? x <= right && x >= right - marginThreshold : x >= left && x <= left + marginThreshold);
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mode == RIGHT ? x >= getWidth() - marginThreshold : x <= marginThreshold;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			tracking = touchable(downX);
			// while the menu shows, a touch on the content is the menu's, not the content's
			return tracking && menuShowing;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !menuShowing) {
				float dx = ev.getX() - downX;
				return mode == RIGHT ? -dx > touchSlop : dx > touchSlop;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			tracking = false;
			if (menuShowing) {
				showContent();
			} else {
				float dx = ev.getX() - downX;
				// Whether the menu opens is decided only on release, by the distance moved past
				// the touch slop. Unlike in the library, the content does not follow the finger
				// during the drag.
				if (mode == RIGHT ? -dx > touchSlop : dx > touchSlop) {
					showMenu();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!menuShowing) {
			return;
		}
		int edge = (int) contentFrame.getTranslationX() + (mode == RIGHT ? getWidth() : 0);
		if (shadowDrawable != null && shadowWidth > 0) {
			if (mode == RIGHT) {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}
}
