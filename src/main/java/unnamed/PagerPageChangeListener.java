/*
 * Keeps RemindActivity's tab row in step with its ViewPager. When a page is selected, it finds the
 * tab whose text equals the selected item type's name and highlights it in yellow. Every other tab
 * is reset to black, loses its drawables and is unselected, and then selectTab is called for the
 * position. Only onPageSelected does any work.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velnenor.R;
import com.velnenor.activity.RemindActivity;
import com.velnenor.bean.QueryItemTypeBean;

public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final RemindActivity activity;
	
	public PagerPageChangeListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int position) {
		RemindActivity.getViewPager(activity).setCurrentItem(position);
		for (int i = 0; i < activity.categoryContainer.getChildCount(); i++) {
			View childView = activity.categoryContainer.getChildAt(i);
			// Tabs are matched by their displayed text against the name of the item type at
			// position, so position must be a valid index into the item type list.
			if (((TextView) childView).getText().equals(
					((QueryItemTypeBean) RemindActivity.getItemTypes(activity).get(position)).getItemTypeName())) {
				RemindActivity.highlightTab(activity, (TextView) childView);
				((TextView) childView)
						.setTextColor(activity.getResources().getColor(
								R.color.text_yellow));
			} else {
				((TextView) childView)
						.setTextColor(activity.getResources().getColor(
								R.color.text_black));
				((TextView) childView).setCompoundDrawables(null, null, null,
						null);
				childView.setSelected(false);
			}
		}
		RemindActivity.selectTab(activity, position);
	}

}
