/*
 * Toggles the remind flag of one QueryItemAdapter row. It flips the item's isRemind, shows a wait
 * dialog stored on the owner, records the row as selectedPosition, and starts
 * QueryItemSetRemindTask, which sends the flipped flag and later settles it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnenor.bean.QueryItemBean;

class QueryItemRemindClickListener implements OnClickListener {

    int position;
    
    final QueryItemAdapter owner;

    public QueryItemRemindClickListener(final QueryItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QueryItemBean item = owner.items.get(position);
        // The flag is flipped before the task starts because the request's set flag is read from
        // this value. Any value other than "0", null included, becomes "0".
        if ("0".equals(item.getIsRemind())) {
            item.setIsRemind("1");
        } else {
            item.setIsRemind("0");
        }
        owner.progressDialog = ProgressDialog.show(owner.activity, "", "请稍候...", true);
        owner.progressDialog.setCancelable(true);
        owner.progressDialog.setCanceledOnTouchOutside(false);

        owner.selectedPosition = position;

        owner.progressDialog.setCancelable(true);
        new QueryItemSetRemindTask(owner, owner.activity).execute(new QueryItemBean[]{item});
    }

}
