/*
 * Lists lead-time labels and marks the row whose minutes equal selectedTime. The constructor loads
 * the stored minutes from preferences, defaulting to TIME0's 0. TimeClickListener updates
 * selectedPosition and selectedTime on a tap, and SetTimeTask reads the label at selectedPosition.
 * Rows are recycled through TimeItemHolder tags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;

import java.util.List;

/**
 * 时间选择
 */
public class TimeListAdapter extends BaseAdapter {

    List<String> items;
    Context context;
    /**
     * Stays 0 until a tap, whatever time is stored. SetTimeTask runs only after a tap has set it.
     */
    int selectedPosition;
    int selectedTime;

    public TimeListAdapter(List<String> items, Context context) {
        super();
        this.items = items;
        this.context = context;
        SharedPreferences preferences = context
                .getSharedPreferences(AppConfig.prefsName,
                        Context.MODE_PRIVATE);
        selectedTime = preferences.getInt("remindSetTime",
                RemindTime.TIME0.getMinutes());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeItemHolder holder;
        if (convertView == null) {
            holder = new TimeItemHolder();
            convertView = RelativeLayout.inflate(context,
                    R.layout.module_normal_list, null);
            holder.chooseButton = (Button) convertView
                    .findViewById(R.id.chooseBtn);
            holder.chooseButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (TimeItemHolder) convertView.getTag();
        }
        // 控制选择图标显示
        if (selectedTime == RemindTime.minutesByLabel(items
                .get(position))) {
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.chooseButton.setVisibility(View.GONE);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.textView);
        textView.setText(items.get(position));
        // 点击监听器
        convertView.setOnClickListener(
                new TimeClickListener(TimeListAdapter.this, position));
        return convertView;
    }

}
