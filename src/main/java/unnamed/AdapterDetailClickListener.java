/*
 * Opens RemindDetailActivity for the row at a fixed position and passes that row's item code as
 * the "itemCode" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnenor.activity.RemindDetailActivity;
import com.velnenor.bean.QueryItemBean;

class AdapterDetailClickListener implements OnClickListener {

    /**
     * This is the row index captured when RecommendAdapter binds the row. It is read against
     * adapter.items at click time, so the list must still hold that index.
     */
    int position;
    
    final  RecommendAdapter adapter;

    public AdapterDetailClickListener(final RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QueryItemBean item = adapter.items.get(position);
        Intent intent = new Intent();
        intent.putExtra("itemCode", item.getItemCode());
        intent.setClass(adapter.activity, RemindDetailActivity.class);
        adapter.activity.startActivity(intent);
    }

}
