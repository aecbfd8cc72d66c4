/*
 * Login screen offering Weibo, WeChat and QQ sign-in. Each button sets loginType and starts that
 * provider's flow, usually behind a progress dialog. Results come back through onActivityResult
 * for QQ and Weibo SSO, or through onResume for WeChat, where a non-null static weixinCode starts
 * WeixinLoginTask. Several values (FirstLaunch, weixinCode, nickname, sex, userFrom, openId) are
 * static and so are shared across instances. The static accessors expose private state to listener
 * and handler classes that receive this activity.
 */
package com.velnenor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.velnenor.R;
import com.velnenor.bean.UserBean;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import unnamed.AccessTokenStore;
import unnamed.AnalyticsHelper;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoginTagAliasCallback;
import unnamed.LoginInfoNotifier;
import unnamed.QQLoginListener;
import unnamed.QQLoginUiListener;
import unnamed.QQUserInfoHandler;
import unnamed.QQUiListener;
import unnamed.QQUserInfo;
import unnamed.TencentHelper;
import unnamed.WeiboLoginListener;
import unnamed.WeiboRequestListener;
import unnamed.WeixinLoginTask;

public class LoginActivity extends BaseActivity {
	@ViewInject(id = R.id.backBtnLayout,click = "btnClick")
	RelativeLayout backLayout;
	@ViewInject(id = R.id.weiboLoginBtn, click = "btnClick")
	RelativeLayout weiboLoginLayout;
	@ViewInject(id = R.id.weixinLoginBtn, click = "btnClick")
	RelativeLayout weixinLoginLayout;
	@ViewInject(id = R.id.qqLoginBtn, click = "btnClick")
	RelativeLayout qqLoginLayout;
	public String userPhoto = null;
	public ProgressDialog progressDialog;
	public UserBean userBean;
	/**
	 * Set false after every fresh QQ login and set true only through setFirstLaunch; while true
	 * and the session is valid, a QQ tap logs out and logs in again.
	 */
	private static boolean FirstLaunch = false;
	/**
	 * Static, so it outlives this instance; onResume starts WeixinLoginTask whenever it is
	 * non-null and loginType is weixin.
	 */
	public static String weixinCode;
	public static String nickname;
	public static String sex;
	public static String userFrom;
	public static String openId;
	QQUiListener qqListener = new QQLoginListener(this);
	private String loginType;
	public Handler loginHandler = new QQUserInfoHandler(this);

	private SsoHandler ssoHandler;

	private Oauth2AccessToken sinaToken;
	private RequestListener weiboRequestListener = new WeiboRequestListener(
			this);
	private AuthInfo authInfo;

