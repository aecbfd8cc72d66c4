/*
 * Maps pull-down to a new ContentListTask and pull-up to a new LoadContentsTask. A new task is
 * needed each time because an AsyncTask instance runs only once.
 */
package unnamed;

class ListLoadListener implements ListRefreshListener {
	final ContentListFragment fragment;

	ListLoadListener(ContentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new ContentListTask(fragment).execute();
	}

	@Override
	public void onLoadMore() {
		new LoadContentsTask(fragment).execute();
	}
}
