/*
 * Sorts child views with non-decor views before decor views, and views of the same kind by
 * ascending layout position; positions 4 and 1 compare as 3.
 */
package unnamed;

import android.view.View;

import com.velnenor.view.VerticalViewPager;

import java.util.Comparator;

public class ViewPositionComparator implements Comparator<View> {

	@Override
	public int compare(View view1, View view2) {
		VerticalViewPager.LayoutParams lp1 = (VerticalViewPager.LayoutParams) view1
				.getLayoutParams();
		VerticalViewPager.LayoutParams lp2 = (VerticalViewPager.LayoutParams) view2
				.getLayoutParams();
		return (lp1.isDecor != lp2.isDecor) ? (lp1.isDecor ? 1 : -1) : (lp1.position - lp2.position);
	}

}
