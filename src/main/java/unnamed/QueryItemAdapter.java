/*
 * Shows items with an image, name, platform text with play time, the saved reminder lead time, and
 * an on/off reminder icon. Each bind attaches a QueryItemDetailClickListener to the image and a
 * QueryItemRemindClickListener to the whole row, each given this adapter and the position. The
 * adapter also owns a TagAliasHandler and two JPush callbacks, which the handler passes on when
 * setting an alias or tags. The item list may be null or replaced through setItems, and getCount
 * then reports zero for null.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.bean.QueryItemBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class QueryItemAdapter extends BaseAdapter {

	Activity activity;
	List<QueryItemBean> items;
	/**
	 * Static, so it is shared by every instance, and each new adapter overwrites it.
	 */
	static FinalDb database;
	AutoStartPopup popup;
	LayoutInflater inflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	int selectedPosition;
	ProgressDialog progressDialog;
	DisplayImageOptions displayOptions;

	public QueryItemAdapter(Activity activity, List<QueryItemBean> items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		database = CommonUtils.getDbHelper(activity.getApplicationContext());
	}

	public QueryItemBean getItemAt(int position) {
		// Returns null for a null or empty list; for a non-empty list, an out-of-range position
		// still throws.
		if (items == null || items.size() == 0) {
			return null;
		} else {
			return items.get(position);
		}
	}

	public void setItems(List<QueryItemBean> items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int itemPosition) {
		return this.getItemAt(itemPosition);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
	 * messages are handled on that thread.
	 */
	final Handler handler = new TagAliasHandler(this);

	final TagAliasCallback aliasCallback = new QueryItemAliasCallback(this);
	final TagAliasCallback tagCallback = new QueryItemTagsCallback(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		View view;
		// Reads items directly, relying on getCount having reported a non-zero size for the
		// current list.
		QueryItemBean item = items.get(position);
		if (convertView == null) {
			view = inflater.inflate(R.layout.module_item_list, null);
			holder = new ItemViewHolder();

			holder.itemImageView = (ImageView) view .findViewById(R.id.itemImageView);
			holder.nameView = (TextView) view.findViewById(R.id.itemNameTextView);
			holder.platformView = (TextView) view .findViewById(R.id.itemTvPlatFormTextView);
			holder.remindView = (TextView) view.findViewById(R.id.itemRemindTextView);
			holder.imageView = (ImageView) view.findViewById(R.id.remindSetImageView);

			ViewGroup.LayoutParams para;
			para = holder.itemImageView.getLayoutParams();
			// A third of the screen width minus 39 px, with height = width / 1.6. For a 1080 px
			// screen: 321, then 200.6, which rounds to 201.
			para.width = CommonUtils.getScreenWidth(this.activity) / 3 - 39;
			para.height = Integer.parseInt(Long.valueOf(Math.round(para.width/1.6)).toString());
			holder.itemImageView.setLayoutParams(para);
			
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.itemImageView.setOnClickListener(new QueryItemDetailClickListener(this, position));
		view.setOnClickListener(new QueryItemRemindClickListener(this, position));

		// The image is requested only when a URL is present.
		if (item.getItemImg() != null) {
			imageLoader.displayImage(item.getItemImg(), holder.itemImageView, displayOptions);
		}
		
		holder.nameView.setText(item.getItemName());
		
		String platform;
		
		platform = CommonUtils.buildRemindDescription(item,1);
		
		holder.platformView.setText(platform + item.getItemPlayTime());
		
		SharedPreferences prefs = activity.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		// When no time has been saved, the TIME0 minutes are used; every row shows the same label.
		int minutes = prefs.getInt("remindSetTime", RemindTime.TIME0.getMinutes());
		holder.remindView.setText(RemindTime.labelByMinutes(minutes));
		
		// "0" shows the closed icon; any other value, including null, shows the open icon.
		if ("0".equals(item.getIsRemind())) {
			holder.imageView.setImageResource(R.drawable.zz_remindpage_close_icon);
		} else {
			holder.imageView.setImageResource(R.drawable.zz_remindpage_open_icon);
		}
		return view;
	}
}
