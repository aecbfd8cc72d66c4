/*
 * Drives the reminder screens end to end under Robolectric, with the signed-in user set directly
 * on AppConfig.currentUser. It covers the paged program list, turning a row's reminder on and off,
 * the detail screen, the lead-time and sound pickers reached from the settings popup, the
 * auto-start popup and a server refusal. Each next screen is built by hand from the intent the
 * previous one started, so it receives exactly the extras that screen put on it. Row state is
 * always read through list() and icon(), which find the ListView belonging to the current page.
 * Alarm checks read the shadow AlarmManager's next scheduled alarm.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnenor.activity.MainActivity;
import com.velnenor.activity.RemindActivity;
import com.velnenor.activity.RemindDetailActivity;
import com.velnenor.activity.RemindSetMusicActivity;
import com.velnenor.activity.RemindSetTimeActivity;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.service.AlarmService;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;
import unnamed.AutoStartPopup;
import unnamed.CommonUtils;
import unnamed.HttpWrapper;
import unnamed.MusicListAdapter;

/** 节目提醒：按类型分页的节目、打开关闭提醒、详情、提前提醒时间和提醒音效 */
@RunWith(RobolectricTestRunner.class)
public class RemindScreenTest extends AppTest {

	@Test
	public void tabsToggleReminderAndDetail() {
		// signIn only sets the in-memory current user, so every reminder request in this test is
		// made as user 10003.
		signIn("10003");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.remindingRelativeLayout).performClick();
		// Built from the intent the main screen's click started, so the reminder screen gets
		// whatever extras the main screen put on it.
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		LinearLayout tabs = remind.categoryContainer;
		// Tabs and page content arrive separately. Waiting for both three tabs and three rows
		// ensures the page adapter is attached before any text is read.
		waitFor(() -> tabs.getChildCount() == 3 && rows(remind) == 3);
		assertEquals("电视剧", text(tabs.getChildAt(0)));
		assertEquals("体育", text(tabs.getChildAt(2)));
		assertEquals(View.GONE, remind.findViewById(R.id.nullTextView).getVisibility());
		View row = list(remind).getChildAt(0);
		assertEquals("山海情长", text(row.findViewById(R.id.itemNameTextView)));
		assertEquals("东方卫视 每天晚 19:30", text(row.findViewById(R.id.itemTvPlatFormTextView)));
		assertEquals("到时间提醒", text(row.findViewById(R.id.itemRemindTextView)));
		// An off reminder shows the close icon. icon() compares the resource the drawable was
		// created from, not its pixels.
		assertEquals(R.drawable.zz_remindpage_close_icon, icon(remind, 0));
		// 打开提醒：闹钟交给 AlarmService，存下 AlarmModel
		AlarmManager alarms = (AlarmManager) remind.getSystemService(Context.ALARM_SERVICE);
		// Clicking the row body toggles the reminder, while clicking its image opens the detail
		// screen further down.
		row.performClick();
		waitFor(() -> icon(remind, 0) == R.drawable.zz_remindpage_open_icon);
		// peekNextScheduledAlarm leaves the alarm queued, so the later null check shows that
		// turning the reminder off cancelled it.
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The stored AlarmModel is keyed by the program's item code, which is 101 for the first
		// row of the first tab.
		assertNotNull(CommonUtils.getDbHelper(remind).findById("101", AlarmModel.class));
		// 关闭提醒：取消闹钟，删除 AlarmModel
		list(remind).getChildAt(0).performClick();
		waitFor(() -> icon(remind, 0) == R.drawable.zz_remindpage_close_icon);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertNull(CommonUtils.getDbHelper(remind).findById("101", AlarmModel.class));
		// 点标签或滑动换页
		ViewPager pager = RemindActivity.getViewPager(remind);
		// A tab click moves the pager at once, so no wait is needed. setCurrentItem then goes the
		// other way: a page change must move the selection to exactly that tab.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
		// Page 1 loads its own content, two rows. From here rows() and list() follow the new
		// current page.
		waitFor(() -> rows(remind) == 2);
		assertEquals("周末欢乐汇", text(list(remind).getChildAt(0).findViewById(R.id.itemNameTextView)));
		// 图片进详情
		list(remind).getChildAt(0).findViewById(R.id.itemImageView).performClick();
		RemindDetailActivity detail = Robolectric.buildActivity(RemindDetailActivity.class,
				shadowOf(remind).getNextStartedActivity()).setup().get();
		// The detail layout stays hidden until its data has loaded, so the texts are read only
		// after it becomes visible.
		waitFor(() -> detail.contentLinearLayout.getVisibility() == View.VISIBLE);
		assertEquals("周末欢乐汇", text(detail.findViewById(R.id.itemNameTextView)));
		assertEquals("明星嘉宾与观众一起做游戏。", text(detail.findViewById(R.id.itemContentTextView)));
		// The alarm line combines the program's name, air time and channel from the detail data.
		assertEquals("周末欢乐汇将于20:00分在湖南卫视播出", text(detail.findViewById(R.id.alarmNameTextView)));
		assertNotNull(detail.imgBgImageView.getDrawable());
	}

	@Test
	public void leadTimeMovesStoredAlarms() {
		signIn("10003");
		ActivityController<RemindActivity> controller = Robolectric.buildActivity(RemindActivity.class).setup();
		RemindActivity remind = controller.get();
		waitFor(() -> rows(remind) == 3);
		list(remind).getChildAt(0).performClick();
		waitFor(() -> icon(remind, 0) == R.drawable.zz_remindpage_open_icon);
		// With no lead time, the alarm fires at the air time shown on the row, 19:30.
		assertEquals("19:30", alarmTime(remind));
		// 设置弹框 → 提醒时间：当前的标出，选提前 15 分钟
		remind.findViewById(R.id.remindSetRelativeLayout).performClick();
		remind.remindPopup.getContentView().findViewById(R.id.setRemindTimeBtn).performClick();
		RemindSetTimeActivity times = Robolectric.buildActivity(RemindSetTimeActivity.class,
				shadowOf(remind).getNextStartedActivity()).setup().get();
		ListView list = (ListView) times.findViewById(R.id.listview);
		// Row 0 of the picker is the current choice, marked by its visible chooseBtn.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chooseBtn).getVisibility());
		assertEquals("提前15分钟提醒", text(list.getChildAt(2).findViewById(R.id.textView)));
		// Picking the 15-minute row saves 15 under remindSetTime and moves the stored alarm at
		// once: 19:30 minus 15 minutes is 19:15. Only the checkmark and the server upload need
		// waiting.
		list.getChildAt(2).performClick();
		assertEquals(15, remind.getSharedPreferences(AppConfig.prefsName, 0).getInt("remindSetTime", 0));
		assertEquals("19:15", alarmTime(remind));
		waitFor(() -> list.getChildAt(2).findViewById(R.id.chooseBtn).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chooseBtn).getVisibility());
		// userInfo() reads user 10003's record back from the server, so the match proves the new
		// lead time was uploaded.
		waitFor(() -> userInfo().contains("\"beforeTime\":\"15\""));
		// 回到列表，行上显示新的提前时间；取消关闭弹框
		controller.pause().resume();
		waitFor(() -> "提前15分钟提醒".equals(text(list(remind).getChildAt(0).findViewById(R.id.itemRemindTextView))));
		// The settings popup is still showing after the picker closes; its cancel button must
		// dismiss it.
		remind.remindPopup.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertFalse(remind.remindPopup.isShowing());
	}

	@Test
	public void soundChoiceIsSavedAndPlayed() {
		signIn("10003");
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
		remind.findViewById(R.id.remindSetRelativeLayout).performClick();
		PopupWindow popup = remind.remindPopup;
		popup.getContentView().findViewById(R.id.setRemindMusicBtn).performClick();
		RemindSetMusicActivity music = Robolectric.buildActivity(RemindSetMusicActivity.class,
				shadowOf(remind).getNextStartedActivity()).setup().get();
		ListView list = (ListView) music.findViewById(R.id.listview);
		// With nothing chosen yet, the first sound row carries the mark.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chooseBtn).getVisibility());
		// 试听 raw/v_002
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music,
				Uri.parse("android.resource://com.velnenor/raw/v_002")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertEquals("蹦极尖叫声音", text(list.getChildAt(2).findViewById(R.id.textView)));
		list.getChildAt(2).performClick();
		// The preference keeps the name with its extension, while playback uses the raw resource
		// of the same base name.
		assertEquals("v_002.wav", music.getSharedPreferences(AppConfig.prefsName, 0).getString("remindSetMusic", null));
		waitFor(() -> list.getChildAt(2).findViewById(R.id.chooseBtn).getVisibility() == View.VISIBLE);
		// MusicListAdapter.player is a static field. The player is captured here because going
		// back clears that field.
		MediaPlayer player = MusicListAdapter.player;
		assertTrue(player.isPlaying());
		waitFor(() -> userInfo().contains("\"soundKey\":\"v_002.wav\""));
		// 返回停止试听
		music.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(MusicListAdapter.player);
		assertFalse(player.isPlaying());
		assertTrue(music.isFinishing());
		// 点弹框上方关闭弹框
		long now = SystemClock.uptimeMillis();
		View decor = popup.getContentView().getRootView();
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, -10, 0));
		assertFalse(popup.isShowing());
	}

	@Test
	public void autoStartPopupOnlyForFirstReminder() {
		signIn("10003");
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
		waitFor(() -> rows(remind) == 3);
		list(remind).getChildAt(0).performClick();
		waitFor(() -> icon(remind, 0) == R.drawable.zz_remindpage_open_icon);
		PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(first instanceof AutoStartPopup && first.isShowing());
		// Choosing "not set" closes the popup.
		first.getContentView().findViewById(R.id.notSetRelativeLayout).performClick();
		list(remind).getChildAt(1).performClick();
		waitFor(() -> icon(remind, 1) == R.drawable.zz_remindpage_open_icon);
		assertSame(first, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertFalse(first.isShowing());
	}

	@Test
	public void refusalShowsServerDesc() {
		signIn("99999");
		RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
		waitFor(() -> rows(remind) == 3);
		list(remind).getChildAt(0).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户不存在", text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)));
		AlarmManager alarms = (AlarmManager) remind.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		// 行的状态不变：换成有效用户再点，仍是打开提醒
		signIn("10003");
		list(remind).getChildAt(0).performClick();
		waitFor(() -> icon(remind, 0) == R.drawable.zz_remindpage_open_icon);
	}

	private static void signIn(String userId) {
		UserBean user = new UserBean();
		user.setUserId(userId);
		user.setNickname("阿木");
		AppConfig.currentUser = user;
	}

	/** 服务器上这个用户的资料 */
	private static String userInfo() {
		return HttpWrapper.post(AppConfig.queryUserInfoUrl, "{\"userId\":\"10003\"}");
	}

	/** 下一个闹钟的时刻 HH:mm */
	private static String alarmTime(Context context) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
		return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** 当前页显示出的行数 */
	private static int rows(RemindActivity remind) {
		return remind.getCurrentPageContent() == null ? 0 : list(remind).getChildCount();
	}

	/** 当前页的列表 */
	private static ListView list(RemindActivity remind) {
		ViewPager pager = RemindActivity.getViewPager(remind);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.mListView);
			if (list.getAdapter() != null && list.getAdapter() == remind.getCurrentPageContent()) {
				return list;
			}
		}
		// Reached when no page's adapter matches, for example while the current page is still
		// loading.
		throw new AssertionError("no list on the current page");
	}

	private static int icon(RemindActivity remind, int row) {
		// Reads the row's reminder icon on the current page and returns the drawable resource it
		// was created from.
		ImageView icon = (ImageView) list(remind).getChildAt(row).findViewById(R.id.remindSetImageView);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
