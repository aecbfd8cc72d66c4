/*
 * Exercises the settings screen and the screens it opens: choosing a font size, submitting
 * feedback through empty, refused, unreadable and accepted answers, clearing the cache folders,
 * and loading pictures only on Wi-Fi. Screens opened from a settings row are built from the intent
 * the click started, after open() checks the target class. Results come back either through a
 * pause and resume of the settings or main screen, or by reading preferences and the latest custom
 * toast.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenor.activity.*;
import com.velnenor.bean.ContentBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/** 设置：字体大小、意见反馈、清除缓存、仅 Wi-Fi 下加载图片 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	@Test
	public void chosenFontSizeShowsInSettings() {
		// Clears the static font size so the settings screen starts from its default, shown as
		// medium, rather than from a value another test left.
		AppConfig.fontSize = null;
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity setting = controller.get();
		TextView size = (TextView) setting.findViewById(R.id.fontSizeTextView);
		assertEquals("中", text(size));
		FontSizeActivity fontSize = open(setting, R.id.fontSizeBtn, FontSizeActivity.class);
		ListView list = (ListView) fontSize.findViewById(R.id.fontsize_listview);
		// rows() joins each row's label and adds ✓ to the chosen one, so the whole picker state is
		// compared in one string.
		assertEquals("超大 大 中✓ 小", rows(list));
		// Position 1 is "large".
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor(() -> rows(list).equals("超大 大✓ 中 小"));
		// pause and resume make the settings screen re-read the size it shows.
		controller.pause().resume();
		assertEquals("大", text(size));
	}

	@Test
	public void feedbackEmptyPostedAndRefused() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		FeedBackActivity feedback = open(setting, R.id.feedingBackBtn, FeedBackActivity.class);
		View submit = feedback.findViewById(R.id.feedBackBtn);
		// 空白内容：不提交
		feedback.feedbackContent.setText("  ");
		submit.performClick();
		assertEquals(feedback.getString(R.string.feedback_content_null), toast());
		assertNull(feedback.progressDialog);
		// 服务器拒绝：显示它的说明，留在本页
		feedback.feedbackContent.setText("夜间模式太暗");
		// The server rejects the e-mail address and its description is shown. The screen stays
		// open for correction.
		feedback.feedbackEmail.setText("不是邮箱");
		submit.performClick();
		waitFor(() -> !feedback.progressDialog.isShowing());
		assertEquals("邮箱格式不正确", toast());
		assertFalse(feedback.isFinishing());
		// 空的或读不懂的回答：提示服务器异常，留在本页
		feedback.feedbackEmail.setText("reader@mail.example");
		// An empty body and a non-JSON page both lead to the generic server error. answerNextWith
		// affects one request only, so the final submit gets the normal answer.
		for (String answer : new String[] { "", "<html>502 Bad Gateway</html>" }) {
			server.answerNextWith("/user/feedBack.action", answer);
			submit.performClick();
			waitFor(() -> !feedback.progressDialog.isShowing());
			assertEquals(feedback.getString(R.string.server_error), toast());
			assertFalse(feedback.isFinishing());
		}
		// 提交成功：提示并关闭
		submit.performClick();
		waitFor(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.feedback_success), toast());
	}

	@Test
	public void cleanCacheEmptiesCacheFolders() throws IOException {
		// One of the counted cache folders, given a 3072-byte file.
		File pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uil-images");
		pictures.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
			out.write(new byte[3072]);
		}
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// 3072 / 1024 = 3, shown with two decimals and "KB". An empty cache is shown as "0K"
		// instead.
		assertEquals("3.00KB", text(setting.cacheSizeTextView));
		setting.findViewById(R.id.cleanCacheBtn).performClick();
		waitFor(() -> "0K".equals(text(setting.cacheSizeTextView)));
		// The folder itself is removed, not just emptied.
		assertFalse(pictures.exists());
		assertEquals(setting.getString(R.string.setting_clear_ok), toast());
	}

	@Test
	public void wifiOnlyPicturesAndFontSize() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		setWifi(cm, false);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// One click turns Wi-Fi-only on, starting from its default off state.
		setting.findViewById(R.id.wifiTggleBtn).performClick();
		// commit() writes the font size before MainActivity is built and reads it.
		setting.getSharedPreferences(AppConfig.prefsName, 0).edit().putString("fontSize", "超大").commit();
		// 开着且没连 Wi-Fi：列表不载图片，文章页阻止网络图片；字号用设置的
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The news list view exists only after the categories have arrived.
		waitFor(() -> main.findViewById(R.id.pull_refresh_list) != null); // 分类到了才有列表
		ListView list = (ListView) main.findViewById(R.id.pull_refresh_list);
		// Child 2 is the first article below the carousel.
		waitFor(() -> list.getChildCount() > 2 && list.getChildAt(2).findViewById(R.id.a_news_text) != null);
		TextView title = (TextView) list.getChildAt(2).findViewById(R.id.a_news_text);
		assertEquals("城市地铁新线路今日开通，早高峰客流平稳", text(title));
		// List titles take the super-big dimension, compared within 0.1 px.
		assertEquals(main.getResources().getDimension(R.dimen.font_size_supuer_big), title.getTextSize(), 0.1);
		assertNull(picture(list).getDrawable());
		WebView page = article();
		assertTrue(page.getSettings().getBlockNetworkImage());
		// The article WebView follows the same font setting through its default font size.
		assertEquals(22, page.getSettings().getDefaultFontSize());
		// 连上 Wi-Fi：载图片
		setWifi(cm, true);
		// On resume the main screen checks the network again and loads pictures now that Wi-Fi is
		// connected.
		controller.pause().resume();
		waitFor(() -> picture(list).getDrawable() != null);
		// article() builds a fresh screen each time, so this reflects the network state at
		// creation.
		assertFalse(article().getSettings().getBlockNetworkImage());
	}

	/**
	 * Replaces the Wi-Fi entry, setting both the detailed and the coarse state to match. It stays
	 * available in both cases, so only the connection state differs.
	 */
	private static void setWifi(ConnectivityManager cm, boolean connected) {
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** 轮播下第一篇文章的图片 */
	private static ImageView picture(ListView list) {
		return (ImageView) list.getChildAt(2).findViewById(R.id.a_news_img);
	}

	private static WebView article() {
		ContentBean content = new ContentBean();
		content.setContentId("1001");
		Intent intent = new Intent().putExtra("articleType", AppConfig.articleFromList).putExtra("contentBean", content);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		return (WebView) article.findViewById(R.id.webview);
	}

	/** 点设置里的一行，打开它启动的界面 */
	private static <T extends Activity> T open(SettingActivity setting, int row, Class<T> screen) {
		setting.findViewById(row).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** 各行的字号，选中的带 ✓ */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			b.append(i == 0 ? "" : " ").append(text(row.findViewById(R.id.textView)))
					.append(row.findViewById(R.id.chooseBtn).getVisibility() == View.VISIBLE ? "✓" : "");
		}
		return b.toString();
	}

	private static String toast() {
		// Reads the custom toast layout's message view. It fails if no toast was shown.
		return text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
