/*
 * Presents a share screen whose six rows send the app name, share text, logo and download link
 * from AppConfig to QQ, Qzone, a WeChat chat or the WeChat timeline, or hand them to SinaActivity
 * for Weibo. afinal binds each row and routes every click to btnClick, which picks the target. QQ
 * and Qzone go through the static MainActivity.tencent client and report to shareListener. WeChat
 * goes through the static MainActivity.wxApi, so MainActivity must have set both before this
 * screen is used. Results from QQ and from the Weibo screen come back through onActivityResult.
 */
package com.velnenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenor.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.ShareResultListener;
import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.LoginInfoNotifier;
import unnamed.CustomToast;
import unnamed.QQUiListener;
import unnamed.TencentHelper;
import unnamed.AnalyticsHelper;

public class ShareActivity extends BaseActivity {
	
	/** 转发结果回调Listener */
	public  unnamed.QQUiListener shareListener = new ShareResultListener(this);
	
	/**
	 * The click attribute names btnClick, and afinal looks that method up by name, so renaming it
	 * breaks every row below.
	 */
	@ViewInject(id = R.id.backBtnLayout, click = "btnClick")
	RelativeLayout backBtnLayout;
	@ViewInject(id = R.id.qqFriendsBtn, click = "btnClick")
	RelativeLayout qqFriendsBtn;
	@ViewInject(id = R.id.weixinFriendsBtn, click = "btnClick")
	RelativeLayout weixinFriendsBtn;
	@ViewInject(id = R.id.weixinCircleOfFriendsBtn, click = "btnClick")
	RelativeLayout weixinCircleOfFriendsBtn;
	@ViewInject(id = R.id.qqSpaceBtn, click = "btnClick")
	RelativeLayout qqSpaceBtn;
	@ViewInject(id = R.id.sinaBtn, click = "btnClick")
	RelativeLayout sinaBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
	}
	
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Every result first goes to TencentHelper.handleActivityResult with shareListener. A QQ
        // share request that returned RESULT_OK is then also passed to handleResultData. The Weibo
        // screen, started with request code 0, lands here too.
        super.onActivityResult(requestCode,resultCode,data);
        //qq分享返回处理
        TencentHelper.handleActivityResult(requestCode, resultCode, data, shareListener);
        //qq接口返回数据处理
        if (requestCode == TencentHelper.REQUEST_QQ_SHARE) {  
            if (resultCode == RESULT_OK) {  
            	TencentHelper.handleResultData(data, shareListener);  
            }  
        }  
    } 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the call in onResume so AnalyticsHelper sees each visible period of this
		// screen.
		AnalyticsHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
	
	/**
	 * 生成带时间戳的请求标识
	 */
	private String createTransactionId(String type) {
		// Appends the current time in milliseconds to the prefix: type "webpage" at 1234 ms gives
		// "webpage1234", and a null type gives just "1234". Two calls in the same millisecond
		// produce the same id.
		return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
	}
	
	private void launchSinaShare() {
		// SinaActivity reads these extras under the keys title, description and url. Request code
		// 0 brings its result (0 ok, 1 cancel, 2 fail) back to onActivityResult.
		Intent intent = new Intent();
		intent.setClass(this, SinaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.app_name));
		bundle.putString("description", getString(R.string.share_content));
		bundle.putString("url", unnamed.AppConfig.downUrl);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	/**
	 * 跳转至qq分享
	 */
	public void shareToQq() {
		final Bundle params = new Bundle();
        params.putString("targetUrl",unnamed.AppConfig.downUrl);
        params.putString("title",getString(R.string.app_name));
        params.putString("imageUrl",unnamed.AppConfig.logoUrl);
        String summary = getString(R.string.share_content);
        // A summary longer than 50 characters keeps its first 50 and gains "...", so a
        // 60-character text becomes 53 characters. Text of 50 characters or fewer passes
        // unchanged.
        if(summary != null && summary.length()>50){
			summary = summary.substring(0, 50)+"...";
		}
        params.putString("summary", summary);
        params.putString("appName",unnamed.CommonUtils.getAppName(this));
  		// MainActivity.tencent is a static field and must be set before this screen is used.
  		// Otherwise this throws NullPointerException.
  		MainActivity.tencent.shareToQQ(this, params,shareListener);
	}
	
	/**
	 * 微信平台分享
	 */
	public void shareToWeixin(int shareType) {
		// If WeChat is not installed, shows a toast and returns before building any message.
		if(!unnamed.CommonUtils.isWechatInstalled(this)){
			CustomToast.makeText(getApplication().getBaseContext(), R.string.login_not_install_weixin,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = unnamed.AppConfig.downUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getString(R.string.app_name);//App名称
		msg.description = getString(R.string.share_content);
		// The thumbnail comes from the home_icon drawable and is converted to bytes by
		// LoginInfoNotifier.bitmapToByteArray.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.home_icon);
		msg.thumbData = unnamed.LoginInfoNotifier.bitmapToByteArray(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("webpage");
		req.message = msg;
		//WXSceneSession  表示分享给微信好友  WXSceneTimeline 表示分享给朋友圈
		if(shareType == 0){
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}else{
			msg.title = getString(R.string.share_content);
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// The static MainActivity.wxApi must already be initialised. This class does not handle
		// the send result.
		MainActivity.wxApi.sendReq(req);
	}
	
	/**
	 * qzone平台分享
	 */
	public void shareToQzone() {
		Bundle params = new Bundle();
		params.putString("targetUrl", unnamed.AppConfig.downUrl);// 必填
		params.putString("title", getString(R.string.app_name));// 必填
		ArrayList<String> imageUrl = new ArrayList<String>();
		imageUrl.add(unnamed.AppConfig.logoUrl);
		// Qzone takes the image as a list under imageUrl, whereas shareToQq passes a single string
		// under the same key.
		params.putStringArrayList("imageUrl", imageUrl);
		String summary = getString(R.string.share_content);//分享内容
		// Applies the same 50-character cap as shareToQq.
		if(summary != null && summary.length()>50){
			summary = summary.substring(0, 50)+"...";
		}
		params.putString("summary", summary);
  		MainActivity.tencent.shareToQzone(this, params,
  				shareListener);
	}
	
	public void btnClick(View view) {
		
		// Compares the clicked view by reference with the injected fields. A click from any other
		// view does nothing.
		if (view == backBtnLayout) {
			finish();
		} else if (view == qqFriendsBtn) {
			shareToQq();
		} else if (view == weixinFriendsBtn) {
			shareToWeixin(0);
		} else if (view == weixinCircleOfFriendsBtn) {
			shareToWeixin(1);
		} else if (view == qqSpaceBtn) {
			shareToQzone();
		} else if (view == sinaBtn) {
			launchSinaShare();
		} 
	}

}
