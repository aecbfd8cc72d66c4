/*
 * Toast whose view is the inflated view_tips layout, with a message in tips_msg and an optional
 * icon in tips_icon. The static makeText builders set up that view; setIcon and setText then look
 * up views inside it, so they work only on toasts built through these factories, not through the
 * plain constructor.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.R;

public class CustomToast extends Toast {

	public CustomToast(Context context) {
		super(context);
	}
	
	
	public static CustomToast makeText(Context context, int msgid, int duration) {
		CharSequence s = context.getResources().getText(msgid);
		return makeText(context, s, duration);
	}
	
	
	/**
	 * The icon is set after makeText builds the view, and setIcon also makes the icon view
	 * visible.
	 */
	public static CustomToast makeTextWithIcon(Context context, int msgid, int iconid, int duration) {
		CharSequence s = context.getResources().getText(msgid);
		CustomToast cs = makeText(context, s, duration);
		cs.setIcon(iconid);
		return cs;
	}
	

	public static CustomToast makeText(Context context, CharSequence s, int duration) {
		CustomToast result = new CustomToast(context);
		LayoutInflater inflate = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
	    View v = inflate.inflate(R.layout.view_tips, null);  
	    TextView tv = (TextView)v.findViewById(R.id.tips_msg);
	    tv.setText(s);  
	    result.setView(v);
	    // Centers the toast vertically; zero offsets keep it exactly at the gravity position.
	    result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		return result;
	}


	public void setIcon(int iconid) {  
        // A toast made with the constructor alone has no view, so this throws rather than failing
        // later with a null pointer.
        if (getView() == null) {  
            throw new RuntimeException("This Toast was not created with Toast.makeText()");  
        }  
        ImageView icon = (ImageView) this.getView().findViewById(R.id.tips_icon);  
        if (icon == null) {  
            throw new RuntimeException("This Toast was not created with Toast.makeText()");  
        }  
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconid);
    } 
	
	
    @Override
    public void setText(CharSequence s) {  
        if (getView() == null) {  
            throw new RuntimeException("This Toast was not created with Toast.makeText()");  
        }  
        TextView tv = (TextView) this.getView().findViewById(R.id.tips_msg);  
        if (tv == null) {  
            throw new RuntimeException("This Toast was not created with Toast.makeText()");  
        }  
        tv.setText(s);  
    }  
	
	
	
}
