/*
 * Sends the broadcasts the push library raises for the app and checks what the receiver starts or
 * logs. opened() sends a notification-opened broadcast and returns the next screen started by the
 * application, or null if none was started. send() idles the main looper after the broadcast, so
 * the receiver's work is done before any check runs. The alarm test stands in a ringing alarm
 * through AlarmService's static player and flag, which the receiver is expected to clear.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velnenor.activity.*;
import com.velnenor.bean.ContentBean;
import com.velnenor.service.AlarmService;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;

/** 推送：推送服务按清单里的动作发来的广播 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	@Test
	public void openedArticleNotificationOpensThatArticle() {
		// Type "01" with a contentId starts the article screen, marked articleFromPush, with a
		// ContentBean that holds only that id.
		Intent article = opened("{\"type\":\"01\",\"contentId\":\"1003\"}");
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(AppConfig.articleFromPush, article.getIntExtra("articleType", -1));
		assertEquals("1003", ((ContentBean) article.getSerializableExtra("contentBean")).getContentId());
		// 推送文章按 contentId 向服务器查询
		ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class, article).setup().get();
		// The title is null until the screen has fetched the article by its id.
		waitFor(() -> ArticleActivity.getContentBean(screen).getTitle() != null);
		assertEquals("社区食堂试点扩大，老人吃饭更方便", ArticleActivity.getContentBean(screen).getTitle());
	}

	@Test
	public void reminderNotificationStopsAlarmAndOpensThatProgramme() throws Exception {
		// 正在响的闹钟
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ring"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer ringing = new MediaPlayer();
		ringing.setDataSource("ring");
		ringing.prepare();
		ringing.start();
		AlarmService.mediaPlayer = ringing;
		AlarmService.alarmActive = true;
		Intent detail = opened("{\"type\":\"local\",\"itemCode\":\"102\"}");
		// Opening a local reminder notification releases the player, which moves it to the END
		// state, clears both static fields and opens the detail for itemCode 102.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
		assertNull(AlarmService.mediaPlayer);
		assertFalse(AlarmService.alarmActive);
		assertEquals(RemindDetailActivity.class.getName(), detail.getComponent().getClassName());
		RemindDetailActivity screen = Robolectric.buildActivity(RemindDetailActivity.class, detail).setup().get();
		// itemBean is set only after the programme has been loaded from the server.
		waitFor(() -> screen.itemBean != null);
		assertEquals("周末欢乐汇", ((TextView) screen.findViewById(R.id.itemNameTextView)).getText().toString());
	}

	@Test
	public void notificationWithoutTypeOpensMainScreen() {
		// Extras with no type fall back to the main screen.
		Intent main = opened("{}");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void articleWithoutContentIdOpensNothing() {
		// Type "01" without a contentId starts nothing; the receiver logs a JSONException at error
		// level under the JpushReceiver tag.
		assertNull(opened("{\"type\":\"01\"}"));
		assertTrue(ShadowLog.getLogsForTag("JpushReceiver").stream()
				.anyMatch(l -> l.type == Log.ERROR && l.throwable instanceof JSONException));
	}

	@Test
	public void customMessageReachesMainScreenOnlyInForeground() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// With the main screen in the foreground, a custom message is logged under the "message"
		// tag as the message line followed by the extras line.
		send(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"k\":\"v\"}", "你好");
		List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("message");
		assertEquals(1, shown.size());
		assertEquals("message : 你好\nextras : {\"k\":\"v\"}\n", shown.get(0).msg);
		// 在后台只记日志
		controller.pause();
		// After pause, the message is only logged under the JPush tag, and the "message" log keeps
		// its single entry.
		send(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"k\":\"v\"}", "再见");
		assertEquals(1, ShadowLog.getLogsForTag("message").size());
		assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.endsWith("再见")));
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 推送服务发出“用户点开了通知”，返回因此启动的界面（没有则为 null） */
	private static Intent opened(String extras) {
		send(JPushInterface.ACTION_NOTIFICATION_OPENED, extras, null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/** 推送服务按清单里的动作发出广播，带上通知 ID、附加字段和消息 */
	private static void send(String action, String extras, String message) {
		Intent intent = new Intent(action);
		// The category is the app's package name, as on the broadcasts the push service sends.
		intent.addCategory(app().getPackageName());
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		if (message != null) {
			intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		}
		app().sendBroadcast(intent);
		// Idling runs the receiver and anything it posts to the main thread before the caller
		// checks the results.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
