/*
 * Popup that lets the user share one article to QQ, QQ Zone, Sina, a WeChat chat or the WeChat
 * Timeline, or copy its link. The constructor inflates popwindow_share, wires each button to a
 * small listener class that calls back into one of the share methods here, and installs a touch
 * listener that closes the popup on taps above the panel. Every share target builds the same link,
 * articleShareUrl with contentId and type=1, and takes its text from the article title and app
 * name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.activity.SinaActivity;
import com.velnenor.bean.CntImgsBean;
import com.velnenor.bean.ContentBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class SharePopupWindow extends PopupWindow {

	private ContentBean content;
	/**
	 * Package-private so OutsideTouchListener can read the panel position from it.
	 */
	View popupView;
	private ArticleActivity activity;

	private Button cancelBtn;
	private RelativeLayout sinaBtn, weixinFriendsBtn, weixinCircleBtn,
			qqFriendsBtn, qqSpaceBtn, copyLinkBtn;

	public SharePopupWindow(ArticleActivity context, View.OnClickListener itemOnClick,
			ContentBean content) {
		super(context);
		this.content = content;
		this.activity = context;
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 获取PopView的View
		popupView = inflater.inflate(R.layout.popwindow_share, null);
		cancelBtn = (Button) popupView.findViewById(R.id.btn_cancel);
		qqFriendsBtn = (RelativeLayout) popupView.findViewById(R.id.qqFriendsBtn);
		qqSpaceBtn = (RelativeLayout) popupView.findViewById(R.id.qqSpaceBtn);
		sinaBtn = (RelativeLayout) popupView.findViewById(R.id.sinaBtn);
		weixinFriendsBtn = (RelativeLayout) popupView.findViewById(R.id.weixinFriendsBtn);
		weixinCircleBtn = (RelativeLayout) popupView.findViewById(R.id.weixinCircleOfFriendsBtn);
		copyLinkBtn = (RelativeLayout) popupView.findViewById(R.id.copyLinkBtn);
		
		// 设置按钮监听
		qqFriendsBtn.setOnClickListener(new QqFriendsClickListener(this));
		qqSpaceBtn.setOnClickListener(new QqSpaceClickListener(this));
		sinaBtn.setOnClickListener(new SinaClickListener(this));
		weixinFriendsBtn.setOnClickListener(new WeixinFriendsClickListener(this));
		weixinCircleBtn.setOnClickListener(new WeixinCircleClickListener(this));
		// Only the copy-link listener receives the activity and content directly; the others reach
		// them through this popup.
		copyLinkBtn.setOnClickListener(new CopyLinkClickListener(this, context, content));
		cancelBtn.setOnClickListener(new DismissClickListener(this));
		
		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// popupView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		popupView.setOnTouchListener(new OutsideTouchListener(this));
	}

	/**
	 * Appends the current millisecond count to tag, or returns the count alone for a null tag;
	 * "webpage" yields "webpage" followed by the digits.
	 */
	private String makeUniqueId(String tag) {
		if (tag == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return tag + System.currentTimeMillis();
	}
	
	
	
	/**
	 * Hands title, description and link to SinaActivity as extras and starts it for a result with
	 * request code 0.
	 */
	public void shareToSina() {
		Intent intent = new Intent();
		intent.setClass(activity, SinaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", activity.getString(R.string.app_name));
		bundle.putString("description", content.getTitle());
		bundle.putString("url", AppConfig.articleShareUrl
				+ "?contentId=" + content.getContentId() + "&type=1");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}


	/**
	 * flag 0 sends to a chat session and any other value to the Timeline; without WeChat installed
	 * only a toast is shown.
	 */
	public void shareToWeixin(int flag) {
		if (CommonUtils.isWechatInstalled(activity)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = AppConfig.articleShareUrl + "?contentId="
					+ content.getContentId() + "&type=1";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = activity.getString(R.string.app_name);
			msg.description = content.getTitle();

			Bitmap thumbBmp = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.home_icon);
			byte[] thumbData = LoginInfoNotifier.bitmapToByteArray(thumbBmp, true);
			msg.thumbData = thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeUniqueId("webpage");
			req.message = msg;

			if (flag == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				// The Timeline replaces the app-name title set above with the article title; chat
				// sessions keep the app name.
				msg.title = content.getTitle();
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			MainActivity.wxApi.sendReq(req);
		} else {
			CustomToast.makeText(activity,
					R.string.login_not_install_weixin,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void shareToQq() {
		Bundle params = new Bundle();
        params.putString("targetUrl", AppConfig.articleShareUrl
	    		+ "?contentId=" + content.getContentId() + "&type=1");
		params.putString("title", activity.getString(R.string.app_name));

		String qqImgUrl = "";
		// Image choice: the first content image's small URL, replaced by the article's own imgSUrl
		// when that is non-empty; with neither, an empty string is sent.
		if (content.getCntImgs() != null && content.getCntImgs().size() > 0) {
			qqImgUrl = content.getCntImgs().get(0).getImgSUrl();
		}
		if (content.getImgSUrl() != null && !"".equals(content.getImgSUrl())) {
			qqImgUrl = content.getImgSUrl();
		}
		
		params.putString("imageUrl", qqImgUrl);
		String str = content.getTitle();
		// Titles over 50 characters are cut to 50 and end in "...", so an 80-character title
		// becomes 53 characters; a null title is passed as null.
		if (str != null && str.length() > 50) {
			str = str.substring(0, 50) + "...";
		}
		params.putString("summary", str);
		params.putString("appName", CommonUtils.getAppName(activity));
		MainActivity.tencent.shareToQQ(activity, params, activity.qqListener);
	}
	
	public void shareToQzone() {
		final Bundle params = new Bundle();
        params.putString("targetUrl", AppConfig.articleShareUrl
	    		+ "?contentId=" + content.getContentId() + "&type=1");
		params.putString("title", activity.getString(R.string.app_name));
		
		// Unlike shareToQq, every content image URL is sent, and the article's own imgSUrl is
		// appended last rather than taking precedence.
		ArrayList<String> qqImgUrl = new ArrayList<String>();
		if (content.getCntImgs() != null && content.getCntImgs().size() > 0) {
			for (CntImgsBean c : content.getCntImgs()) {
				qqImgUrl.add(c.getImgSUrl());
			}
		}
		if (content.getImgSUrl() != null && !"".equals(content.getImgSUrl())) {
			qqImgUrl.add(content.getImgSUrl());
		}
		
		params.putStringArrayList("imageUrl", qqImgUrl);

		// Same 50-character truncation as shareToQq.
		String str = content.getTitle();
		if (str != null && str.length() > 50) {
			str = str.substring(0, 50) + "...";
		}
		params.putString("summary", str);
		
		// Unlike shareToQq, no appName entry is added before this call.
		MainActivity.tencent.shareToQzone(activity, params, activity.qqListener);
	}
}
