/*
 * Keeps the Context passed to its constructor in a private field.
 */
package unnamed;

import android.content.Context;

/**
 * 持有Context对象
 */
public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
