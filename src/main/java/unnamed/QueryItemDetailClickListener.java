/*
 * Opens RemindDetailActivity for the QueryItemAdapter row at a fixed position and passes that
 * row's item code as the "itemCode" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnenor.activity.RemindDetailActivity;
import com.velnenor.bean.QueryItemBean;

class QueryItemDetailClickListener implements OnClickListener {

    /**
     * The index is captured at bind time and read against owner.items when clicked, so the list
     * must still hold it.
     */
    int position;

    final QueryItemAdapter owner;

    public QueryItemDetailClickListener(final QueryItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QueryItemBean item = owner.items.get(position);
        Intent intent = new Intent();
        intent.putExtra("itemCode", item.getItemCode());
        intent.setClass(owner.activity, RemindDetailActivity.class);
        owner.activity.startActivity(intent);
    }

}
