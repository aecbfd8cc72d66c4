/*
 * Checks that the share screen, opened from the main screen's side menu, hands the right payload
 * to each sharing SDK and reacts to each answer. QQ and Qzone go through MainActivity.tencent,
 * WeChat through the WXApiImpl behind MainActivity.wxApi, and Weibo through SinaActivity. The
 * tests read each SDK's last recorded request, then feed answers back as activity results or new
 * intents and check the toasts and result codes.
 */
package com.velnenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.velnenor.activity.MainActivity;
import com.velnenor.activity.ShareActivity;
import com.velnenor.activity.SinaActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.TencentHelper;

/** 分享页：QQ、QQ空间、微信好友与朋友圈、微博（SinaActivity） */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

	@Test
	public void qqShareFromShareScreen() {
		ShareActivity share = openShare();
		share.findViewById(R.id.qqFriendsBtn).performClick();
		// MainActivity.tencent is a static field; openShare's setup of the main screen leaves it
		// available here.
		Bundle params = MainActivity.tencent.getLastShareParams();
		assertEquals(AppConfig.downUrl, params.getString("targetUrl"));
		assertEquals("Velnenor", params.getString("title"));
		assertEquals(share.getString(R.string.share_content), params.getString("summary"));
		assertEquals(AppConfig.logoUrl, params.getString("imageUrl"));
		assertEquals("Velnenor", params.getString("appName"));
		// QQ 应答成功
		ShadowActivity.IntentForResult toQq = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(TencentHelper.REQUEST_QQ_SHARE, toQq.requestCode);
		shadowOf(share).receiveResult(toQq.intent, Activity.RESULT_OK,
				new Intent().putExtra(TencentHelper.KEY_RESPONSE, "{\"ret\":0}"));
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qzoneShareErrorAndBack() {
		ShareActivity share = openShare();
		share.findViewById(R.id.qqSpaceBtn).performClick();
		Bundle params = MainActivity.tencent.getLastShareParams();
		// Qzone takes a list of image URLs, holding only the logo here.
		assertEquals(Arrays.asList(AppConfig.logoUrl), params.getStringArrayList("imageUrl"));
		assertEquals(AppConfig.downUrl, params.getString("targetUrl"));
		ShadowActivity.IntentForResult toQzone = shadowOf(share).getNextStartedActivityForResult();
		shadowOf(share).receiveResult(toQzone.intent, Activity.RESULT_OK,
				new Intent().putExtra(TencentHelper.KEY_ERROR_CODE, -5).putExtra(TencentHelper.KEY_ERROR_MSG, "图片地址无效"));
		assertEquals("onError: 图片地址无效", ShadowToast.getTextOfLatestToast());
		// 返回关闭分享页
		share.findViewById(R.id.backBtnLayout).performClick();
		assertTrue(share.isFinishing());
	}

	@Test
	public void weixinNeedsWechatThenSharesToSessionOrTimeline() {
		ShareActivity share = openShare();
		WXApiImpl wx = (WXApiImpl) MainActivity.wxApi;
		share.findViewById(R.id.weixinFriendsBtn).performClick();
		// Without the com.tencent.mm package nothing is sent, so no request is recorded.
		assertEquals(share.getString(R.string.login_not_install_weixin), toastText());
		assertNull(wx.getLastReq());
		// 装了微信：好友
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// A PackageInfo carrying only the package name is enough to count as installed.
		shadowOf(share.getPackageManager()).installPackage(wechat);
		share.findViewById(R.id.weixinFriendsBtn).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) wx.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(AppConfig.downUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Velnenor", req.message.title);
		assertTrue(req.message.thumbData.length > 0);
		// 朋友圈：标题用分享文字
		share.findViewById(R.id.weixinCircleOfFriendsBtn).performClick();
		SendMessageToWX.Req timeline = (SendMessageToWX.Req) wx.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		// Timeline shares use the share text as title instead of the app name, and send the same
		// thumbnail bytes as the session share.
		assertEquals(share.getString(R.string.share_content), timeline.message.title);
		assertArrayEquals(req.message.thumbData, timeline.message.thumbData);
	}

	@Test
	public void weiboAnswersSetResultAndFinish() {
		ShareActivity share = openShare();
		// 成功：提示分享成功，结果 0
		SinaActivity sina = weibo(share, 0, null);
		assertEquals(share.getString(R.string.share_ok), toastText());
		assertEquals(0, shadowOf(sina).getResultCode());
		assertTrue(sina.isFinishing());
		// 取消：结果 1
		ShadowToast.reset();
		sina = weibo(share, 1, null);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(1, shadowOf(sina).getResultCode());
		assertTrue(sina.isFinishing());
		// 失败：提示错误信息，结果 2
		sina = weibo(share, 2, "网络错误");
		assertEquals("分享失败！Error Message: 网络错误", toastText());
		assertEquals(2, shadowOf(sina).getResultCode());
		assertTrue(sina.isFinishing());
	}

	/** 从主界面侧滑菜单打开分享页 */
	private static ShareActivity openShare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.shareLeftBtn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/** 点微博：SinaActivity 立即发出网页分享，然后把微博的应答交给它 */
	private static SinaActivity weibo(ShareActivity share, int errCode, String errMsg) {
		SendMultiMessageToWeiboRequest before = WeiboShareAPIImpl.getLastRequest();
		share.findViewById(R.id.sinaBtn).performClick();
		Intent intent = shadowOf(share).getNextStartedActivityForResult().intent;
		ActivityController<SinaActivity> controller = Robolectric.buildActivity(SinaActivity.class, intent).setup();
		SendMultiMessageToWeiboRequest request = WeiboShareAPIImpl.getLastRequest();
		// A new request object shows that this setup sent it, not an earlier call.
		assertNotSame(before, request);
		WebpageObject page = request.multiMessage.mediaObject;
		assertEquals(AppConfig.downUrl, page.actionUrl);
		assertEquals("Velnenor", page.title);
		assertEquals(share.getString(R.string.share_content), page.description);
		assertNotNull(page.thumbData);
		assertFalse(controller.get().isFinishing());
		// 微博的应答：带 action 的 intent，交回本应用已打开的 SinaActivity
		Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(share.getPackageName())
				.putExtra("_weibo_resp_errcode", errCode).putExtra("_weibo_resp_errstr", errMsg);
		// The SDK's reply action must resolve to SinaActivity in this package, or the answer would
		// never reach it.
		assertEquals(SinaActivity.class.getName(), share.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
		controller.newIntent(answer);
		return controller.get();
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
	}
}
