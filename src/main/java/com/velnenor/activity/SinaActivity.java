/*
 * Shares a web page to Weibo using the title, description and link it receives as extras from the
 * screen that starts it. It builds a page message with the home icon as thumbnail and sends it
 * through the Weibo share API together with any stored access token. The Weibo client answers
 * through onNewIntent, or through the launching intent after recreation, and the API dispatches
 * that answer to onResponse. onResponse sets a result code for the caller and finishes.
 * weiboShareApi is created and registered in onCreate and is used by every later step.
 */
package com.velnenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.velnenor.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;

import unnamed.SinaAuthListener;
import unnamed.AccessTokenStore;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.AnalyticsHelper;

public class SinaActivity extends BaseActivity implements IWeiboHandler.Response {
	
	/** 微博微博分享接口实例 */  
    private IWeiboShareAPI  weiboShareApi = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// These keys must match those put by ShareActivity.launchSinaShare.
		String title = bundle.getString("title");
		String description = bundle.getString("description");
		String url = bundle.getString("url");
		
		// 创建微博分享接口实例  
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY"); 
        
        // 注册第三方应用到微博客户端中  
        weiboShareApi.registerApp();
        
        // 当 Activity 被重新初始化时，接收微博客户端返回的数据  
        if (savedInstanceState != null) {  
            // After recreation, the launching intent may carry the Weibo client's answer, which is
            // handed to onResponse.
            weiboShareApi.handleWeiboResponse(getIntent(), this);  
        }
		
        // Runs on every onCreate, whether or not savedInstanceState is present.
        shareWebpage(title,description,url);

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);  
        // The Weibo client returns here with its result. The SDK reads the intent and calls
        // onResponse on this activity.
        weiboShareApi.handleWeiboResponse(intent, this);  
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
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
	
    /** 
     * 分享网页 
     */  
    public void shareWebpage(String title,String description,String url) {  
        // 1. 初始化微博的分享消息  
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  
          
        weiboMessage.mediaObject = getWebpageObj(title,description,url);
        
        // 2. 初始化从第三方到微博的消息请求  
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest(); 
        // 用transaction唯一标识一个请求  
        request.transaction = String.valueOf(System.currentTimeMillis());  
        // The transaction is the current time in milliseconds, so requests made in the same
        // millisecond share an id.
        request.multiMessage = weiboMessage;
        
        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
        		"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Reads any saved Weibo token. If none is stored, the token passed below stays an empty
		// string.
		Oauth2AccessToken accessToken = AccessTokenStore.readAccessToken(SinaActivity.this.getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
        
        // Hands the request, auth details, token and a SinaAuthListener to the SDK, which opens
        // the Weibo share screen.
        weiboShareApi.sendRequest(this, request, authInfo, token, new SinaAuthListener(this));  
          
    }  
    
    /** 
     * 创建多媒体（网页）消息对象。 
     *  
     * @return 多媒体（网页）消息对象。 
     */  
    private WebpageObject getWebpageObj(String title,String description,String url) {  
        WebpageObject mediaObject = new WebpageObject();  
        // A fresh GUID on each call gives every shared object its own identity.
        mediaObject.identify = Utility.generateGUID();  
        mediaObject.title = title;
        mediaObject.description = description;
          
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.home_icon);  
        mediaObject.setThumbImage(bmp);  
        mediaObject.actionUrl = url;
        // defaultText is the app name taken from CommonUtils.
        mediaObject.defaultText = CommonUtils.getAppName(this);  
        return mediaObject;  
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		
		
        // Maps Weibo codes to results for the caller: OK sets 0 and shows a success toast, cancel
        // sets 1, and fail sets 2 and shows a toast with the error message. Any other code sets no
        // result.
        switch (baseResp.errCode) {  
        case WBConstants.ErrorCode.ERR_OK:  
        	CustomToast.makeTextWithIcon(getApplication().getBaseContext(), R.string.share_ok,R.drawable.zz_allpage_info_ok,Toast.LENGTH_SHORT).show();
        	setResult(0);
        	break;  
        case WBConstants.ErrorCode.ERR_CANCEL:  
        	setResult(1);
            break;  
        case WBConstants.ErrorCode.ERR_FAIL:  
            CustomToast.makeText(getApplication().getBaseContext(), "分享失败！Error Message: " + baseResp.errMsg,Toast.LENGTH_SHORT).show();
            setResult(2);
            break; 
        }  
        
        // Finishes in every case, so the user returns to the calling screen after any response.
        finish();
	}  

}
