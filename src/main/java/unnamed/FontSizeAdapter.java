/*
 * Lists font size labels and marks the saved choice by showing a button on the row whose label
 * equals AppConfig.fontSize. Since the constructor loads that value, the marker reflects the saved
 * size at construction, unless AppConfig.fontSize changes later and the list is redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;

import java.util.List;

public class FontSizeAdapter extends BaseAdapter {
    private Context context;
    private List<String> fontSizes;

    public FontSizeAdapter(List<String> data, Context ctx) {
        fontSizes = data;
        context = ctx;
        // Reads the saved size, defaulting to "中", into AppConfig.fontSize, which getView
        // compares against each label.
        AppConfig.fontSize = context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).getString("fontSize", "中");
    }

    public int getCount() {
        return fontSizes.size();
    }

    public Object getItem(int position) {
        return fontSizes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FontSizeViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new FontSizeViewHolder();
            view = RelativeLayout.inflate(this.context, R.layout.module_normal_list, null);
            holder.chooseButton = (Button) view.findViewById(R.id.chooseBtn);
            // The marker starts hidden; each bind below sets its visibility again, because a
            // recycled row may still show it.
            holder.chooseButton.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (FontSizeViewHolder) convertView.getTag();
            view = convertView;
        }
        if (AppConfig.fontSize.equals(fontSizes.get(position))) {
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.chooseButton.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.textView)).setText(fontSizes.get(position));
        return view;
    }
}
