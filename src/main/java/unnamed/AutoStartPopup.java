/*
 * Shows a full-screen, semi-transparent popup about auto-start reminders, with three tap targets
 * wired to separate listener classes. The constructor inflates the layout and reads the stored
 * "isRemindAutoStart" flag into remindEnabled. It hands a preferences editor to the toggle
 * listener, which flips that flag along with the reminder row's icon and text color. The other two
 * targets get a set-now listener and a listener that only dismisses the popup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.R;

/**
 * 自启动提醒界面，popupwindow实现
 */

@SuppressLint("ViewConstructor")
public class AutoStartPopup extends PopupWindow {
	private Activity activity;
	private View rootView;
	private LinearLayout notRemindLayout;
	private RelativeLayout setNowLayout;
	private RelativeLayout notSetLayout;
	/**
	 * Package-private so the toggle listener can restyle them.
	 */
	ImageView remindImage;
	TextView remindText;

	/**
	 * Current reminder setting: it starts from the stored preference, defaults to true when
	 * nothing was saved, and is flipped in place by the toggle listener.
	 */
	boolean remindEnabled;

	@SuppressWarnings("deprecation")
	public AutoStartPopup(Activity act) {
		super(act);
		this.activity = act;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.popwindow_remind_autostart, null);
		notRemindLayout = (LinearLayout) rootView
				.findViewById(R.id.notRemindLinearLayout);
		setNowLayout = (RelativeLayout) rootView
				.findViewById(R.id.setNowRelativeLayout);
		notSetLayout = (RelativeLayout) rootView
				.findViewById(R.id.notSetRelativeLayout);

		remindImage = (ImageView) rootView.findViewById(R.id.remindImageView);
		remindText = (TextView) rootView.findViewById(R.id.remindTextView);

		SharedPreferences preferences;

		preferences = activity.getApplicationContext().getSharedPreferences(
				AppConfig.prefsName, Context.MODE_PRIVATE);

		// One editor is created here and kept by the toggle listener for all later clicks.
		SharedPreferences.Editor editor = preferences.edit();
		remindEnabled = preferences.getBoolean("isRemindAutoStart", true);

		notRemindLayout.setOnClickListener(new ToggleAutoStartListener(this,
				activity, editor));
		setNowLayout.setOnClickListener(new SetNowListener(this, activity));
		notSetLayout.setOnClickListener(new DismissAutoStartListener(this));

		// 设置弹出窗体的View
		this.setContentView(rootView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so the popup takes key input, such as back, away from the activity beneath.
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

}
