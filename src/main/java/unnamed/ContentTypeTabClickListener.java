/*
 * Keeps one category tab selected on click and moves the activity's ViewPager to the page at the
 * clicked child's index. The child's position in categoryContainer is used directly as the page
 * number, so tabs and pages must be added in the same order.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.MainActivity;

// 选中被点击的分类标签并切换到对应的页面
public class ContentTypeTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ContentTypeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < activity.categoryContainer.getChildCount(); ++i) {
            View child = activity.categoryContainer.getChildAt(i);
            if (child == view) {

                child.setSelected(true);
                //viewPager对应的view
                MainActivity.getViewPager(activity).setCurrentItem(i);

            } else {
                child.setSelected(false);
            }
        }
    }
}
