/*
 * Shows a list of items for the itemTypeCode in its arguments and reloads them from the server
 * each time the page becomes visible. On becoming visible it sends message 0 to ItemListHandler,
 * directly when items exist or through an ItemListStarter thread when none do. The handler binds a
 * new QueryItemAdapter to the list and starts an ItemQueryTask, which fills the list or shows the
 * empty view.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenor.R;
import com.velnenor.bean.QueryItemBean;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends Fragment {

	Activity activity;

	public QueryItemAdapter getAdapter() {
		return adapter;
	}

	ListView listView;
	TextView loadingView;
	TextView emptyView;
	
	List<QueryItemBean> items = new ArrayList<QueryItemBean>();
	QueryItemAdapter adapter;

	String itemTypeCode;

	/**
	 * Created with the fragment, so its messages run on that thread, normally the main one where
	 * views may be touched.
	 */
	Handler handler = new ItemListHandler(this);

    final void loadItems() {
        new ItemQueryTask(this, activity).execute();
    }

	@Override
    public void onAttach(Activity activity) {
        this.activity = activity;
    	super.onAttach(activity);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// Without arguments the type code is an empty string, not null.
		itemTypeCode = bundle != null ? bundle.getString("itemTypeCode") : "";
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item_list, null);

		listView = (ListView) view.findViewById(R.id.mListView);

		loadingView = (TextView) view.findViewById(R.id.loadingTextView);
		emptyView = (TextView) view.findViewById(R.id.nullTextView);
		
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (items == null || items.size() == 0) {
                new Thread(new ItemListStarter(this)).start();
            }
            else {
                handler.obtainMessage(0).sendToTarget();
            }
        }
		super.setUserVisibleHint(isVisibleToUser);
	}

}
