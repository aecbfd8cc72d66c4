/*
 * Makes the vertical pager accessible: reports its class name, marks it scrollable when the
 * adapter has more than one item, and offers and performs single-item forward and backward
 * scrolls.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.velnenor.view.VerticalViewPager;

public class VerticalPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
		final VerticalViewPager pager;

		public VerticalPagerAccessibilityDelegate(VerticalViewPager pager) {
			super();
			this.pager = pager;
		}

		@Override
		public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
			super.onInitializeAccessibilityEvent(host, event);
			event.setClassName(VerticalViewPager.class.getName());
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
			super.onInitializeAccessibilityNodeInfo(host, info);
			info.setClassName(VerticalViewPager.class.getName());
			// Scrollable only with an adapter holding two or more items; a null or one-item
			// adapter reports false.
			info.setScrollable((VerticalViewPager.getAdapterOf(pager) != null) && (VerticalViewPager.getAdapterOf(pager).getCount() > 1));
			// Forward is offered while the current index is in 0..count-2; with 3 items, indexes 0
			// and 1 qualify.
			if ((VerticalViewPager.getAdapterOf(pager) != null) && (VerticalViewPager.getCurrentItemOf(pager) >= 0) && (VerticalViewPager.getCurrentItemOf(pager) < VerticalViewPager.getAdapterOf(pager).getCount() - 1)) {
				info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
			}
			// Backward is offered while the index is in 1..count-1; with 3 items, indexes 1 and 2
			// qualify.
			if ((VerticalViewPager.getAdapterOf(pager) != null) && (VerticalViewPager.getCurrentItemOf(pager) > 0) && (VerticalViewPager.getCurrentItemOf(pager) < VerticalViewPager.getAdapterOf(pager).getCount())) {
				info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
			}
		}

		@Override
		public boolean performAccessibilityAction(View host, int action, Bundle args) {
			// The base delegate gets the action first; only actions it leaves unhandled reach the
			// scroll cases.
			if (super.performAccessibilityAction(host, action, args)) {
				return true;
			}
			switch (action) {
				case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
					// Uses the same bounds as when the action is offered, then moves exactly one
					// item; out of range, it returns false without moving.
					if ((VerticalViewPager.getAdapterOf(pager) != null) && (VerticalViewPager.getCurrentItemOf(pager) >= 0) && (VerticalViewPager.getCurrentItemOf(pager) < VerticalViewPager.getAdapterOf(pager).getCount() - 1)) {
						pager.setCurrentItem(VerticalViewPager.getCurrentItemOf(pager) + 1);
						return true;
					}
					return false;
				}
				case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
					if ((VerticalViewPager.getAdapterOf(pager) != null) && (VerticalViewPager.getCurrentItemOf(pager) > 0) && (VerticalViewPager.getCurrentItemOf(pager) < VerticalViewPager.getAdapterOf(pager).getCount())) {
						pager.setCurrentItem(VerticalViewPager.getCurrentItemOf(pager) - 1);
						return true;
					}
					return false;
				}
			}

			return false;
		}
	}
