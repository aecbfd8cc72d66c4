/*
 * Shows a reminder settings popup that is full width and as tall as its content, offering a time
 * option, a music option and a cancel button. Time and music taps open their settings activities
 * through OpenSetTimeListener and OpenSetMusicListener, and cancel dismisses the popup. A touch
 * listener on the root view also dismisses it when a touch ends above the inner pop_layout. That
 * listener reads rootView directly, so the field must be set before any touch arrives.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velnenor.R;
import com.velnenor.activity.RemindActivity;

@SuppressLint("ViewConstructor")
public class RemindSetPopup extends PopupWindow {
	private RemindActivity activity;
	private Button cancelButton;
	private RelativeLayout setTimeLayout;
	private RelativeLayout setMusicLayout;

	/**
	 * Package-private so TouchDismissListener can find pop_layout inside it.
	 */
	View rootView;

	@SuppressWarnings("deprecation")
	public RemindSetPopup(RemindActivity act, View.OnClickListener listener) {
		super(act);
		this.activity = act;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.popwindow_remind_set, null);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		setTimeLayout = (RelativeLayout) rootView
				.findViewById(R.id.setRemindTimeBtn);
		setMusicLayout = (RelativeLayout) rootView
				.findViewById(R.id.setRemindMusicBtn);

		setTimeLayout.setOnClickListener(new OpenSetTimeListener(this, activity));
		setMusicLayout.setOnClickListener(new OpenSetMusicListener(this,
				activity));

		cancelButton.setOnClickListener(new DismissRemindSetListener(this));

		// 设置弹出窗体的View
		this.setContentView(rootView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		rootView.setOnTouchListener(new TouchDismissListener(this));
	}

}
