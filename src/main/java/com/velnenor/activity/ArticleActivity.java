/*
 * Shows one article as a two-page vertical pager: page 0 holds the article web view and page 1 the
 * comment list, both handed to ArticlePagerAdapter from the views inflated in onCreate. The
 * article arrives as a serialized ContentBean in the launching intent, and push-launched articles
 * also start LoadArticleTask. btnClick routes taps on back, share, send-comment and the
 * comment-count label, and the back key mirrors the back button once web history is used up. The
 * static get/set helpers give other classes that receive this activity access to its private web
 * view, pager, comment adapter, counts and reply target.
 */
package com.velnenor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.ListView.PullToRefreshListView;
import com.velnenor.R;
import com.velnenor.bean.CommentBean;
import com.velnenor.bean.ContentBean;
import com.velnenor.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.ArticleClickListener;
import unnamed.ArticlePagerAdapter;
import unnamed.ShareResultListener;
import unnamed.CommentListAdapter;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoadArticleTask;
import unnamed.PostCommentTask;
import unnamed.QQUiListener;
import unnamed.SharePopupWindow;
import unnamed.TencentHelper;

@SuppressLint("JavascriptInterface")
public class ArticleActivity extends BaseActivity {
    @ViewInject(id = R.id.commentEditText)
    public EditText commentEditText;
    /**
     * Shows the comment count; once a user is logged in, tapping it flips the pager between the
     * article page and the comment page.
     */
    @ViewInject(id = R.id.userCountTextView, click = "btnClick")
    public TextView userCountTextView;
    @ViewInject(id = R.id.commentBtnLayout, click = "btnClick")
    RelativeLayout commentLayout;
    @ViewInject(id = R.id.backBtnLayout, click = "btnClick")
    RelativeLayout backLayout;
    @ViewInject(id = R.id.shareBtn, click = "btnClick")
    ImageView shareButton;
    /**
     * Built anew on every share tap, replacing any earlier reference; onActivityResult dismisses
     * it when a non-QQ request returns result code 0.
     */
    public SharePopupWindow shareWindow;
    /**
     * Receives QQ share results that onActivityResult forwards through TencentHelper.
     */
    public QQUiListener qqListener = new ShareResultListener(this);
    /**
     * Created in btnClick only when a comment is posted; back can cancel it but outside touches
     * cannot.
     */
    public ProgressDialog progressDialog;
    public PullToRefreshListView commentListView;
    public TextView commentNullTextView;
    public TextView loadingTextView;
    private View.OnClickListener clickListener = new ArticleClickListener(this);
    private ContentBean contentBean;
    private WebView webView;
    private VerticalViewPager viewPager;
    private List<View> pageViews;
    private CommentListAdapter commentAdapter;
    /**
     * Compared against AppConfig.articleFromList and AppConfig.articleFromPush to decide whether
     * the article is loaded by task and what leaving the screen does.
     */
    private int articleType;
    /**
     * Parsed from the bean in onCreate, shown in the label, and returned to a list caller under
     * the key userCount when the screen closes.
     */
    private int userCount;
    ArticlePagerAdapter pagerAdapter;
    /**
     * Id of the comment being replied to; null until updateReplyCommentId or setReplyCommentId
     * writes it, and both write this same field.
     */
    private String replyCommentId;
    /**
     * Starts empty and is handed out as the same instance by getComments, so additions made by
     * callers change this activity's list.
     */
    private List<CommentBean> comments = new ArrayList<CommentBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_webview);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with articleType; with no extras getExtras
        // returns null and this line throws.
        articleType = bundle.getInt("articleType");
        contentBean = (ContentBean) intent.getSerializableExtra("contentBean");
        // LoadArticleTask is started only for push launches, but the bean read above is used right
        // below in every case, so the intent must always carry contentBean.
        if (articleType == AppConfig.articleFromPush) {
            LoadArticleTask task = new LoadArticleTask(this, this);
            task.execute();
        }
        // A null or empty count becomes 0; otherwise the string must be a plain integer, e.g. "12"
        // gives 12, and a non-numeric value makes parseInt throw NumberFormatException.
        if (contentBean.getUserCount() == null
                || "".equals(contentBean.getUserCount())) {
            userCount = 0;
        } else {
            userCount = Integer.parseInt(contentBean.getUserCount());
        }
        userCountTextView.setText(userCount + "跟贴");
        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        // Page order matters: index 0 is the web view layout and index 1 the comment list, which
        // the label toggle in btnClick relies on.
        pageViews = new LinkedList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews.add(inflater.inflate(
                R.layout.item_vertial_viewpager_webview, null));
        pageViews.add(inflater.inflate(
                R.layout.item_vertial_viewpager_comment_list, null));
        pagerAdapter = new ArticlePagerAdapter(this, this, pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Every result first goes to TencentHelper with qqListener; a QQ share request
        // additionally forwards its data only when the result is RESULT_OK.
        TencentHelper.onActivityResultData(requestCode, resultCode, intent, qqListener);
        if (requestCode == TencentHelper.REQUEST_QQ_SHARE) {
            if (resultCode == RESULT_OK) {
                TencentHelper.handleResultData(intent, qqListener);
            }
        } else {
            // Any other request that returns result code 0 closes the share popup, if one was ever
            // opened.
            if (resultCode == 0 && shareWindow != null) {
                shareWindow.dismiss();
            }
        }
    }

    public void btnClick(View v) {
        // From the list, result code 3 carries the current userCount back to the caller; from a
        // push, MainActivity is started with CLEAR_TOP so activities above it are removed. Both
        // paths then finish this screen.
        if (v == backLayout) {
            if (articleType == AppConfig.articleFromList) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("userCount", userCount);
                mIntent.putExtras(bundle);
                this.setResult(3, mIntent);
            } else if (articleType == AppConfig.articleFromPush) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        } else if (v == shareButton) {
            shareWindow = new SharePopupWindow(this, clickListener, contentBean);
            shareWindow
                    .showAtLocation(this.<View>findViewById(R.id.shareLayout),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == commentLayout) {
            String content = commentEditText.getText().toString();
            // Blank or whitespace-only text shows a toast and posts nothing.
            if (content == null || "".equals(content.trim())) {
                CustomToast.makeText(
                        getApplication().getBaseContext(),
                        R.string.comment_content_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Without a current user the login screen opens with request code 1; the typed
                // text stays in the box and nothing posts until send is tapped again.
                if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // PostCommentTask receives this activity twice; the dialog stays up until
                    // dismissed elsewhere or cancelled with back.
                    progressDialog = ProgressDialog.show(this, "", "正在发表评论......", true);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    new PostCommentTask(this, this)
                            .execute();
                }

            }
        } else if (v == userCountTextView) {
            // Same login gate as commenting; once logged in, each tap switches page 0 to 1 and any
            // other page back to 0.
            if (CommonUtils.getCurrentUser(getApplicationContext()) == null) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 1);
            } else {
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView is assigned only through setWebView, so it must be set before a key arrives.
        // Back first walks web history; only when nothing is left does it leave through the same
        // exits as the back button, with the push exit also adding FLAG_ACTIVITY_NEW_TASK. Other
        // keys return false so default handling runs.
        boolean isProcessed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            if (articleType == AppConfig.articleFromList) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("userCount", userCount);
                mIntent.putExtras(bundle);
                this.setResult(3, mIntent);
            } else if (articleType == AppConfig.articleFromPush) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        } else {
            isProcessed = false;
        }
        return isProcessed;
    }

    // 调用页面中的JS函数sumToJava
    private void loadJsSum(WebView webView) {
        // Passes the fixed arguments 1 and 2; the call has effect only if the loaded page defines
        // that function.
        webView.loadUrl("javascript:sumToJava(1,2)");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired so each visit to this screen is reported once.
        AnalyticsHelper.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    public static int setUserCount(ArticleActivity activity, int userCount) {
        // Each static setter returns the value it assigns, so a call can be used as an expression.
        return activity.userCount = userCount;
    }

    public static WebView setWebView(ArticleActivity activity, WebView webView) {
        return activity.webView = webView;
    }

    public static ContentBean getContentBean(ArticleActivity activity) {
        return activity.contentBean;
    }

    public static void loadJsSumFor(ArticleActivity activity, WebView webView) {
        activity.loadJsSum(webView);
    }

    public static int getUserCount(ArticleActivity activity) {
        return activity.userCount;
    }

    public static WebView getWebViewOf(ArticleActivity activity) {
        return activity.webView;
    }

    public static ContentBean setContentBean(ArticleActivity activity, ContentBean contentBean) {
        return activity.contentBean = contentBean;
    }

    public static VerticalViewPager getViewPager(ArticleActivity activity) {
        return activity.viewPager;
    }

    public CommentListAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public void updateReplyCommentId(String replyCommentId) {
        // Writes the same field as the static setReplyCommentId.
        this.replyCommentId = replyCommentId;
    }

    public static CommentListAdapter setCommentAdapter(ArticleActivity activity, CommentListAdapter commentAdapter) {
        return activity.commentAdapter = commentAdapter;
    }

    public static CommentListAdapter getCommentAdapterOf(ArticleActivity activity) {
        return activity.commentAdapter;
    }

    public static List getComments(ArticleActivity activity) {
        // Raw List return type; it is the same instance the activity holds, not a copy.
        return activity.comments;
    }

    public static String setReplyCommentId(ArticleActivity activity, String replyCommentId) {
        return activity.replyCommentId = replyCommentId;
    }

    public static String getReplyCommentId(ArticleActivity activity) {
        return activity.replyCommentId;
    }

}
