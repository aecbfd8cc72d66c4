/*
 * Handles a tap on a lead-time row. It stores the row's minutes under remindSetTime, updates the
 * adapter, reschedules alarms through AlarmSetClock, redraws the list and sends the choice to the
 * server through SetTimeTask.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnenor.util.AlarmSetClock;

class TimeClickListener implements OnClickListener {
	final TimeListAdapter adapter;
	int position;

	public TimeClickListener(TimeListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		SharedPreferences preferences = adapter.context
				.getSharedPreferences(AppConfig.prefsName,
						Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		int selectedTime = RemindTime
				.minutesByLabel(adapter.items.get(adapter.selectedPosition));
		editor.putInt("remindSetTime", selectedTime);
		// commit writes synchronously, so the new value is already stored when rescheduleAll runs
		// just after.
		editor.commit();
		adapter.selectedTime = selectedTime;
		AlarmSetClock.rescheduleAll(adapter.context);
		adapter.notifyDataSetChanged();
		// 选择之后将所选的时间保存服务器
		new SetTimeTask(adapter, adapter.context).execute();
	}
}
