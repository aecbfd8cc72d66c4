/*
 * Converts density-independent pixels to device pixels, and reads the default display's pixel size
 * with getSize on API 13 and later or getWidth/getHeight before that.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
	
	public static int dipToPx(Context context, float dpValue) {   
	    final float scale = context.getResources().getDisplayMetrics().density;   
	    // The cast truncates toward zero, so adding 0.5 with the value's sign rounds to nearest: 3
	    // dp at density 1.5 gives 4.5 + 0.5 = 5, and -3 dp gives -5.
	    return (int) (dpValue * scale + 0.5f * (dpValue >= 0 ? 1 : -1));   
	}  
	
	@SuppressLint("NewApi") public static int[] getScreenSize(Context context) {
		int[] size = new int[2];
		int width, height;
		Point point = new Point();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			windowManager.getDefaultDisplay().getSize(point);
			width = point.x; 
			height = point.y;
		} else {
			Display display = windowManager.getDefaultDisplay(); 
			width = display.getWidth(); 
			height = display.getHeight();
		}
		size[0] = width;
		size[1] = height;
		return size;
	}

}
