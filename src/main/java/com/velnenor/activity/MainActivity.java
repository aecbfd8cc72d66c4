/*
 * Runs the home screen: a scrolling row of category tabs above a ViewPager with one list page per
 * category, plus a left sliding menu for login, points, sharing, settings and reminders. onCreate
 * first builds tabs and pages from categories cached in the local FinalDb and restores any cached
 * user. It then starts background query and sync tasks, each of which is given the activity.
 * Static accessors such as selectTab, getViewPager, setCategoryTypes and rebuildTabs give code
 * outside the class access to private state and steps. onActivityResult handles returns from the
 * login, settings and detail screens, and onPause/onResume stop and restart the current page's
 * banner.
 */
package com.velnenor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.bean.QueryContentTypeBean;
import com.velnenor.bean.UserBean;
import com.velnenor.view.CircleImageView;
import com.velnenor.view.ColumnHorizontalScrollView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import unnamed.MainActivityEmptyCallback;
import unnamed.TagAliasResultLogger;
import unnamed.ContentTypeTabClickListener;
import unnamed.PageChangeTabSync;
import unnamed.UserButtonClickListener;
import unnamed.RemindingLayoutClickListener;
import unnamed.LoginButtonClickListener;
import unnamed.UserPhotoClickListener;
import unnamed.IntegralButtonClickListener;
import unnamed.ShareButtonClickListener;
import unnamed.SettingButtonClickListener;
import unnamed.PopupDismissClickListener;
import unnamed.ContentTypeQueryTask;
import unnamed.RecommendItemsQueryTask;
import unnamed.UserInfoSyncTask;
import unnamed.ArticleListAdapter;
import unnamed.FragmentListPagerAdapter;
import unnamed.AppConfig;
import unnamed.ContentListFragment;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.CommonUtils;
import unnamed.RemindAlarmPopup;
import unnamed.CustomToast;
import unnamed.TencentHelper;
import unnamed.AnalyticsHelper;

public class MainActivity extends BaseFragmentActivity {
	/**
	 * Static flag set true in onResume and false in onPause, so it is shared by every instance of
	 * this activity.
	 */
	public static boolean isForeground = false;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected SlidingMenu slidingMenu;

	private RelativeLayout menuToggleLayout;
	private RelativeLayout remindLayout;

	// 左边滑动栏
	private LinearLayout integralLayout;
	private LinearLayout shareLayout;
	private LinearLayout settingLayout;
	private TextView nicknameText;
	private LinearLayout remindMenuLayout;

	private CircleImageView userPhotoView;

	private ViewPager viewPager;// 内容主体部分

	private FinalDb database;
	// ColumnHorizontalScrollView组件
	private ColumnHorizontalScrollView columnScrollView;
	// 渐变遮盖层
	public ImageView shadeLeft;
	public ImageView shadeRight;
	LinearLayout leftShadeLayout;
	RelativeLayout rightShadeLayout;
	// 用于显示内容分类的控件，底层是RadioGroup，所以其下的元素都是按radio方式来操作。
	public LinearLayout categoryContainer;
	private List<QueryContentTypeBean> categoryTypes;
	FragmentListPagerAdapter pagerAdapter;
	public RemindAlarmPopup recommendPopup;
	FinalBitmap bitmapLoader;
	private int selectedTab = 0;
	/**
	 * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Index of the tab that buildTabs marks as selected; selectTab updates it.
	 */
	private int currentIndex = 0;
	/**
	 * Screen width in pixels, read in onCreate; tabWidth is derived from it, and both must be set
	 * before buildTabs runs.
	 */
	private int screenWidth = 0;
	private int tabWidth = 0;

	// broadcast
	private MessageReceiver messageReceiver;

	/**
	 * Created in onCreate only while still null, so one helper is shared across instances for the
	 * life of the process.
	 */
	public static TencentHelper tencent;
	public static IWXAPI wxApi;

	/**
	 * These listeners are built during field initialisation, before onCreate, and each holds a
	 * reference to this activity.
	 */
	private View.OnClickListener popupDismissListener = new PopupDismissClickListener(this);

	// for jpush (极光推送)
	private final TagAliasCallback tagAliasCallback = new TagAliasResultLogger(this);

	public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeTabSync(this);

	/**
	 * Static setter that replaces the category list read by buildTabs and setupFragments, and
	 * returns the same list so the call can be used as an expression.
	 */
	public static List setCategoryTypes(MainActivity activity,
			List categoryTypes) {
		activity.categoryTypes = categoryTypes;
		return categoryTypes;
	}

	public static FinalDb getDatabase(MainActivity context) {
		return context.database;
	}

