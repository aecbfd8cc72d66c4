/*
 * Checks start-up and updating in Robolectric. The loading screen asks the server to init and then
 * goes to the main screen when the versions match or the answer is unreadable. When a newer
 * version exists, it shows an update dialog at most once a day, and the settings screen offers the
 * same check on demand. Because this work runs asynchronously, every test polls through waitFor,
 * using helpers that wait for the update dialog, the next started activity or a toast.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.activity.LoadingActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.activity.SettingActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.LoadingHandler;
import unnamed.SettingHandler;

/** 启动和版本更新：启动页向服务器初始化，版本相同时进入主界面；有新版本时每天提示一次，可下载安装 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTest {

	@Test
	public void launcherReachesMainScreen() {
		// Setting the latest version to 1.0 keeps the update dialog away, so the loading screen
		// starts the main screen without any click.
		server.setLatestVersion("1.0");
		Intent next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
		// The tabs are filled in after the screen is set up, so their count is waited for before
		// the first label is read.
		waitFor(() -> tabs.getChildCount() == 3);
		assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		waitFor(() -> main.getCurrentPageContent() != null
				&& main.getCurrentPageContent().getContents().size() == 11);
	}

	@Test
	public void newerVersionDownloadsAndInstalls() {
		// No latest version is set here, and the hasNewVersion assertion below confirms that the
		// server then offers a newer one.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AlertDialog dialog = updateDialog();
		assertTrue(AppConfig.hasNewVersion);
		// Confirming starts the download, after which an ACTION_VIEW intent for the saved file is
		// expected.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(loading);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// 下载到本应用自己的文件夹，别的应用换不了它
		File apk = loading.getFileStreamPath(loading.apkFileName);
		// The intent's data path and the file under getFileStreamPath must be the same file, and
		// that file must not be empty.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void unreadableInitAnswerStillReachesMainScreen() {
		// An HTML error page in place of the init answer must not stop start-up.
		server.answerNextWith("/user/init.action", "<html>502 Bad Gateway</html>");
		Intent next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** 界面已被回收（弱引用为空）后才到的消息不再处理 */
	@Test
	public void lateMessagesToAClosedScreenAreDropped() {
		// Each message code from 0 to 4 goes to handlers built with null, both with and without an
		// obj. The test passes as long as no handleMessage call throws.
		for (int what = 0; what <= 4; what++) {
			new LoadingHandler(null).handleMessage(Message.obtain(null, what));
			new SettingHandler(null).handleMessage(Message.obtain(null, what, "desc"));
		}
	}

	@Test
	public void updateIsOfferedOnceADay() {
		LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Declining lets the first launch go on to the main screen. The second launch, in the same
		// test and so on the same day, must then go straight there with no dialog.
		updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
		// Clears the recorded dialog, so the null check below sees only dialogs shown by the
		// second launch.
		ShadowAlertDialog.reset();
		LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void settingsCheckUpdate() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.checkUpdateBtn).performClick();
		updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the main looper's pending work first makes sure that declining really started
		// nothing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(setting).getNextStartedActivity());
		ShadowAlertDialog.reset();
		setting.findViewById(R.id.checkUpdateBtn).performClick();
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(setting);
		File apk = setting.getFileStreamPath(setting.apkName);
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
		// From here on the server reports the same version, so the check ends in the up-to-date
		// toast instead of a dialog.
		server.setLatestVersion("1.0");
		assertEquals(setting.getString(R.string.setting_is_new), checkUpdateToast(setting));
		// 空的或读不懂的回答：提示服务器异常
		server.answerNextWith("/user/init.action", "");
		assertEquals(setting.getString(R.string.server_error), checkUpdateToast(setting));
		server.answerNextWith("/user/init.action", "<html>502 Bad Gateway</html>");
		assertEquals(setting.getString(R.string.server_error), checkUpdateToast(setting));
	}

	/**
	 * Clicks the check button and returns the text of the toast that follows. The text sits in
	 * tips_msg inside the toast's custom view. Resetting first keeps an earlier toast from ending
	 * the wait.
	 */
	private static String checkUpdateToast(SettingActivity setting) {
		ShadowToast.reset();
		setting.findViewById(R.id.checkUpdateBtn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg);
		return message.getText().toString();
	}

	/**
	 * The wait lasts until the latest dialog is the one titled 软件更新, so any other dialog shown
	 * first does not end it. Its message must then mention 新增节目提醒音效.
	 */
	private static AlertDialog updateDialog() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "软件更新".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("新增节目提醒音效"));
		return dialog;
	}

	/**
	 * Polls until the activity has started another one and returns that intent. Robolectric's
	 * getNextStartedActivity removes the intent from its queue, so each intent is returned only
	 * once.
	 */
	private static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
