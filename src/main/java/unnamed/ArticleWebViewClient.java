/*
 * After every page load in the article WebView, calls ArticleActivity.loadJsSumFor with that
 * WebView so the activity can work on the finished page. The super call keeps the default handling
 * before that runs.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenor.activity.ArticleActivity;

/** ClassName  : unnamed/ArticleWebViewClient<p> Description    : webview客户端 <p> */
class ArticleWebViewClient extends WebViewClient {

	final ArticlePagerAdapter adapter;

	ArticleWebViewClient(ArticlePagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// 加载js
		ArticleActivity.loadJsSumFor(adapter.activity, ArticleActivity.getWebViewOf(adapter.activity));

	}


}
