/*
 * Covers signing in through QQ, WeChat and Weibo, then the points and phone-number screens and
 * signing out. Each third-party app is played by hand: its launch intent is captured, and its
 * answer is fed back through receiveResult, WXEntryActivity or the listener the SDK class
 * recorded. A signed-in login finishes with result code 1, and sign-out finishes with 2. The main
 * screen reacts once that result is delivered between pause and resume. Users are kept both in
 * AppConfig.currentUser and as a UserBean row in the database.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.velnenor.activity.IntegralActivity;
import com.velnenor.activity.LoginActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.activity.PhoneNumberActivity;
import com.velnenor.activity.SettingActivity;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.wxapi.WXEntryActivity;

import java.util.Collections;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccessTokenStore;
import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.QQUiError;
import unnamed.QQUserInfo;
import unnamed.TencentHelper;

/** 登录（QQ、微信、微博）、我的积分、手机号码、退出登录 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

	@Test
	public void qqSignInShowsNicknameOnMainScreen() throws Exception {
		// A new main screen then sets up its own QQ instance, so session checks below reflect only
		// this sign-in.
		MainActivity.tencent = null; // 不带上别的测试留下的QQ会话
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		main.findViewById(R.id.loginLeftBtn).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		login.findViewById(R.id.qqLoginBtn).performClick();
		// 扮演QQ：授权结果经onActivityResult回来，用户信息交给登记的监听
		Intent toQq = shadowOf(login).getNextStartedActivity();
		assertEquals(TencentHelper.QQ_PACKAGE, toQq.getComponent().getPackageName());
		// The QQ answer carries a token, a lifetime in seconds and an openid. Handling it in
		// onActivityResult must make the session valid.
		shadowOf(login).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra(TencentHelper.KEY_RESPONSE,
				"{\"access_token\":\"qq-token\",\"expires_in\":\"7776000\",\"openid\":\"QQ-OPEN-9\"}"));
		assertTrue(MainActivity.tencent.isSessionValid());
		// QQUserInfo keeps the last listener it was given, so calling onComplete plays the
		// user-info answer.
		QQUserInfo.getLastListener().onComplete(new JSONObject(
				"{\"nickname\":\"小鱼\",\"gender\":\"女\",\"figureurl_qq_2\":\"http://q.example/2.png\"}"));
		waitFor(login::isFinishing);
		assertEquals(1, shadowOf(login).getResultCode());
		// QQ sign-ins record "1" as the user's origin, and WeChat ones record "2" below.
		assertEquals("1", AppConfig.currentUser.getUserfrom());
		// The pause, deliver and resume sequence matches returning to the main screen, which shows
		// the new nickname.
		mainController.pause();
		shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		mainController.resume();
		assertEquals("小鱼", text(main.findViewById(R.id.loginLeftBtn)));
		// 取QQ用户信息失败：关掉等待框并提示
		MainActivity.tencent = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		LoginActivity failed = Robolectric.buildActivity(LoginActivity.class).setup().get();
		failed.findViewById(R.id.qqLoginBtn).performClick();
		shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
				TencentHelper.KEY_RESPONSE, "{\"access_token\":\"qq-token\",\"expires_in\":\"7776000\",\"openid\":\"QQ-OPEN-9\"}"));
		QQUserInfo.getLastListener().onError(new QQUiError(100030, "get_user_info failed"));
		// A user-info failure must dismiss the waiting dialog and show the generic server error.
		assertFalse(failed.progressDialog.isShowing());
		assertEquals(failed.getString(R.string.server_error), toast());
	}

	@Test
	public void weixinSignInRefusalsAndStaleCode() {
		// Built first because weixinAnswer reads the static MainActivity.wxApi.
		Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		login.findViewById(R.id.weixinLoginBtn).performClick();
		// Without WeChat installed, only a toast is shown and the waiting dialog is not left open.
		assertEquals(login.getString(R.string.login_not_install_weixin), toast());
		assertFalse(login.progressDialog.isShowing());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(login.getPackageManager()).installPackage(weixin);
		// 同意：code 经 WXEntryActivity 交回，回到登录页后 wxlogin，再 login
		weixinAnswer(controller, 0, "code-1");
		waitFor(login::isFinishing);
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("2", AppConfig.currentUser.getUserfrom());
		assertTrue(AppConfig.currentUser.getNickname().startsWith("微信用户"));
		// 再次登录时拒绝授权：不拿上次的 code 登录
		controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity again = controller.get();
		weixinAnswer(controller, -4, null);
		waitFor(() -> !again.progressDialog.isShowing());
		assertFalse(again.isFinishing());
	}

	@Test
	public void weiboSignInSyncsUserAndLaterStartRestoresIt() {
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		main.findViewById(R.id.userPhotoImg).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		login.findViewById(R.id.weiboLoginBtn).performClick();
		Intent toWeibo = shadowOf(login).getNextStartedActivity();
		// Weibo sign-in starts the Weibo app's package for single sign-on.
		assertEquals(SsoHandler.WEIBO_PACKAGE, toWeibo.getComponent().getPackageName());
		shadowOf(login).receiveResult(toWeibo, Activity.RESULT_OK, new Intent().putExtra("access_token", "wb-token")
				.putExtra("expires_in", "86400").putExtra("uid", "5521093378"));
		// The token from the answer is stored through AccessTokenStore.
		assertEquals("wb-token", AccessTokenStore.readAccessToken(login).getToken());
		// The uid string is read as a long: 5521093378 exceeds 2147483647, the largest int.
		assertEquals(5521093378L, UsersAPI.getLastUid());
		UsersAPI.getLastListener().onComplete("{\"name\":\"周先生\",\"gender\":\"m\",\"avatar_hd\":\"http://w.example/a.png\"}");
		waitFor(login::isFinishing);
		assertEquals(1, shadowOf(login).getResultCode());
		FinalDb db = CommonUtils.getDbHelper(main);
		// Exactly one UserBean is saved, under the id the server assigned, 10002.
		assertEquals(1, db.findAll(UserBean.class).size());
		assertEquals("10002", AppConfig.currentUser.getUserId());
		assertEquals("周先生", AppConfig.currentUser.getNickname());
		// 主界面与服务器同步：提醒时间、音效、闹钟、推送标签
		mainController.pause();
		shadowOf(main).receiveResult(toLogin, 1, null);
		mainController.resume();
		waitFor(() -> db.findById("103", AlarmModel.class) != null);
		SharedPreferences prefs = main.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		assertEquals(15, prefs.getInt("remindSetTime", 0));
		assertEquals("v_002.wav", prefs.getString("remindSetMusic", null));
		// The server's 15-minute lead time is applied to the 19:35 program: 19:35 - 15 min =
		// 19:20, so the minute is 20.
		assertEquals(20, db.findById("103", AlarmModel.class).getMinute()); // 19:35 提前 15 分
		assertNotNull(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		// The push tag is "item_" plus the item code, and the alias is the user id.
		waitFor(() -> JPushInterface.getTags(main).contains("item_103"));
		assertEquals("10002", JPushInterface.getAlias(main));
		assertEquals("周先生", text(main.findViewById(R.id.loginLeftBtn)));
		// 下次启动从数据库恢复用户
		AppConfig.currentUser = null;
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("周先生", text(next.findViewById(R.id.loginLeftBtn)));
		// 取消微博授权
		LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class).setup().get();
		cancelled.findViewById(R.id.weiboLoginBtn).performClick();
		// A cancelled Weibo authorisation shows the SDK's cancel message.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(cancelled.getString(R.string.weibosdk_toast_auth_canceled), toast());
		// 授权之后取微博用户信息失败：关掉等待框并提示
		LoginActivity failed = Robolectric.buildActivity(LoginActivity.class).setup().get();
		failed.findViewById(R.id.weiboLoginBtn).performClick();
		shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("access_token", "wb-token").putExtra("expires_in", "86400").putExtra("uid", "5521093378"));
		// A failure after authorisation must still dismiss the dialog and show the generic server
		// error.
		UsersAPI.getLastListener().onWeiboException(new WeiboException("users/show failed"));
		assertFalse(failed.progressDialog.isShowing());
		assertEquals(failed.getString(R.string.server_error), toast());
	}

	@Test
	public void pointsAndPhoneNumberValidation() {
		// signInAs only saves the database row; the main screen picks the user up during setup.
		signInAs("10002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.integralLeftBtn).performClick();
		Intent toIntegral = shadowOf(main).getNextStartedActivity();
		IntegralActivity integral = Robolectric.buildActivity(IntegralActivity.class, toIntegral).setup().get();
		// The points content stays hidden until the server's answer arrives.
		waitFor(() -> integral.contentView.getVisibility() == View.VISIBLE);
		assertEquals("36", text(integral.pointsTextView));
		integral.findViewById(R.id.phoneNumberBtn).performClick();
		Intent toPhone = shadowOf(integral).getNextStartedActivity();
		PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class, toPhone).setup().get();
		EditText edit = phone.phoneNumberEdit;
		View ok = phone.findViewById(R.id.okBtnLayout);
		// Blank input gives the empty message, the 10-digit "1391234567" fails the pattern check,
		// and the 11-digit number is accepted.
		edit.setText("  ");
		ok.performClick();
		assertEquals(phone.getString(R.string.phonenumber_null), toast());
		edit.setText("1391234567");
		ok.performClick();
		assertEquals(phone.getString(R.string.phonenumber_pattern_error), toast());
		edit.setText("13912345678");
		ok.performClick();
		waitFor(phone::isFinishing);
		assertEquals(1, shadowOf(phone).getResultCode());
		// The accepted number is written to the stored user.
		assertEquals("13912345678", CommonUtils.getDbHelper(phone).findAll(UserBean.class).get(0).getPhoneno());
		// Result code 1 makes the points screen show the new number.
		shadowOf(integral).receiveResult(toPhone, 1, null);
		assertEquals("13912345678", text(integral.findViewById(R.id.phoneNumberTextView)));
	}

	@Test
	public void signOutClearsUserAliasAndReminderFlag() {
		signInAs("10001");
		Context app = RuntimeEnvironment.getApplication();
		// The alias and a tag are set first so their clearing can be seen.
		JPushInterface.setAliasAndTags(app, "10001", Collections.singleton("item_101"), null);
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		// The startup server sync must finish first, or it could set the alias and tags again
		// after sign-out.
		waitForTasks(); // 先让启动时与服务器的同步做完
		main.findViewById(R.id.settingLeftBtn).performClick();
		Intent toSetting = shadowOf(main).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
		View signOut = setting.findViewById(R.id.loginOutBtn);
		assertEquals(View.VISIBLE, signOut.getVisibility());
		signOut.performClick();
		// Sign-out finishes the settings screen with 2, the code the main screen treats as signed
		// out.
		assertEquals(2, shadowOf(setting).getResultCode());
		// The default passed is true, so reading false proves the flag was written.
		assertFalse(app.getSharedPreferences(AppConfig.prefsName, 0).getBoolean("isSetItemAlarm", true));
		assertEquals("", JPushInterface.getAlias(app));
		assertTrue(JPushInterface.getTags(app).isEmpty());
		mainController.pause();
		shadowOf(main).receiveResult(toSetting, 2, null);
		mainController.resume();
		assertNull(AppConfig.currentUser);
		// Both the in-memory user and the database row are gone, and the main screen shows the
		// login title and default portrait.
		assertTrue(CommonUtils.getDbHelper(main).findAll(UserBean.class).isEmpty());
		assertEquals(main.getString(R.string.login_title), text(main.findViewById(R.id.loginLeftBtn)));
		ImageView photo = (ImageView) main.findViewById(R.id.userPhotoImg);
		assertEquals(R.drawable.zz_homepage_user_headportrait_icon, shadowOf(photo.getDrawable()).getCreatedFromResId());
		// 未登录时不显示退出按钮
		SettingActivity signedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, signedOut.findViewById(R.id.loginOutBtn).getVisibility());
	}

	/** 点微信登录，离开登录页，扮演微信经 WXEntryActivity 答复，再回到登录页 */
	private static void weixinAnswer(ActivityController<LoginActivity> controller, int errCode, String code) {
		controller.get().findViewById(R.id.weixinLoginBtn).performClick();
		SendAuth.Req req = (SendAuth.Req) ((WXApiImpl) MainActivity.wxApi).getLastReq();
		assertEquals("snsapi_userinfo", req.scope);
		controller.pause();
		Intent answer = new Intent(controller.get(), WXEntryActivity.class)
				.putExtra(WXApiImpl.EXTRA_COMMAND_TYPE, SendAuth.TYPE)
				.putExtra(BaseResp.EXTRA_ERRCODE, errCode).putExtra(SendAuth.Resp.EXTRA_CODE, code);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		controller.resume();
	}

	/** 已登录的用户（存在数据库中） */
	private static void signInAs(String userId) {
		UserBean user = new UserBean();
		user.setUserId(userId);
		user.setNickname("用户" + userId);
		CommonUtils.getDbHelper(RuntimeEnvironment.getApplication()).save(user);
	}

	private static String toast() {
		// Reads the message view of the custom toast layout; it fails if no toast was shown.
		return text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