	/**
	 * Scrolls the tab strip toward the tab at position and then marks only that tab selected,
	 * clearing every other child.
	 */
	private void selectTab(int position) {
		currentIndex = position;
		// 使点击的条目居中
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			View item = categoryContainer.getChildAt(position);
			int itemWidth = item.getMeasuredWidth();
			// This offset puts the tab's centre at the screen centre. For a tab at left 312 with
			// width 156 on a 1080 px screen: 312 + 78 - 540 = -150, which means the tab already
			// lies left of centre.
			int scrollX = (item.getLeft() + itemWidth / 2) - screenWidth / 2;
			columnScrollView.smoothScrollTo(scrollX, 0);
		}
		// 选中设置
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			categoryContainer.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * Adds a bottom underline half the screen wide and 2 dp tall. setBounds must come before
	 * setCompoundDrawables, because that call draws the drawable at its existing bounds.
	 */
	private void highlightTab(TextView topView) {
		Drawable underline = DrawableUtils
				.getDrawable(this, R.drawable.radio_buttong_bg);
		underline.setBounds(0, 0, DisplayUtils.getScreenSize(this)[0] / 2,
				DisplayUtils.dipToPx(this, 2f));
		topView.setSelected(true);
		topView.setCompoundDrawables(null, null, null, underline);
	}

	public static void selectTab(MainActivity activity, int position) {
		activity.selectTab(position);
	}

	public static void highlightTab(MainActivity activity, TextView topView) {
		activity.highlightTab(topView);
	}

	public static TagAliasCallback getTagAliasCallback(MainActivity activity) {
		return activity.tagAliasCallback;
	}

	public static View.OnClickListener getPopupDismissListener(MainActivity activity) {
		return activity.popupDismissListener;
	}

	public static List getCategoryTypes(MainActivity activity) {
		return activity.categoryTypes;
	}

	private void initWeChat() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Fills the menu header only when a user is logged in. When nobody is, the header is left
	 * unchanged; the logout branch of onActivityResult resets it instead.
	 */
	private void refreshUserInfo() {
		// 对用户信息进行更新
		if (CommonUtils.getCurrentUser(getApplicationContext()) != null) {
			nicknameText.setText(CommonUtils
					.getCurrentUser(getApplicationContext()).getNickname());
			imageLoader.displayImage(CommonUtils.getCurrentUser(
					getApplicationContext()).getUserPhoto(), userPhotoView);

		}
	}

	public static void rebuildTabs(MainActivity activity) {
		activity.buildTabs();
	}

	/**
	 * Rebuilds the tab strip from categoryTypes, which must be non-null. Removing the old views
	 * first keeps repeated calls from stacking duplicate tabs.
	 */
	private void buildTabs() {
		// 把原来的Tab清空
		categoryContainer.removeAllViews();
		int count = categoryTypes.size();
		// 初始化传递参数
		columnScrollView.setup(this, screenWidth, categoryContainer,
				shadeLeft, shadeRight, leftShadeLayout, rightShadeLayout);

		for (int i = 0; i < count; i++) {
			// Each tab is tabWidth wide with 2 px margins on both sides, so a 156 px tab takes 160
			// px of the strip.
			LayoutParams params = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
			params.leftMargin = 2;
			params.rightMargin = 2;
			TextView tab = new TextView(this);
			tab.setTextAppearance(this,
					R.style.top_category_scroll_view_item_text);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(3, 0, 3, 0);

			// The view id is the tab's index, which matches its position in categoryTypes and its
			// page in setupFragments.
			tab.setId(i);
			tab.setText(categoryTypes.get(i).getContentTypeName());
			tab.setTextColor(getResources().getColor(R.color.text_black));
			// Only the tab at currentIndex gets the underline and yellow text; all other tabs keep
			// black text.
			if (currentIndex == i) {
				tab.setSelected(true);
				highlightTab(tab);
				tab.setTextColor(getResources().getColor(R.color.text_yellow));
			}
			tab.setOnClickListener(new ContentTypeTabClickListener(this));
			categoryContainer.addView(tab, i, params);
		}
	}

	public static void setupFragments(MainActivity activity) {
		activity.setupFragments();
	}

	public static ViewPager getViewPager(MainActivity activity) {
		return activity.viewPager;
	}

