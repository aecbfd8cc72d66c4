/*
 * Shows reminder item types as a scrolling tab strip over a ViewPager with one ItemListFragment
 * per type. onCreate computes the tab width and calls initViews, which hides the content area and
 * starts QueryItemTypeTask with this activity. Tabs and pages are built only through the static
 * buildTabs and setupFragments hooks, which need itemTypes set first through setItemTypes. Static
 * getters hand out the loading, empty and content views, and the settings button opens a
 * RemindSetPopup.
 */
package com.velnenor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;
import com.velnenor.bean.QueryItemTypeBean;
import com.velnenor.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemindButtonClickListener;
import unnamed.RemindSetClickListener;
import unnamed.TabClickListener;
import unnamed.PagerPageChangeListener;
import unnamed.RemindDismissListener;
import unnamed.QueryItemTypeTask;
import unnamed.QueryItemAdapter;
import unnamed.FragmentListPagerAdapter;
import unnamed.ItemListFragment;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.CommonUtils;
import unnamed.RemindSetPopup;
import unnamed.AnalyticsHelper;

public class RemindActivity extends BaseFragmentActivity {
	private ColumnHorizontalScrollView columnScrollView;
	// 渐变遮盖层
	public ImageView shadeLeft;
	public ImageView shadeRight;
	// 用于显示内容分类的控件，底层是RadioGroup，所以其下的元素都是按radio方式来操作。
	public LinearLayout categoryContainer;
	public RemindSetPopup remindPopup;
	private ViewPager viewPager;
	FragmentListPagerAdapter pagerAdapter;
	/**
	 * setupFragments appends to this list on each call, so it holds every fragment added since the
	 * activity was created.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Index of the tab that buildTabs marks selected; selectTab updates it.
	 */
	private int selectedTab = 0;
	private int screenWidth = 0;
	private int tabWidth = 0;
	private RelativeLayout backLayout;
	private RelativeLayout remindSetLayout;
	private LinearLayout contentLayout;
	private TextView loadingText;
	private TextView nullText;

	public static ViewPager getViewPager(RemindActivity context) {
		return context.viewPager;
	}

	private List<QueryItemTypeBean> itemTypes;

	public static List setItemTypes(RemindActivity activity, List itemTypes) {
		activity.itemTypes = itemTypes;
		return itemTypes;
	}

