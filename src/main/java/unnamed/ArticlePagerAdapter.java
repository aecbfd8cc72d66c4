/*
 * Supplies the two pages of the article screen's VerticalViewPager from a fixed list of views.
 * Page 0 is a WebView that loads the article HTML, and page 1 is the pull-to-refresh comment list.
 * Building a page also stores its widgets on ArticleActivity: the WebView, the comment adapter and
 * the list views are set there. Other code reads these fields through the activity: the JS bridge,
 * the web clients, CommentLoadTask and the refresh listener. They therefore expect the matching
 * page to have been instantiated first. Views are added to and removed from the pager by position
 * and are never recreated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnenor.ListView.PullToRefreshListView;
import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.view.VerticalViewPager;

import java.util.List;

/** ClassName  : unnamed/ArticlePagerAdapter<p> Description    : viewpager适配器<p> */
public class ArticlePagerAdapter extends BasePagerAdapter{

	final ArticleActivity activity;
	private Context context;
	private List<View>	 views;

	public ArticlePagerAdapter(ArticleActivity activity,Context context,List<View> views) {
		super();
		this.activity=activity;
		this.context =  context ;
		this.views   =  views ;
	}

	// 获取view的数量
	@Override public int getCount() {
		// The views list fixes the page count; the branches below handle position 0 and treat
		// every other position as the comment page.
		return views.size();
	}

	@Override public void startUpdateView(View container) {

	}

	// 从当前container中删除指定位置（position）的View
	@Override public void destroyItemView(View view, int position, Object obj) {
		((VerticalViewPager) view).removeView(views.get(position));
	}

	@Override public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	// 判断是否由对象生成界面
	@Override public boolean isViewFromObject(View view, Object object) {
		// instantiateItemView returns the page view itself, so an identity check is enough.
		return view == object;
	}
	// 初始化position位置的界面
	@Override public Object instantiateItemView(View view, int position) {

		((VerticalViewPager) view).addView(views.get(position));

		// The page view has just been added to the pager, which is why the findViewById lookups on
		// the pager below can reach its children.
		if(position == 0){//文章内容

			//加载webview
			ArticleActivity.setWebView(activity, (WebView) ArticleActivity.getViewPager(activity).findViewById(R.id.webview));
			ArticleActivity.getWebViewOf(activity).getSettings().setJavaScriptEnabled(true);
			ArticleActivity.getWebViewOf(activity).addJavascriptInterface(new ArticleCommentJsInterface(activity), "control");
			ArticleActivity.getWebViewOf(activity).setWebChromeClient(new ArticleWebChromeClient(this));
			ArticleActivity.getWebViewOf(activity).setWebViewClient(new ArticleWebViewClient(this));

			WebSettings webSettings = ArticleActivity.getWebViewOf(activity).getSettings();
			// Network images are blocked in one case only: when isWifiToggleOn is true and
			// isWifiConnected is false. When the toggle is off, or it is on and Wi-Fi is
			// connected, images load.
			if ((CommonUtils.isWifiToggleOn(context) && CommonUtils.isWifiConnected(context)) || !CommonUtils.isWifiToggleOn(context)) {
				webSettings.setBlockNetworkImage(false);
			} else {
				webSettings.setBlockNetworkImage(true);
			}
			// 启用支持缩放
			webSettings.setSupportZoom(true);
			// The stored font size is converted through pxToDip before it is used as the WebView's
			// default size.
			webSettings.setDefaultFontSize(CommonUtils.pxToDip(context, CommonUtils.getFontSize(context)));
			// A cached copy is used whenever one exists, even if it is stale; the network is used
			// only when no cached copy exists.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// The article page is addressed by the bean's contentId with type=1 appended.
			ArticleActivity.getWebViewOf(activity).loadUrl(AppConfig.queryContentByIdPageUrl + "?contentId=" + ArticleActivity.getContentBean(activity).getContentId() + "&type=1");

			ArticleActivity.getWebViewOf(activity).setWebViewClient(new ArticleWebViewClient(this));
			// 外部访问html内部方法
			ArticleActivity.getWebViewOf(activity).addJavascriptInterface(new ContextHolder(context), "Android");

		}else{//评论

			activity.commentListView  = (PullToRefreshListView) ArticleActivity.getViewPager(activity).findViewById(R.id.pull_refresh_comment_list);
			activity.commentNullTextView    = (TextView)              ArticleActivity.getViewPager(activity).findViewById(R.id.commentNullTextView);
			activity.loadingTextView = (TextView)              ArticleActivity.getViewPager(activity).findViewById(R.id.loadingTextView);
			ArticleActivity.setCommentAdapter(activity, new CommentListAdapter( ArticleActivity.getComments(activity), (Activity) context));

			// The header is hidden and pull-refresh is disabled, so only pull-to-load-more
			// triggers ArticleCommentRefreshListener.
			activity.commentListView.getHeaderView().setVisibility(View.GONE);
			activity.commentListView.setAdapter(ArticleActivity.getCommentAdapterOf(activity));
			activity.commentListView.setPullLoadEnable(true);
			activity.commentListView.setPullRefreshEnable(false);
			activity.commentListView.setXListViewListener(new ArticleCommentRefreshListener(this));
			// Loads the first batch of comments as soon as the comment page is built.
			new CommentLoadTask(activity).execute();
		}
		return views.get(position);
	}

	/**
	 * No pager state is saved, so restoreState has nothing to restore.
	 */
	@Override public Parcelable saveState() {
		return null;
	}

	@Override public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override public void finishUpdateView(View container) {

	}

}
