/*
 * Drives the article screen against the stub server. A screen is opened either from the first row
 * of the main list or directly, with an intent shaped like a list row's, and is then driven by
 * clicks and keys. Comment loading runs in background tasks, so every check on the comment adapter
 * waits through waitFor. Signing in is done by setting AppConfig.currentUser directly, and it must
 * happen before the click whose behaviour depends on it.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenor.activity.ArticleActivity;
import com.velnenor.activity.LoginActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.ContentBean;
import com.velnenor.bean.UserBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ArticleCommentJsInterface;
import unnamed.SharePopupWindow;

/** 文章界面：正文页、评论页、发表与回复评论、点赞、返回跟贴数、分享、从推送打开 */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest extends AppTest {

	@Test
	public void openFromListReadCommentsAndPost() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArticleActivity article = openFirstRow(main);
		// The follow count comes from the userCount carried by the list row's ContentBean, shown
		// before any comment request finishes.
		assertEquals("4跟贴", text(article.userCountTextView));
		WebView web = ArticleActivity.getWebViewOf(article);
		// The body page URL is queryContentByIdPageUrl with the contentId and type=1 as query
		// parameters.
		assertEquals(AppConfig.queryContentByIdPageUrl + "?contentId=1001&type=1", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("control") instanceof ArticleCommentJsInterface);
		// 已登录时点跟贴数翻到评论页，再点翻回
		signIn();
		article.userCountTextView.performClick();
		// The pager switches synchronously on the click; only the comment list itself loads in the
		// background.
		assertEquals(1, ArticleActivity.getViewPager(article).getCurrentItem());
		waitFor(() -> comments(article).getCount() == 4);
		View row = row(article, 3);
		assertEquals("老周看球", text(row.findViewById(R.id.userNickNameTextView)));
		assertEquals("1赞", text(row.findViewById(R.id.pCountTextView)));
		assertEquals("终于开通了，上班能省半小时", text(row.findViewById(R.id.commentTextView)));
		// The time line joins the poster's location and the posting time with two spaces.
		assertEquals("北京网友  2025-06-18 20:31", text(row.findViewById(R.id.commentTimeTextView)));
		// 发表评论：跟贴数加一，新评论排在最前
		article.commentEditText.setText("早上试乘了，很快");
		// After a successful post the count goes from 4 to 5 and the new comment becomes row 0, so
		// rows are ordered newest first.
		article.findViewById(R.id.commentBtnLayout).performClick();
		waitFor(() -> comments(article).getCount() == 5);
		assertEquals("5跟贴", text(article.userCountTextView));
		assertEquals("早上试乘了，很快", text(row(article, 0).findViewById(R.id.commentTextView)));
		assertEquals("阿木", text(row(article, 0).findViewById(R.id.userNickNameTextView)));
		// The input box is cleared once the post succeeds.
		assertEquals("", text(article.commentEditText));
		article.userCountTextView.performClick();
		assertEquals(0, ArticleActivity.getViewPager(article).getCurrentItem());
		// 页面里的“更多评论”从 JS 桥的线程调来，翻页交给主线程
		Thread bridge = new Thread(((ArticleCommentJsInterface) shadowOf(web).getJavascriptInterface("control"))::moreComments);
		bridge.start();
		bridge.join();
		// Right after join the page has not changed yet, which shows the switch is posted to the
		// main looper rather than done on the calling thread; waitFor then idles the looper and
		// runs it.
		assertEquals(0, ArticleActivity.getViewPager(article).getCurrentItem());
		waitFor(() -> ArticleActivity.getViewPager(article).getCurrentItem() == 1);
	}

	@Test
	public void recycledRowOfCommentWithoutPhotoShowsDefault() {
		signIn();
		// The next comment-list reply is replaced with two comments: the first has a photo served
		// by the stub server, the second has an empty photo field.
		server.answerNextWith("/comment/queryCommentlist.action", "{\"code\":\"0\",\"userCount\":\"2\",\"comments\":["
				+ "{\"commentId\":\"2\",\"userNickName\":\"阿木\",\"userPhoto\":\"" + server.baseUrl() + "/img/u3.png\",\"isZan\":\"0\"},"
				+ "{\"commentId\":\"1\",\"userNickName\":\"路人\",\"userPhoto\":\"\",\"isZan\":\"0\"}]}");
		ArticleActivity article = open("1001", "2");
		waitFor(() -> comments(article).getCount() == 2);
		View row = row(article, 0);
		ImageView photo = (ImageView) row.findViewById(R.id.userPhotoImageView);
		// While the image loads, the row shows the placeholder drawable. Waiting until the
		// placeholder is gone and then checking that it is not the default avatar means the
		// downloaded photo is showing.
		waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.zz_allpage_img_bgimg);
		assertTrue(shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.zz_homepage_user_headportrait_icon);
		// 这一行复用给没有头像的评论
		article.getCommentAdapter().getView(1, row, article.commentListView);
		assertEquals(R.drawable.zz_homepage_user_headportrait_icon, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyCommentSignedOutAndNoComments() {
		// A userCount of "0" gives an article whose comment list comes back empty.
		ArticleActivity article = open("1002", "0");
		// 没有评论时显示提示
		waitFor(() -> article.commentNullTextView.getVisibility() == View.VISIBLE);
		// The loading text is hidden once the empty hint is visible.
		assertEquals(View.GONE, article.loadingTextView.getVisibility());
		// 空评论只提示
		article.commentEditText.setText("  ");
		article.findViewById(R.id.commentBtnLayout).performClick();
		assertEquals(article.getString(R.string.comment_content_null),
				text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)));
		assertEquals(null, shadowOf(article).getNextStartedActivity());
		// 未登录：发表评论和点跟贴数都去登录
		article.commentEditText.setText("第一条");
		article.findViewById(R.id.commentBtnLayout).performClick();
		// getNextStartedActivity removes the intent it returns, so each check only sees the screen
		// started by the click just before it.
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		article.userCountTextView.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		// While signed out, the follow-count click goes to login and leaves the pager on the body
		// page.
		assertEquals(0, ArticleActivity.getViewPager(article).getCurrentItem());
	}

	@Test
	public void replyQuotesTheComment() {
		signIn();
		ArticleActivity article = open("1001", "4");
		waitFor(() -> comments(article).getCount() == 4);
		// Clicking the body of row 1 picks that comment as the reply target, shown as the input
		// hint.
		row(article, 1).findViewById(R.id.commentLinearLayout).performClick();
		assertEquals("回复江南小雨：", article.commentEditText.getHint().toString());
		article.commentEditText.setText("说得对");
		article.findViewById(R.id.commentBtnLayout).performClick();
		waitFor(() -> comments(article).getCount() == 5);
		TextView reply = (TextView) row(article, 0).findViewById(R.id.commentTextView);
		// The posted text is followed by the quoted comment as nickname:text, and then by that
		// comment's own quote, all joined with "||".
		assertEquals("说得对||江南小雨:同意，换乘也方便多了||老周看球:终于开通了，上班能省半小时", text(reply));
		// 被引用的昵称标成蓝色
		Spanned spanned = (Spanned) reply.getText();
		// The reply "说得对" is 3 characters and "||" is 2, so characters 5 to 9 are exactly the
		// quoted nickname. Several spans can cover that range, so the last one is checked.
		ForegroundColorSpan[] blue = spanned.getSpans(5, 9, ForegroundColorSpan.class);
		assertEquals(Color.parseColor("#669cd6"), blue[blue.length - 1].getForegroundColor());
		// The hint is cleared after the reply is posted.
		assertEquals("", article.commentEditText.getHint().toString());
		// 回复之后的评论不再是回复
		article.commentEditText.setText("再说一句");
		article.findViewById(R.id.commentBtnLayout).performClick();
		waitFor(() -> comments(article).getCount() == 6);
		assertEquals("再说一句", text(row(article, 0).findViewById(R.id.commentTextView)));
	}

	@Test
	public void likeAndUnlike() {
		signIn();
		ArticleActivity article = open("1001", "4");
		waitFor(() -> comments(article).getCount() == 4);
		// The row is rebuilt right after the click without waiting, so the adapter's count and
		// flag are updated on the spot rather than after the server answers.
		row(article, 2).findViewById(R.id.zanLinearLayout).performClick();
		assertEquals("1赞", text(row(article, 2).findViewById(R.id.pCountTextView)));
		assertEquals(R.drawable.zz_reviewpage_good_icon_down, icon(row(article, 2)));
		// 服务器记下了：重新打开仍是已赞
		ArticleActivity again = open("1001", "4");
		waitFor(() -> comments(again).getCount() == 4);
		assertEquals("1赞", text(row(again, 2).findViewById(R.id.pCountTextView)));
		assertEquals(R.drawable.zz_reviewpage_good_icon_down, icon(row(again, 2)));
		// 再点取消
		row(again, 2).findViewById(R.id.zanLinearLayout).performClick();
		// A second click on a liked comment lowers the count back to 0 and switches to the unliked
		// icon.
		assertEquals("0赞", text(row(again, 2).findViewById(R.id.pCountTextView)));
		assertEquals(R.drawable.zz_reviewpage_good_icon, icon(row(again, 2)));
		ArticleActivity third = open("1001", "4");
		waitFor(() -> comments(third).getCount() == 4);
		assertEquals("0赞", text(row(third, 2).findViewById(R.id.pCountTextView)));
	}

	@Test
	public void backReturnsCountToList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArticleActivity article = openFirstRow(main);
		signIn();
		article.commentEditText.setText("好消息");
		article.findViewById(R.id.commentBtnLayout).performClick();
		waitFor(() -> "5跟贴".equals(text(article.userCountTextView)));
		// Back is consumed by the screen, which finishes with result code 3 and a result intent
		// that carries the new count.
		assertTrue(article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(article.isFinishing());
		assertEquals(3, shadowOf(article).getResultCode());
		// Robolectric does not pass the result to the caller by itself, so the finished screen's
		// result is handed to the main screen by hand.
		shadowOf(main).receiveResult(new Intent(main, ArticleActivity.class), 3, shadowOf(article).getResultIntent());
		ListView list = list(main);
		// Position 2 is the first article row, the same row openFirstRow clicked, and it now shows
		// the count of 5.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("5条评论", text(row.findViewById(R.id.userCountTextView)));
	}

	@Test
	public void shareTargets() {
		ArticleActivity article = openFirstRow(Robolectric.buildActivity(MainActivity.class).setup().get());
		article.findViewById(R.id.shareBtn).performClick();
		// shareWindow is set by the share button click.
		SharePopupWindow popup = article.shareWindow;
		assertTrue(popup.isShowing());
		String link = AppConfig.articleShareUrl + "?contentId=1001&type=1";
		// 复制链接
		popup.getContentView().findViewById(R.id.copyLinkBtn).performClick();
		ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
		// The link is put on the clipboard as a URI item, not as text.
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
		assertEquals(article.getString(R.string.share_copy_success),
				text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)));
		// QQ：链接、标题、摘要、图片；QQ 的应答显示分享结果
		popup.getContentView().findViewById(R.id.qqFriendsBtn).performClick();
		// The QQ share parameters are read back from the static MainActivity.tencent instance,
		// which keeps the last share request.
		Bundle params = MainActivity.tencent.getLastShareParams();
		assertEquals(link, params.getString("targetUrl"));
		assertEquals("城市地铁新线路今日开通，早高峰客流平稳", params.getString("summary"));
		assertTrue(params.getString("imageUrl").endsWith("/app/img/c1001_1.png"));
		Intent qq = shadowOf(article).getNextStartedActivityForResult().intent;
		// The QQ share is started for a result; returning RESULT_OK with a key_response of ret 0
		// leads to the success toast, which appears only after the main looper runs.
		shadowOf(article).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// 微博：分享界面带上标题、描述和链接
		popup.getContentView().findViewById(R.id.sinaBtn).performClick();
		Intent sina = shadowOf(article).getNextStartedActivity();
		assertEquals("城市地铁新线路今日开通，早高峰客流平稳", sina.getStringExtra("description"));
		assertEquals(link, sina.getStringExtra("url"));
		// 没装微信只提示
		popup.getContentView().findViewById(R.id.weixinFriendsBtn).performClick();
		assertEquals(article.getString(R.string.login_not_install_weixin),
				text(ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)));
		// 装了微信：网页消息发到朋友圈
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Installing a package named com.tencent.mm in the shadow package manager is enough for
		// the screen to treat WeChat as present.
		shadowOf(article.getPackageManager()).installPackage(weixin);
		popup.getContentView().findViewById(R.id.weixinCircleOfFriendsBtn).performClick();
		// The circle-of-friends button sends a webpage message with the timeline scene, read back
		// from the static MainActivity.wxApi.
		SendMessageToWX.Req req = (SendMessageToWX.Req) ((WXApiImpl) MainActivity.wxApi).getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		popup.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void pushOpensArticleById() {
		Application app = RuntimeEnvironment.getApplication();
		// The push extras name type "01" and a contentId; the receiver starts the article screen
		// from the application, which is where the started intent is looked for.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"01\",\"contentId\":\"1003\"}"));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// 文章和跟贴数从服务器补上
		waitFor(() -> "1跟贴".equals(text(article.userCountTextView)));
		assertEquals("社区食堂试点扩大，老人吃饭更方便", ArticleActivity.getContentBean(article).getTitle());
		assertEquals(AppConfig.queryContentByIdPageUrl + "?contentId=1003&type=1",
				shadowOf(ArticleActivity.getWebViewOf(article)).getLastLoadedUrl());
		// 返回打开主界面
		article.findViewById(R.id.backBtnLayout).performClick();
		// An article opened from a push has no main screen under it, so back starts MainActivity
		// before finishing.
		assertEquals(MainActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		assertTrue(article.isFinishing());
	}

	/** 等主界面的第一页列表出来，点第一篇文章，打开它要打开的文章界面 */
	private static ArticleActivity openFirstRow(MainActivity main) {
		// Eleven items are the banner row plus the ten newest articles of the first category.
		waitFor(() -> main.getCurrentPageContent() != null && main.getCurrentPageContent().getCount() == 11);
		ListView list = list(main);
		list.getAdapter().getView(2, null, list).performClick();
		// A list row starts the article screen for a result, which backReturnsCountToList relies
		// on.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	/** 像列表行那样打开文章 */
	private static ArticleActivity open(String contentId, String userCount) {
		ContentBean content = new ContentBean();
		content.setContentId(contentId);
		content.setUserCount(userCount);
		// The intent matches a list row's: articleType articleFromList and a ContentBean holding
		// only the id and the count.
		Intent intent = new Intent().putExtra("articleType", AppConfig.articleFromList).putExtra("contentBean", content);
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	private static ListView list(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Child 0 is taken as the first page's list, which holds while the first page is on screen
		// right after setup.
		return (ListView) pager.getChildAt(0).findViewById(R.id.pull_refresh_list);
	}

	private static void signIn() {
		UserBean user = new UserBean();
		user.setUserId("10003");
		user.setNickname("阿木");
		AppConfig.currentUser = user;
	}

	private static android.widget.Adapter comments(ArticleActivity article) {
		return article.getCommentAdapter();
	}

	/** 评论列表第 i 条的行 */
	private static View row(ArticleActivity article, int i) {
		// A null convertView builds a fresh row on every call, so each call shows the adapter's
		// data as it is now.
		return article.getCommentAdapter().getView(i, null, article.commentListView);
	}

	private static int icon(View row) {
		// getCreatedFromResId tells which drawable resource the like icon was made from.
		return shadowOf(((ImageView) row.findViewById(R.id.zanFlagImageView)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
