/*
 * Forwards both adapter change and invalidation notifications to the pager's dataSetChanged, so
 * either one triggers the same refresh.
 */
package unnamed;

import android.database.DataSetObserver;

import com.velnenor.view.VerticalViewPager;

public class PagerDataSetObserver extends DataSetObserver {
		final VerticalViewPager pager;

		/**
		 * Private; callers use the two-argument constructor.
		 */
		private PagerDataSetObserver(VerticalViewPager pager) {
			this.pager = pager;
		}

		// the second argument is not used
		public PagerDataSetObserver(VerticalViewPager pager, ItemOrderComparator ignored) {
			this(pager);
		}

		@Override
		public void onChanged() {
			pager.dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			pager.dataSetChanged();
		}
	}
