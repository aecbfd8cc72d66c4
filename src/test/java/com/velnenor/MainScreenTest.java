/*
 * Drives the main screen against the stub server: the category tabs, the paged article lists, the
 * cache shown on a later start, the recommended-programme reminder popup and the side menu.
 * Categories, pages and reminders load in background tasks, so checks wait with waitFor on the
 * current page's adapter, reached through MainActivity.getCurrentPageContent. Signing in sets
 * AppConfig.currentUser directly; the side menu only picks it up on resume. Reminder toggles go
 * through the server and are then checked against the shadow AlarmManager and the FinalDb store,
 * which starts empty in each test because AppTest clears the database helper.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnenor.activity.*;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ArticleListAdapter;
import unnamed.AutoStartPopup;
import unnamed.CommonUtils;

/** 主界面：分类标签、文章列表、推荐提醒弹框、侧滑菜单 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

	@Test
	public void tabsFirstPageTabSwitchAndLoadMore() {
		MainActivity main = start().get();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
		// The tabs are built from the category list fetched after setup, so the test waits for all
		// three.
		waitFor(() -> tabs.getChildCount() == 3);
		assertEquals("要闻", text(tabs.getChildAt(0)));
		assertEquals("娱乐", text(tabs.getChildAt(1)));
		assertEquals("科技", text(tabs.getChildAt(2)));
		// 第一页：轮播行，然后是本分类最新的 10 篇
		waitFor(() -> size(main) == 11 && list(main).getChildCount() > 2);
		assertNotNull(list(main).getChildAt(1).findViewById(R.id.convenientBanner));
		View row = list(main).getChildAt(2);
		assertEquals("城市地铁新线路今日开通，早高峰客流平稳", text(row.findViewById(R.id.a_news_text)));
		assertEquals("4条评论", text(row.findViewById(R.id.userCountTextView)));
		assertEquals("6月18日 20:10", text(row.findViewById(R.id.publishTimeTextView)));
		// 加载更多：每次 5 篇，直到没有更多
		ListView list = list(main);
		// The footer is the adapter's last position, and each click asks for the next page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		// With 5 per page, 11 becomes 16 and then 19, because only 3 are left; the third click
		// returns nothing and the footer text goes back to "查看更多".
		waitFor(() -> size(main) == 16);
		footer.performClick();
		waitFor(() -> size(main) == 19);
		footer.performClick();
		waitFor(() -> "查看更多".equals(text(((ViewGroup) footer).getChildAt(0))));
		assertEquals(19, size(main));
		// 应答成功却不带列表：也停止加载
		server.answerNextWith("/content/queryContentlist.action", "{\"code\":\"0\"}");
		footer.performClick();
		// While a request is running the footer shows other text, so checking right after the
		// click shows that loading really started before it stopped again.
		assertFalse("查看更多".equals(text(((ViewGroup) footer).getChildAt(0))));
		waitFor(() -> "查看更多".equals(text(((ViewGroup) footer).getChildAt(0))));
		assertEquals(19, size(main));
		// 点标签翻到那一页；三图文章用三图行
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		tabs.getChildAt(1).performClick();
		// A tab click moves the pager at once; the second category's 5 items arrive afterwards.
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> size(main) == 5 && list(main).getChildCount() > 2);
		// A three-image article is shown in the b_news_text row layout, not the single-image one.
		assertEquals("暑期档电影预售火热", text(list(main).getChildAt(2).findViewById(R.id.b_news_text)));
		// 滑到另一页，那一页的标签高亮
		pager.setCurrentItem(2);
		// Changing the page from the pager selects the matching tab, deselects the old one and
		// gives it the text_yellow colour.
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
		assertEquals(main.getResources().getColor(R.color.text_yellow), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
		waitFor(() -> size(main) == 4);
	}

	@Test
	public void nextStartShowsCachedCategoriesAndArticles() {
		// The first start stores the categories and the first page, which the second start has to
		// show while the server is held.
		MainActivity first = start().get();
		waitFor(() -> size(first) == 11);
		MainActivity main;
		ArticleListAdapter cached;
		synchronized (server) { // 这期间服务器不应答
			main = start().get();
			LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
			// The tabs are there right after setup, without waiting, so they come from the stored
			// categories.
			assertEquals(3, tabs.getChildCount());
			assertEquals("科技", text(tabs.getChildAt(2)));
			waitFor(() -> size(main) == 11);
			// 回到已显示过的页面，重新载入缓存，不重复
			ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
			ArticleListAdapter before = main.getCurrentPageContent();
			pager.setCurrentItem(1);
			pager.setCurrentItem(0);
			// Leaving the page and coming back gives a new adapter loaded from the cache. Its size
			// of 11, not 21, shows that the cached rows are not added a second time.
			waitFor(() -> main.getCurrentPageContent() != before && main.getCurrentPageContent() != null);
			assertEquals(11, size(main));
			cached = main.getCurrentPageContent();
		}
		// 服务器应答后换上新的标签和页面
		waitFor(() -> main.getCurrentPageContent() != cached && size(main) == 11);
	}

	@Test
	public void recommendedPopupTogglesReminders() {
		MainActivity main = start().get();
		// The recommendation popup is created after setup and holds three programmes once its list
		// is loaded.
		waitFor(() -> main.recommendPopup != null && items(main).getChildCount() == 3);
		View row = items(main).getChildAt(0);
		assertEquals("山海情长", text(row.findViewById(R.id.itemNameTextView)));
		// The platform text ends with a space, as produced by the row.
		assertEquals("东方卫视 每天晚 ", text(row.findViewById(R.id.itemTvPlatFormTextView)));
		assertEquals("19:30  到点提醒", text(row.findViewById(R.id.itemRemindTextView)));
		assertEquals(R.drawable.zz_remindpage_close_icon, icon(main, 0));
		// 图片进详情；未登录时点行去登录
		row.findViewById(R.id.itemImageView).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(RemindDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("itemCode"));
		row.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// 服务器拒绝：提示它的说明，行的状态不变
		signIn("99999", "无名");
		items(main).getChildAt(0).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// 已登录：打开提醒，设闹钟、存 AlarmModel，第一次还弹出自启动提示
		signIn("10003", "阿木");
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// getDbHelper builds a new helper here, because resetState cleared the static one.
		FinalDb db = CommonUtils.getDbHelper(main);
		items(main).getChildAt(0).performClick();
		waitFor(() -> icon(main, 0) == R.drawable.zz_remindpage_open_icon);
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertNotNull(db.findById("101", AlarmModel.class));
		// The first reminder that is turned on also shows the auto-start popup, found as the
		// latest popup of the application.
		PopupWindow autoStart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(autoStart instanceof AutoStartPopup && autoStart.isShowing());
		autoStart.getContentView().findViewById(R.id.notRemindLinearLayout).performClick();
		// The "don't remind" button stores isRemindAutoStart as false, so the popup is not shown
		// again.
		assertFalse(main.getSharedPreferences(AppConfig.prefsName, 0).getBoolean("isRemindAutoStart", true));
		autoStart.getContentView().findViewById(R.id.setNowRelativeLayout).performClick();
		// The "set now" button opens the app details settings and closes the popup.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		assertFalse(autoStart.isShowing());
		// 再点关闭提醒：取消闹钟、删除 AlarmModel
		items(main).getChildAt(0).performClick();
		waitFor(() -> icon(main, 0) == R.drawable.zz_remindpage_close_icon);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertNull(db.findById("101", AlarmModel.class));
		// 取消等待框后接着点下一行：每个应答落在它自己的节目上
		items(main).getChildAt(0).performClick();
		// Cancelling the wait dialog does not stop the request for row 0, and row 1 is clicked
		// while it may still be running.
		ShadowDialog.getLatestDialog().cancel();
		items(main).getChildAt(1).performClick();
		waitForTasks();
		// After the tasks finish, both programmes have a stored AlarmModel, so each answer was
		// applied to the programme it was sent for.
		assertNotNull(db.findById("101", AlarmModel.class));
		assertNotNull(db.findById("102", AlarmModel.class));
		main.recommendPopup.getContentView().findViewById(R.id.closeImageView).performClick();
		assertFalse(main.recommendPopup.isShowing());
	}

	@Test
	public void sideMenuDestinations() {
		ActivityController<MainActivity> controller = start();
		MainActivity main = controller.get();
		TextView nickname = (TextView) main.findViewById(R.id.loginLeftBtn);
		// This button opens and closes the side menu; the nickname view is only shown while the
		// menu is open.
		main.findViewById(R.id.userBtnLayout).performClick();
		assertTrue(nickname.isShown());
		assertEquals("登录", text(nickname));
		// While signed out, the nickname, points and both reminder entries all open login, and
		// share and settings open their own screens.
		assertOpens(main, R.id.loginLeftBtn, LoginActivity.class);
		assertOpens(main, R.id.integralLeftBtn, LoginActivity.class);
		assertOpens(main, R.id.remindingRelativeLayout, LoginActivity.class);
		assertOpens(main, R.id.remindLeftBtn, LoginActivity.class);
		assertOpens(main, R.id.shareLeftBtn, ShareActivity.class);
		assertOpens(main, R.id.settingLeftBtn, SettingActivity.class);
		signIn("10003", "阿木");
		// The nickname is read from AppConfig.currentUser when the screen resumes, so the pause
		// and resume are needed before it shows.
		controller.pause().resume();
		assertEquals("阿木", text(nickname));
		assertOpens(main, R.id.integralLeftBtn, IntegralActivity.class);
		assertOpens(main, R.id.remindingRelativeLayout, RemindActivity.class);
		assertOpens(main, R.id.remindLeftBtn, RemindActivity.class);
		main.findViewById(R.id.userBtnLayout).performClick();
		// A second click on the same button closes the menu.
		assertFalse(nickname.isShown());
	}

	@Test
	public void backPressShowsExitHint() {
		MainActivity main = start().get();
		// 只按一次：2 秒内再按会调用 System.exit
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.client_out),
				text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)));
		assertFalse(main.isFinishing());
	}

	private static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void signIn(String userId, String nickname) {
		UserBean user = new UserBean();
		user.setUserId(userId);
		user.setNickname(nickname);
		AppConfig.currentUser = user;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** 当前页的文章数（含首行轮播），未载入时为 0 */
	private static int size(MainActivity main) {
		// The count includes the banner row, so a first page of 10 articles gives 11.
		return main.getCurrentPageContent() == null ? 0 : main.getCurrentPageContent().getCount();
	}

	/** 当前页的列表 */
	private static ListView list(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// The pager keeps neighbouring pages built, so the list is found by its adapter rather
		// than by its child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.pull_refresh_list);
			// The list wraps its adapter in a HeaderViewListAdapter, so it is unwrapped before
			// being compared with the current page's adapter.
			if (list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter())
					.getWrappedAdapter() == main.getCurrentPageContent()) {
				return list;
			}
		}
		throw new AssertionError("no list on the current page");
	}

	/** 推荐提醒弹框的列表 */
	private static ListView items(MainActivity main) {
		return (ListView) main.recommendPopup.getContentView().findViewById(R.id.mListView);
	}

	private static int icon(MainActivity main, int row) {
		ImageView icon = (ImageView) items(main).getChildAt(row).findViewById(R.id.remindSetImageView);
		// The resource id tells the open reminder icon from the closed one.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static void assertOpens(MainActivity main, int id, Class<?> screen) {
		main.findViewById(id).performClick();
		// The intent is removed as it is read, so each call checks only the screen opened by its
		// own click.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}
}
