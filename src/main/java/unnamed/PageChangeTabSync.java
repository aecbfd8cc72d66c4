/*
 * Keeps the category tab strip in step with the ViewPager. When a page is selected, the tab whose
 * text matches that page's category name is highlighted and coloured, and every other tab is
 * reset. Only onPageSelected does any work; the two scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnenor.R;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.QueryContentTypeBean;

public class PageChangeTabSync implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    public PageChangeTabSync(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.getViewPager(activity).setCurrentItem(position);
        for (int i = 0; i < activity.categoryContainer.getChildCount(); ++i) {
            TextView tab = (TextView) activity.categoryContainer.getChildAt(i);

            // Tabs are matched by their shown text against the category at position, not by child
            // index, so every child must be a TextView and the category list must have an entry at
            // position.
            if (tab.getText().equals(((QueryContentTypeBean) MainActivity.getCategoryTypes(activity).get(position)).getContentTypeName())) {

                //滑动到当前选中的tab
                MainActivity.highlightTab(activity, tab);

                //字体颜色高亮显示
                tab.setTextColor(activity.getResources().getColor(R.color.text_yellow));
            } else {
                //颜色恢复 字体显示默认黑色
                tab.setTextColor(activity.getResources().getColor(R.color.text_black));
                //将图标清空
                tab.setCompoundDrawables(null, null, null, null);
                //取消选中状态
                tab.setSelected(false);
            }
        }
        // selectTab runs after the loop, once every tab's colour has been set.
        MainActivity.selectTab(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
