/*
 * Shows or hides left and right shade views. The left shade depends on whether the column strip is
 * scrolled from its start, and the right one on whether content extends past the right edge. setup
 * stores the content and shade views and applies the state at once. onLayout and onScrollChanged
 * reapply it after every layout and scroll. Until setup supplies a content view, updates do
 * nothing.
 */
package com.velnenor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 顶部栏目(tab)横向滚动条：栏目离开起点时显示左侧渐变遮盖，右侧还有栏目超出边缘时显示右侧渐变遮盖。
 * 遮盖所在的布局可为null。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	/** 栏目容器 */
	private View content;
	private ImageView shadeLeft;
	private ImageView shadeRight;
	private View leftShadeLayout;
	private View rightShadeLayout;
	/** 控件尚未布局时当作可见宽度 */
	private int screenWidth;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 传入栏目容器和左右遮盖，之后随滚动和布局更新遮盖。
	 */
	public void setup(Activity activity, int screenWidth, View content, ImageView shadeLeft,
			ImageView shadeRight, View leftShadeLayout, View rightShadeLayout) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
		this.leftShadeLayout = leftShadeLayout;
		this.rightShadeLayout = rightShadeLayout;
		updateShades();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		if (content == null) {
			return;
		}
		// Before the first layout getWidth is 0, so the screen width given to setup is used as the
		// visible width.
		int visibleWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : screenWidth;
		boolean left = getScrollX() > 0;
		// With a visible width of 300 and content 500 wide, the right shade shows until scrollX
		// reaches 200.
		boolean right = getScrollX() + visibleWidth < content.getWidth();
		show(shadeLeft, left);
		show(leftShadeLayout, left);
		show(shadeRight, right);
		show(rightShadeLayout, right);
	}

	/**
	 * Null views are skipped, so any shade or shade layout may be omitted.
	 */
	private static void show(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
