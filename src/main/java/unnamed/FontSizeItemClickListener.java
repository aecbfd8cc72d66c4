/*
 * Turns a tap on the font-size list into a message with what 0, carrying the size string at the
 * tapped row, and sends it to the activity's FontSizeHandler, which stores it. The row position
 * indexes getFontSizes directly, so that list must match the rows the list shows.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.velnenor.activity.FontSizeActivity;

/** ClassName  : unnamed/FontSizeItemClickListener<p> Description    :  字体大小<p> */
public class FontSizeItemClickListener implements AdapterView.OnItemClickListener {

	final FontSizeActivity activity;

	public FontSizeItemClickListener(FontSizeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message message = new Message();
		message.what = 0;
		message.obj  = FontSizeActivity.getFontSizes(activity).get(position);
		FontSizeActivity.getFontSizeHandler(activity).sendMessage(message);
	}

}