	private QQUserInfo qqUserInfoFetcher;
	private final TagAliasCallback tagAliasCallback = new LoginTagAliasCallback(
			this);
	private FinalDb database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		database = CommonUtils.getDbHelper(getApplicationContext());
		// Weibo registration with a redirect URL and a requested scope list; ssoHandler uses it
		// for both authorize and authorizeCallBack.
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(this, authInfo);
		// A stored Weibo token is read at startup and passed to showSinaToken only while its
		// session is still valid.
		sinaToken = AccessTokenStore.readAccessToken(this);
		if (sinaToken.isSessionValid()) {
			showSinaToken(true);
		}

	}

	public void btnClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == weiboLoginLayout) {
			// loginType selects which branches onActivityResult and onResume take, so it is set
			// before the provider flow starts.
			loginType = "sina";
			this.progressDialog = ProgressDialog.show(this, "", "请稍候...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			ssoHandler.authorize(new WeiboLoginListener(this));

		} else if (v == weixinLoginLayout) {
			this.progressDialog = ProgressDialog.show(this, "", "请稍候...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			// The dialog is already showing, so when WeChat is missing it is cancelled right after
			// the toast and loginType stays unchanged.
			if (!CommonUtils.isWechatInstalled(this)) {
				CustomToast.makeText(
						getApplication().getBaseContext(),
						R.string.login_not_install_weixin,
						Toast.LENGTH_SHORT).show();
				this.progressDialog.cancel();
			} else {
				loginType = "weixin";
				// Asks for the snsapi_userinfo scope through MainActivity.wxApi, which must
				// already be initialized when this runs.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				MainActivity.wxApi.sendReq(req);

			}
		} else if (v == qqLoginLayout) {
			loginType = "qq";
			// Three QQ cases: with no valid session it logs in afresh with all scopes; with a
			// valid session and FirstLaunch true it logs out and logs in again; otherwise it logs
			// out and calls loadQqUserInfo. Only the first case shows a dialog.
			if (!MainActivity.tencent.isSessionValid()) {
				this.progressDialog = ProgressDialog.show(this, "", "请稍候...", true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				MainActivity.tencent.login(this, "all", qqListener);
				FirstLaunch = false;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
						+ SystemClock.elapsedRealtime());
			} else {
				if (FirstLaunch) {
					MainActivity.tencent.logout(this);
					MainActivity.tencent.login(this, "all", qqListener);
					FirstLaunch = false;
					Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
							+ SystemClock.elapsedRealtime());
				} else {
					MainActivity.tencent.logout(this);
					loadQqUserInfo();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ results reach TencentHelper only while loginType is qq; the request-code checks below
		// run for every login type.
		if ("qq".equals(loginType)) {
			TencentHelper.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		// Request code 10100 with result 11101 hands the data to handleResultData. Request code
		// 10102 with result 11101 loads the QQ profile and shows the login_info extra with a
		// success message. Any other request that returns result 1 passes 1 on to the caller and
		// closes this screen.
		if (requestCode == 10100) {
			if (resultCode == 11101) {
				TencentHelper.handleResultData(data, qqListener);
			}
		} else if (requestCode == 10102) {
			if (resultCode == 11101) {
				loadQqUserInfo();
				String rst = data.getStringExtra("login_info");
				LoginInfoNotifier.showMessage(this, rst,
						"登录成功");

			}
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		}

		// 微博授权回调
		if (requestCode != 0) {
			if ("sina".equals(loginType)) {
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}

		}
	}

	/**
	 * Copies token, expiry and openid into MainActivity.tencent only when all three are non-empty;
	 * e.g. an empty expires_in sets nothing. A missing key makes getString throw, which is caught
	 * silently, leaving the session unchanged.
	 */
	public static void saveQqLoginInfo(JSONObject jsonObj) {
		String access_token, expires_in, openid;
		try {
			access_token = jsonObj.getString("access_token");
			expires_in = jsonObj.getString("expires_in");
			openid = jsonObj.getString("openid");
			if (!TextUtils.isEmpty(access_token)
					&& !TextUtils.isEmpty(expires_in)
					&& !TextUtils.isEmpty(openid)) {
				MainActivity.tencent
						.setAccessToken(access_token, expires_in);
				MainActivity.tencent.setOpenId(openid);
			}
		} catch (Exception e) {
		}
	}

	private void loadQqUserInfo() {
		// Returns without any request when the shared Tencent instance is missing or its session
		// is invalid; otherwise fetches the profile with the current QQ token and delivers it to
		// QQLoginUiListener.
		if (MainActivity.tencent == null
				|| !MainActivity.tencent.isSessionValid()) {
			return;
		}
		QQLoginUiListener mUiListener = new QQLoginUiListener(this);
		qqUserInfoFetcher = new QQUserInfo(this,
				MainActivity.tencent.getQQToken());
		qqUserInfoFetcher.getUserInfo(mUiListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onResume() {
		// For WeChat, a resume with no code yet dismisses the dialog shown by btnClick; a resume
		// with a code starts WeixinLoginTask, and this repeats on every resume while weixinCode
		// stays non-null.
		AnalyticsHelper.onResume(this);
		super.onResume();
		if ("weixin".equals(loginType) && weixinCode == null) {
			progressDialog.dismiss();
		}
		if ("weixin".equals(loginType) && weixinCode != null) {
			new WeixinLoginTask(this, null).execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	/**
	 * new Date reads getExpiresTime as epoch milliseconds and formats it as yyyy/MM/dd HH:mm:ss in
	 * the device time zone; when isExistedSet is true a notice line is put in front.
	 */
	private void showSinaToken(boolean isExistedSet) {

		StringBuilder stringBuilder = new StringBuilder();
		java.text.DateFormat df = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		String weiboTimeFormat = df.format(new Date(sinaToken.getExpiresTime()));
		stringBuilder
				.append(String.format(
						getString(R.string.weibosdk_token_to_string_format_1),
						sinaToken.getToken(), weiboTimeFormat));
		if (isExistedSet) {
			stringBuilder.insert(
					0,
					getString(R.string.weibosdk_token_has_existed)
							+ "\n");
		}

	}

	public static boolean isFirstLaunch() {
		return FirstLaunch;
	}

	public static boolean setFirstLaunch(boolean firstLaunch) {
		// Like the other static setters, returns the value it assigns.
		return FirstLaunch = firstLaunch;
	}

	public static TagAliasCallback getTagAliasCallback(LoginActivity activity) {
		return activity.tagAliasCallback;
	}

	public static Oauth2AccessToken getSinaToken(LoginActivity activity) {
		return activity.sinaToken;
	}

	public static RequestListener getWeiboRequestListener(LoginActivity activity) {
		return activity.weiboRequestListener;
	}

	public static Oauth2AccessToken setSinaToken(LoginActivity activity, Oauth2AccessToken token) {
		return activity.sinaToken = token;
	}

	public static FinalDb getDatabase(LoginActivity activity) {
		return activity.database;
	}

	public static void triggerQqUserInfo(LoginActivity activity) {
		activity.loadQqUserInfo();
	}

	public static void showSinaTokenOf(LoginActivity activity, boolean isExistedSet) {
		activity.showSinaToken(isExistedSet);
	}
}