	/**
	 * Scrolls the strip so the tab at position is centred (its centre minus half the screen width)
	 * and marks only that tab selected.
	 */
	private void selectTab(int position) {
		this.selectedTab = position;
		// 使点击的条目居中
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			View item = categoryContainer.getChildAt(position);
			int itemWidth = item.getMeasuredWidth();
			int scrollX = (item.getLeft() + itemWidth / 2) - screenWidth / 2;
			columnScrollView.smoothScrollTo(scrollX, 0);
		}
		// 选中设置
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			categoryContainer.getChildAt(i).setSelected(i == position);
		}
	}

	LinearLayout leftShadeLayout;
	RelativeLayout rightShadeLayout;

	/**
	 * Underline half the screen wide and 2 dp tall. setBounds must precede setCompoundDrawables,
	 * because that call draws the drawable at its existing bounds.
	 */
	private void highlightTab(TextView topView) {
		Drawable left = DrawableUtils.getDrawable(this,
				R.drawable.radio_buttong_bg);
		left.setBounds(0, 0, DisplayUtils.getScreenSize(this)[0] / 2,
				DisplayUtils.dipToPx(this, 2f));
		topView.setSelected(true);
		topView.setCompoundDrawables(null, null, null, left);
	}

	public static void selectTab(RemindActivity activity, int position) {
		activity.selectTab(position);
	}

	public static void highlightTab(RemindActivity activity, TextView topView) {
		activity.highlightTab(topView);
	}

	public static List getItemTypes(RemindActivity activity) {
		return activity.itemTypes;
	}

	private View.OnClickListener popupDismissListener = new RemindDismissListener(this);

	public ViewPager.OnPageChangeListener pageChangeListener = new PagerPageChangeListener(this);

	private void initViews() {
		columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		categoryContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		shadeLeft = (ImageView) findViewById(R.id.shade_left);
		shadeRight = (ImageView) findViewById(R.id.shade_right);
		contentLayout = (LinearLayout) findViewById(R.id.contentLinearLayout);
		// The content area starts hidden.
		contentLayout.setVisibility(View.GONE);
		loadingText = (TextView) findViewById(R.id.loadingTextView);
		nullText = (TextView) findViewById(R.id.nullTextView);

		remindSetLayout = (RelativeLayout) findViewById(R.id.remindSetRelativeLayout);
		backLayout = (RelativeLayout) findViewById(R.id.backBtnLayout);
		backLayout.setOnClickListener(new RemindButtonClickListener(this));
		remindSetLayout.setOnClickListener(new RemindSetClickListener(this));

		// 联网检查抽取显示
		new QueryItemTypeTask(this, this).execute();
	}

	public static TextView getLoadingText(RemindActivity context) {
		return context.loadingText;
	}

	/**
	 * Requires a non-null itemTypes. Tab ids equal their index. The selected tab gets the selected
	 * state and yellow text but no underline drawable.
	 */
	private void buildTabs() {
		categoryContainer.removeAllViews();
		int count = itemTypes.size();
		// 初始化传递参数
		columnScrollView.setup(this, screenWidth, categoryContainer,
				shadeLeft, shadeRight, leftShadeLayout, rightShadeLayout);

		for (int i = 0; i < count; i++) {
			LayoutParams params = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
			params.leftMargin = 2;
			params.rightMargin = 2;
			TextView temp = new TextView(this);
			temp.setTextAppearance(this,
					R.style.top_category_scroll_view_item_text);
			temp.setGravity(Gravity.CENTER);
			temp.setPadding(2, 0, 2, 0);
			temp.setId(i);
			temp.setText(itemTypes.get(i).getItemTypeName());
			temp.setTextColor(getResources().getColor(R.color.text_black));
			if (selectedTab == i) {
				temp.setSelected(true);
				temp.setTextColor(getResources().getColor(R.color.text_yellow));
			}
			temp.setOnClickListener(new TabClickListener(this));
			categoryContainer.addView(temp, i, params);
		}
	}

	public static TextView getNullText(RemindActivity context) {
		return context.nullText;
	}

	/**
	 * Adds one ItemListFragment per type with its itemTypeCode argument. It then always builds a
	 * new adapter over the field list and attaches the page listener.
	 */
	private void setupFragments() {
		for (int i = 0; i < itemTypes.size(); i++) {
			ItemListFragment f = new ItemListFragment();
			Bundle itemTypeCodeBundle = new Bundle();
			itemTypeCodeBundle.putString("itemTypeCode", itemTypes.get(i)
					.getItemTypeCode());
			f.setArguments(itemTypeCodeBundle);

			fragments.add(f);
		}
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public static LinearLayout getContentLayout(RemindActivity context) {
		return context.contentLayout;
	}

	public static void buildTabs(RemindActivity activity) {
		activity.buildTabs();
	}

	public static void setupFragments(RemindActivity activity) {
		activity.setupFragments();
	}

	/**
	 * Returns null while no adapter or fragments exist. The cast holds because only
	 * ItemListFragment instances are ever added.
	 */
	public QueryItemAdapter getCurrentPageContent() {
		return pagerAdapter == null || pagerAdapter.getFragments() == null
				|| pagerAdapter.getFragments().size() <= 0 ? null
				: ((ItemListFragment) pagerAdapter.getFragments().get(
						viewPager.getCurrentItem())).getAdapter();
	}

	public void btnClick(View v) {
		if (v == backLayout) {
			this.finish();
		} else if (v == remindSetLayout) {
			// A new popup is built on each tap and shown at the bottom centre of popWindowLayout.
			// popupDismissListener is its click handler.
			remindPopup = new RemindSetPopup(this, popupDismissListener);
			// 显示窗口
			remindPopup.showAtLocation(this.<View>findViewById(R.id.popWindowLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		screenWidth = CommonUtils.getScreenWidth(this);
		// On a 1080 px screen this gives 1080 / 6 = 180 + 10 = 190 px per tab, so fewer than six
		// tabs fit on screen at once.
		tabWidth = (screenWidth / 6) + 10;

		// 设置视图
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类方法，不保存Fragment的状态
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On return, the visible page's adapter is told to refresh, but only when pages exist.
		if (getCurrentPageContent() != null)
			getCurrentPageContent().notifyDataSetChanged();
		AnalyticsHelper.onResume(this);
	}
}