	/**
	 * Creates one ContentListFragment per category, in the same order as the tabs, each given its
	 * contentTypeCode as an argument.
	 */
	private void setupFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < categoryTypes.size(); i++) {
			ContentListFragment f = new ContentListFragment();
			Bundle contentTypeCodeBundle = new Bundle();
			contentTypeCodeBundle.putString("contentTypeCode", categoryTypes
					.get(i).getContentTypeCode());
			f.setArguments(contentTypeCodeBundle);

			fragments.add(f);
		}
		// The first call creates the adapter and registers the page listener. Later calls only
		// swap the new list into the existing adapter, so the listener is attached once.
		if (pagerAdapter == null) {
			pagerAdapter = new FragmentListPagerAdapter(
					getSupportFragmentManager(), fragments);
			viewPager.setAdapter(this.pagerAdapter);
			viewPager.setOnPageChangeListener(pageChangeListener);
		} else {
			pagerAdapter.setFragments(fragments);
		}
	}

	/**
	 * Must run before any slidingMenu.findViewById call in onCreate, because the menu's views come
	 * from the activity_main_left layout set here. The margin mode lets content be dragged open
	 * only from the edge, while the open menu responds to touches anywhere.
	 */
	protected void initSlidingMenu() {
		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.activity_main_left);

		slidingMenu.setOnOpenedListener(new MainActivityEmptyCallback(this));

	}

	/**
	 * Returns the list adapter of the page now shown, or null while no adapter or pages exist. The
	 * cast holds because setupFragments adds only ContentListFragment instances.
	 */
	public ArticleListAdapter getCurrentPageContent() {
		return pagerAdapter == null
				|| pagerAdapter.getFragments() == null
				|| pagerAdapter.getFragments().size() <= 0 ? null
				: ((ContentListFragment) pagerAdapter.getFragments().get(
						viewPager.getCurrentItem())).getAdapter();
	}

	/**
	 * Picks the action by comparing the clicked view with the stored views. Login and reminder
	 * screens start with request code 1 and settings with 2. The nickname and photo do nothing
	 * once a user is logged in, while points and reminders send a logged-out user to login.
	 */
	public void btnClick(View v) {// 左边滑动栏
		if (v == menuToggleLayout) {// 用户栏按钮
			// 切换侧滑菜单的显示状态
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showMenu();
			}
		} else if (v == nicknameText) {// 未登录时进入登录页
			if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == integralLayout) {// 我的积分
			/*************** 已登录 ****************/
			if (CommonUtils.getCurrentUser(getApplicationContext()) != null) {
				Intent intent = new Intent();
				intent.setClass(this, IntegralActivity.class);
				startActivity(intent);
			}
			/*************** 未登录 ****************/
			else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == shareLayout) {// 分享
			Intent intent = new Intent();
			intent.setClass(this, ShareActivity.class);
			startActivity(intent);
		} else if (v == settingLayout) {// 设置页面
			Intent intent = new Intent();
			intent.setClass(this, SettingActivity.class);
			startActivityForResult(intent, 2);
		} else if (v == userPhotoView) {// 未登录时进入登录页
			if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == remindMenuLayout) {
			if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, RemindActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == remindLayout) {
			if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, RemindActivity.class);
				startActivityForResult(intent, 1);

			}
		}

	}

	/**
	 * Registers for the push-message action with a high-priority filter; onDestroy unregisters the
	 * instance stored here.
	 */
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.zhizhi.jpush.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the returning screen set, not on the request code: 1 after
		// login, 2 after logout, 3 with an updated user count.
		switch (resultCode) {
		case 1:
			// 与服务器同步用户信息
			new UserInfoSyncTask(this, null).execute();
			// Any open recommendation popup is dismissed before the recommendation query runs
			// again.
			if (recommendPopup != null) {
				recommendPopup.dismiss();
			}
			new RecommendItemsQueryTask(this, this).execute();

			break;

		// Dropping the UserBean table means the restore step in onCreate finds no cached user on
		// the next start.
		case 2:
			// 退出登录后，变回默认用户
			AppConfig.currentUser = null;

			// 把数据库中缓存的置空
			database.dropTable(UserBean.class);

			// 退出登录后，刷新主界面
			nicknameText.setText(R.string.login_title);

			// 回到默认用户头像
			userPhotoView.setImageResource(R.drawable.zz_homepage_user_headportrait_icon);

			break;
		case 3:
			// Writes the count onto the item last clicked on the current page, stored as a string,
			// so userCount 7 becomes "7". Nothing changes when there are no extras or no page
			// exists.
			Bundle b = data.getExtras();
			if (b != null && getCurrentPageContent() != null) {
				int userCount = b.getInt("userCount");
				getCurrentPageContent().getContents()
						.get(getCurrentPageContent().getClickedPosition())
						.setUserCount(userCount + "");
				getCurrentPageContent().notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The database, bitmap loader and widths are set up before anything else, because
		// buildTabs below needs screenWidth and tabWidth.
		database = CommonUtils.getDbHelper(getApplicationContext());
		bitmapLoader = FinalBitmap.create(getApplicationContext());
		screenWidth = CommonUtils.getScreenWidth(this);
		// On a 1080 px screen this gives 1080 / 7 = 154 (integer division) + 2 = 156 px per tab.
		tabWidth = (screenWidth / 7) + 2;
		// 控件初始化
		columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		categoryContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		shadeLeft = (ImageView) findViewById(R.id.shade_left);
		shadeRight = (ImageView) findViewById(R.id.shade_right);

		new ContentTypeQueryTask(this, this).execute();

		registerMessageReceiver(); // used for receive msg

		initWeChat();

		if (tencent == null) {
			tencent = TencentHelper.createInstance(
					"YOUR_QQ_APP_ID", getApplicationContext());
		}

		// user button
		menuToggleLayout = (RelativeLayout) findViewById(R.id.userBtnLayout);
		menuToggleLayout.setOnClickListener(new UserButtonClickListener(this));

		remindLayout = (RelativeLayout) findViewById(R.id.remindingRelativeLayout);
		remindLayout.setOnClickListener(new RemindingLayoutClickListener(this));

		// sliding menu
		initSlidingMenu();

		// These views are looked up on slidingMenu rather than the activity, because they belong
		// to the menu layout set in initSlidingMenu.
		nicknameText = (TextView) slidingMenu.findViewById(R.id.loginLeftBtn);
		nicknameText.setOnClickListener(new LoginButtonClickListener(this));

		userPhotoView = (CircleImageView) slidingMenu
				.findViewById(R.id.userPhotoImg);
		userPhotoView.setOnClickListener(new UserPhotoClickListener(this));

		integralLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.integralLeftBtn);
		integralLayout.setOnClickListener(new IntegralButtonClickListener(this));

		shareLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.shareLeftBtn);
		shareLayout.setOnClickListener(new ShareButtonClickListener(this));
		settingLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.settingLeftBtn);
		settingLayout.setOnClickListener(new SettingButtonClickListener(this));
		remindMenuLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.remindLeftBtn);
		remindMenuLayout.setOnClickListener(new RemindingLayoutClickListener(this));

		// 恢复本地缓存的登录用户
		List<UserBean> list = database.findAll(UserBean.class);
		// Only the first cached UserBean is restored into AppConfig.currentUser and synced in the
		// background. Its photo is loaded only when a URL is stored.
		if (list != null && list.size() > 0) {
			UserBean user = list.get(0);
			AppConfig.currentUser = user;
			new UserInfoSyncTask(this, null).execute();
			nicknameText.setText(user.getNickname());
			if (user.getUserPhoto() != null) {
				imageLoader.displayImage(user.getUserPhoto(), userPhotoView);
			}
		}

		// 本地数据抽取显示
		categoryTypes = database.findAll(QueryContentTypeBean.class);
		// Cached categories let tabs and pages appear before any network result. With an empty
		// table neither is built, and getCurrentPageContent returns null.
		if (categoryTypes != null && categoryTypes.size() > 0) {
			buildTabs();
			setupFragments();
		}

		new RecommendItemsQueryTask(this, this).execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.//
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerMessageReceiver call in onCreate.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press exits only if it comes within 2000 ms of the press that showed the toast.
		// For example, a press at 10000 shows the toast; one at 11500 (diff 1500) exits; one at
		// 12500 (diff 2500) shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastBackPressTime) > 2000) {
				CustomToast.makeText(getApplication().getBaseContext(),
						R.string.client_out, Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				// 真正的退出点
				this.finish();
				// After finish, the process is killed and the VM exited, so no part of the app
				// keeps running.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			// Returning true consumes the back key, so the default handling does not close the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类方法，不保存Fragment的状态
	}

	@Override
	protected void onPause() {
		// The current page's banner is stopped here and restarted in onResume.
		AnalyticsHelper.onPause(this);
		isForeground = false;
		if (getCurrentPageContent() != null
				&& getCurrentPageContent().getBanner() != null) {
			getCurrentPageContent().getBanner().stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		AnalyticsHelper.onResume(this);
		isForeground = true;
		refreshUserInfo();
		if (getCurrentPageContent() != null) {
			getCurrentPageContent().notifyDataSetChanged();
			if (getCurrentPageContent().getBanner() != null) {
				// The title text size is reapplied in pixel units on every resume.
				getCurrentPageContent()
						.getTitleView()
						.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								CommonUtils.getFontSize(MainActivity.this));
				// The banner is started with 3000 ms only when it has data; a null or empty list
				// leaves it stopped.
				if (getCurrentPageContent().getBanner().getmDatas() != null
						&& getCurrentPageContent().getBanner().getmDatas()
								.size() != 0) {
					getCurrentPageContent().getBanner().start(3000L);
				}
			}
		}
		super.onResume();
	}

	/**
	 * Static nested receiver holding the activity passed at registration; it only logs the push
	 * message.
	 */
	public static class MessageReceiver extends BroadcastReceiver {
	
		final MainActivity activity;
	
		public MessageReceiver(final MainActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zhizhi.jpush.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String message = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
				// Extras are appended only when they form a non-empty string, so a message without
				// extras logs a single line.
				if (null != extras && !"".equals(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				Log.i("message", showMsg.toString());
			}
		}
	}
}
