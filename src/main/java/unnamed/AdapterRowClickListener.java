/*
 * Toggles the remind flag of one row when it is clicked. With no current user it opens
 * LoginActivity for a result instead and changes nothing. Otherwise it flips the item's isRemind,
 * shows a wait dialog stored on the adapter, notes the row, and starts AdapterSetRemindTask, which
 * sends the flipped flag and later settles it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnenor.activity.LoginActivity;
import com.velnenor.bean.QueryItemBean;

class AdapterRowClickListener implements OnClickListener {

    int position;
    
    final RecommendAdapter adapter;

    public AdapterRowClickListener(final RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(CommonUtils.getCurrentUser(adapter.activity.getApplicationContext()) == null){
            Intent intent = new Intent();
            intent.setClass(adapter.activity, LoginActivity.class);
            adapter.activity.startActivityForResult(intent, 1);
            return;
        }
        QueryItemBean item = adapter.items.get(position);
        // The flag is flipped before the task starts because the request's set flag is read from
        // this value. Any value other than "0", null included, becomes "0".
        if ("0".equals(item.getIsRemind())) {
            item.setIsRemind("1");
        } else {
            item.setIsRemind("0");
        }
        adapter.progressDialog = ProgressDialog.show(adapter.activity, "", "请稍候...", true);
        adapter.progressDialog.setCancelable(true);
        adapter.progressDialog.setCanceledOnTouchOutside(false);

        adapter.pendingPosition = position;

        adapter.progressDialog.setCancelable(true);
        new AdapterSetRemindTask(adapter, adapter.activity).execute(new QueryItemBean[]{item});
    }

}
