/*
 * List adapter for recommended items that binds each row and wires the remind flow. getView
 * inflates or reuses a row, sizes its image, and attaches two click listeners bound to the row's
 * position: the image opens the detail screen, and the row toggles the remind through
 * AdapterSetRemindTask. The adapter also holds the state that flow shares: the progress dialog,
 * the auto-start popup, the JPush handler and callbacks, and a static FinalDb the task reads.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class RecommendAdapter extends BaseAdapter {

    Activity activity;

    List<QueryItemBean> items;

    LayoutInflater inflater = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    DisplayImageOptions displayOptions;

    // progress dialog prompt the user to wait for (e.g. while loading)
    ProgressDialog progressDialog;

    /**
     * Static, so every instance and the remind task share one reference. Each constructor
     * reassigns it from CommonUtils.getDbHelper.
     */
    static FinalDb database;
    
    /**
     * The row of the latest remind request.
     */
    int pendingPosition;

    AutoStartPopup popup;
    
    /**
     * 极光推送 begin
     */
    final Handler handler = new AliasTagHandler(RecommendAdapter.this);

    /**
     * The handler sends this callback with every tags request. On a timeout it re-posts the tags
     * to the same handler.
     */
    final TagAliasCallback tagsCallback = new AdapterTagsCallback(RecommendAdapter.this);

    final TagAliasCallback aliasCallback = new AdapterAliasCallback(RecommendAdapter.this);
    /**
     * 极光推送 end
     */
    
    public RecommendAdapter(Activity activity, List<QueryItemBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        database = CommonUtils.getDbHelper(activity.getApplicationContext());
    }

    public QueryItemBean getItemAt(int position) {
        // Returns null for a null or empty list. Otherwise the index must be in range, as List.get
        // throws for any other.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItemHolder holder = null;
        View view;
        QueryItemBean item = items.get(position);
        // A new row is inflated and its views are looked up once, then the holder is stored as the
        // view's tag. A recycled row reads that holder back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.module_recommend_item_list, null);
            holder = new ContentItemHolder();

            holder.imageView = (ImageView) view.findViewById(R.id.itemImageView);
            holder.contentView = (TextView) view.findViewById(R.id.itemNameTextView);
            holder.platformView = (TextView) view.findViewById(R.id.itemTvPlatFormTextView);
            holder.remindView = (TextView) view.findViewById(R.id.itemRemindTextView);
            holder.iconView = (ImageView) view.findViewById(R.id.remindSetImageView);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // The image is a third of the screen width less 50, in a 3:2 ratio. Example: a width
            // of 1080 gives 360 - 50 = 310 wide and round(310 / 1.5) = round(206.67) = 207 high.
            layoutParams.width = (CommonUtils.getScreenWidth(activity) / 3) - 50;
            layoutParams.height = Integer.parseInt(Long.valueOf(
                    Math.round(layoutParams.width / 1.5)).toString());
            holder.imageView.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContentItemHolder) view.getTag();
        }
        // New listeners are attached on every bind, so a recycled row clicks with its current
        // position rather than the one it was built for.
        holder.imageView.setOnClickListener(new AdapterDetailClickListener(RecommendAdapter.this, position));
        view.setOnClickListener(new AdapterRowClickListener(RecommendAdapter.this, position));
        if (item.getItemImg() != null) {
            imageLoader.displayImage(item.getItemImg(), holder.imageView, displayOptions);
        }
        holder.contentView.setText(item.getItemName());
        holder.platformView.setText(CommonUtils.buildRemindDescription(item, 1));
        holder.remindView.setText(item.getItemPlayTime() + "  到点提醒");
        // Any value other than "0", null included, shows the open icon.
        if ("0".equals(item.getIsRemind())) {
            holder.iconView.setImageResource(R.drawable.zz_remindpage_close_icon);
        } else {
            holder.iconView.setImageResource(R.drawable.zz_remindpage_open_icon);
        }
        return view;
    }
}
