/*
 * Gives the article WebView a WebChromeClient with default behaviour; it only keeps a reference to
 * the pager adapter.
 */
package unnamed;

import android.webkit.WebChromeClient;

/** ClassName  : unnamed/ArticleWebChromeClient<p> Description    : Webview开启chrome客户端<p> */
class ArticleWebChromeClient extends WebChromeClient {

	final ArticlePagerAdapter adapter;

	ArticleWebChromeClient(ArticlePagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
