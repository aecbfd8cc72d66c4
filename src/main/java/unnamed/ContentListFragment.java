/*
 * Shows the cached articles of one content type and refreshes them from the server. Becoming
 * visible posts message 0 to handler, either directly or through DelayedLoadRunnable when nothing
 * is loaded yet. MessageHandler then builds the adapter over the shared contents list and calls
 * loadContents, which fills the list from the local database and starts ContentListTask. Pull
 * gestures go through ListLoadListener to ContentListTask or LoadContentsTask.
 */
package unnamed;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenor.ListView.PullToRefreshListView;
import com.velnenor.R;
import com.velnenor.bean.CntImgsBean;
import com.velnenor.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * 显示文章列表fragment
 */
public class ContentListFragment extends Fragment {
	Activity activity;
	FinalDb db;
	FinalBitmap bitmapLoader;
	private TextView loadingView;
	private TextView emptyView;
	List<ContentBean> contents = new ArrayList<ContentBean>();
	PullToRefreshListView listView;
	String contentTypeCode;
	ArticleListAdapter adapter;
	/**
	 * Created with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that constructs the fragment.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		db = CommonUtils.getDbHelper(activity.getApplicationContext());
		bitmapLoader = FinalBitmap.create(activity.getApplicationContext());
		// Without arguments the type code is empty. If arguments exist but lack the key, it is
		// null, and String.valueOf turns that into the text null in the query.
		contentTypeCode = args != null ? args.getString("contentTypeCode") : "";
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_content_list, null);
		// 处理列表
		listView = (PullToRefreshListView) root
				.findViewById(R.id.pull_refresh_list);
		loadingView = (TextView) root.findViewById(R.id.loadingTextView);
		emptyView = (TextView) root.findViewById(R.id.nullTextView);
		return root;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// An empty list goes through a short-delay thread. Otherwise the message is posted
			// directly, and the list is rebuilt either way.
			if (contents == null || contents.size() == 0) {
				new Thread(new DelayedLoadRunnable(this)).start();
			} else {
				handler.obtainMessage(0).sendToTarget();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	final void loadContents() {
		// 列表首项为一个空的ContentBean
		contents.clear(); // 页面再次显示时重新载入，先清空旧内容，免得重复
		// This placeholder is why LoadContentsTask subtracts one from the list size when asking
		// for the next page.
		contents.add(new ContentBean());
		// Each value is quoted with sqlEscapeString before entering the where clause. Each cached
		// article then gets its image rows through one more query.
		List<ContentBean> entities = db.findAllByWhere(ContentBean.class,
				" type=" + DatabaseUtils.sqlEscapeString(
						String.valueOf(contentTypeCode)));
		for (ContentBean contentBean : entities) {
			List<CntImgsBean> itemList = db.findAllByWhere(CntImgsBean.class,
					"contentId=" + DatabaseUtils.sqlEscapeString(
							String.valueOf(contentBean.getContentId())));
			contentBean.setCntImgs(itemList);
		}
		contents.addAll(entities);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 设置监听器
		listView.setXListViewListener(new ListLoadListener(this));
		// 连接服务器刷新数据
		new ContentListTask(this).execute();
	}

	/**
	 * Called after every load-more result to end both pull indicators and update the shown refresh
	 * time.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.updateRefreshTime();
	}

	public ArticleListAdapter getAdapter() {
		return adapter;
	}

}
