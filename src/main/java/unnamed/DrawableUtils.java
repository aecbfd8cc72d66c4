/*
 * Loads a drawable resource by id through the context's resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int id) {
		return context.getResources().getDrawable(id);
	}
}
