/*
 * Smoke-tests that every screen can be built and set up when given only the extras it reads, and
 * checks that the main screen's user button opens the side menu. A signed-in user and a content
 * bean are prepared for the screens that need them. Each screen is checked only for having a
 * content view.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnenor.activity.*;
import com.velnenor.bean.ContentBean;
import com.velnenor.bean.UserBean;
import com.velnenor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/** 清单里的每个界面都能打开；主界面的用户按钮打开侧滑菜单 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

	@Test
	public void everyScreenOpens() {
		// The main screen is built before any user is set, so it starts signed out.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserBean user = new UserBean();
		user.setUserId("10001");
		AppConfig.currentUser = user;
		ContentBean content = new ContentBean();
		content.setContentId("1001");
		// The article screen needs a list-origin type and a content bean. The remind and detail
		// screens need an item code, and the Sina screen needs a title, description and URL.
		Intent article = new Intent().putExtra("articleType", AppConfig.articleFromList)
				.putExtra("contentBean", content);
		Intent item = new Intent().putExtra("itemCode", "101");
		Intent sina = new Intent().putExtra("title", "t").putExtra("description", "d")
				.putExtra("url", "http://127.0.0.1/");
		open(ArticleActivity.class, article);
		open(FeedBackActivity.class, new Intent());
		open(FontSizeActivity.class, new Intent());
		open(LoginActivity.class, new Intent());
		open(PhoneNumberActivity.class, new Intent().putExtra("userBean", user));
		open(RemindActivity.class, new Intent());
		open(RemindAlarmActivity.class, item);
		open(RemindDetailActivity.class, item);
		open(RemindSetMusicActivity.class, new Intent());
		open(RemindSetTimeActivity.class, new Intent());
		open(SettingActivity.class, new Intent());
		open(ShareActivity.class, new Intent());
		open(SinaActivity.class, sina);
		open(IntegralActivity.class, new Intent());
		AboutActivity about = open(AboutActivity.class, new Intent());
		// About must show version 1.0.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
		Robolectric.buildActivity(WXEntryActivity.class).setup();
		assertNotNull(main.findViewById(R.id.mViewPager));
	}

	@Test
	public void userButtonOpensSideMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu button is looked up through the decor view, and isShown is true only once the
		// menu is open.
		View menu = main.getWindow().getDecorView().findViewById(R.id.loginLeftBtn);
		main.findViewById(R.id.userBtnLayout).performClick();
		assertTrue(menu.isShown());
		// With nobody signed in, the menu button shows the login title.
		assertEquals(main.getString(R.string.login_title), ((TextView) menu).getText().toString());
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// The condition is true from the start; the call is used only to let startup work run
		// before the check.
		waitFor(() -> true);
		// The content view exists once the screen has set its layout. The message names the screen
		// that failed.
		assertNotNull(type.getSimpleName(), activity.findViewById(android.R.id.content));
		return activity;
	}
}
