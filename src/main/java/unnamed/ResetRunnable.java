/*
 * When run, sets the pager's scroll state to 0 via a static accessor, then calls populate.
 */
package unnamed;

import com.velnenor.view.VerticalViewPager;

public class ResetRunnable implements Runnable {
		final VerticalViewPager pager;

		public ResetRunnable(VerticalViewPager pager) {
			this.pager = pager;
		}

		@Override
		public void run() {
			VerticalViewPager.setScrollStateOf(pager, 0);
			pager.populate();
		}
	}
