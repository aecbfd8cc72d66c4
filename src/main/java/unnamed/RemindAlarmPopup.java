/*
 * Shows a full-screen, semi-transparent popup that lists reminder items in a ListView through a
 * RecommendAdapter and closes from its close icon. The constructor inflates the layout and wires
 * the close icon to DismissRemindAlarmListener. It then sets the size, focus and background, and
 * only after that attaches the adapter built from the passed list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnenor.R;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.QueryItemBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class RemindAlarmPopup extends PopupWindow {
	private MainActivity mainActivity;
	private View rootView;

	RecommendAdapter adapter;
	private ImageView closeButton;
	private ListView listView;

	List<QueryItemBean> items = new ArrayList<QueryItemBean>();

	@SuppressWarnings("deprecation")
	public RemindAlarmPopup(MainActivity activity,
			List<QueryItemBean> alarmItems, View.OnClickListener listener) {
		super(activity);

		mainActivity = activity;
		// The caller's list object itself is kept and given to the adapter, replacing the empty
		// list created at the field declaration.
		items = alarmItems;

		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.popwindow_remind_alarm, null);
		closeButton = (ImageView) rootView.findViewById(R.id.closeImageView);

		closeButton.setOnClickListener(new DismissRemindAlarmListener(this));
		setContentView(rootView);

		// 设置弹出窗体的大小
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so key input such as back goes to the popup rather than the activity.
		this.setFocusable(true);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		adapter = new RecommendAdapter(activity, items);
		listView = (ListView) rootView.findViewById(R.id.mListView);

		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);

	}

}
