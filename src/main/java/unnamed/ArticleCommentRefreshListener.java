/*
 * Pull-to-refresh and load-more on the comment list both start a new CommentLoadTask for the
 * adapter's activity, so both gestures run the same load.
 */
package unnamed;

/** ClassName  : unnamed/ArticleCommentRefreshListener<p> Description    : 主评论刷新监听<p> */
class ArticleCommentRefreshListener implements ListRefreshListener {

	final ArticlePagerAdapter adapter;

	ArticleCommentRefreshListener(ArticlePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRefresh() {
		new CommentLoadTask(adapter.activity).execute(); // 异步加载评论
	}

	@Override
	public void onLoadMore() {
		new CommentLoadTask(adapter.activity).execute(); // 异步加载评论
	}

}
