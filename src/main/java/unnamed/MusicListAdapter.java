/*
 * Lists sound labels and marks the one whose file name matches selectedSound. The constructor
 * reads the stored choice from preferences, defaulting to the default ringtone's file.
 * MusicClickListener updates selectedPosition and selectedSound on a tap, and SetMusicTask reads
 * the label at selectedPosition to send. Rows are recycled through MusicItemHolder tags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;

import java.util.List;

/**
 * 提醒音效选择
 */
public class MusicListAdapter extends BaseAdapter {
    List<String> items;
    Context context;
    /**
     * Index into items of the last tapped row. It stays 0 until a tap, even if the stored sound is
     * a different one.
     */
    int selectedPosition;
    // 用于试听声音
    public static MediaPlayer player;
    String selectedSound;

    public MusicListAdapter(List<String> items, Context context) {
        super();
        this.items = items;
        this.context = context;
        SharedPreferences preferences = context
                .getSharedPreferences(AppConfig.prefsName,
                        Context.MODE_PRIVATE);
        selectedSound = preferences.getString("remindSetMusic", SoundType
                .v_000.getFileName());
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
        MusicItemHolder holder;
        if (convertView == null) {
            holder = new MusicItemHolder();
            convertView = RelativeLayout.inflate(context,
                    R.layout.module_remind_setmusic_list, null);
            holder.chooseButton = (Button) convertView
                    .findViewById(R.id.chooseBtn);
            holder.chooseButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MusicItemHolder) convertView.getTag();
        }
        // 控制选择图标显示
        if (selectedSound.equals(SoundType.fileNameByLabel(items
                .get(position)))) {
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.chooseButton.setVisibility(View.GONE);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.textView);
        textView.setText(items.get(position));
        // 点击监听器
        convertView.setOnClickListener(
                new MusicClickListener(this, position));

        return convertView;
    }

}
