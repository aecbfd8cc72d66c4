/*
 * Both callbacks take no arguments and return nothing, so the list passes no state along with
 * them.
 */
package unnamed;

/**
 * PullToRefreshListView的回调：下拉刷新(onRefresh)和加载更多(onLoadMore)。
 */
public interface ListRefreshListener {
	public void onRefresh();

	public void onLoadMore();
}
