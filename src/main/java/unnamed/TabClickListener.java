/*
 * Makes the clicked tab the only selected child of RemindActivity's categoryContainer and moves
 * the ViewPager to that child's index.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.RemindActivity;

public class TabClickListener implements View.OnClickListener {

	final RemindActivity activity;
	
	public TabClickListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.categoryContainer.getChildCount(); i++) {
			View tab = activity.categoryContainer.getChildAt(i);
			if (tab != v) {
				tab.setSelected(false);
			} else {
				tab.setSelected(true);
				// The page index is the child's position in the container, so tabs must be added
				// in the same order as the pages.
				RemindActivity.getViewPager(activity).setCurrentItem(i);
			}
		}
	}

}
