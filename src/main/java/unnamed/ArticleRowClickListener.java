/*
 * One instance is made per row, bound to that row's position. A tap marks the row on the shared
 * adapter and starts the article screen for a result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnenor.activity.ArticleActivity;

/**
 * Records the tapped position in the adapter and opens ArticleActivity with that row's
 * ContentBean.
 */
class ArticleRowClickListener implements View.OnClickListener {
    public ArticleRowClickListener(ArticleListAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }
 
    final ArticleListAdapter adapter;
    int position;

	@Override
	public void onClick(View v) {
		// Set before the launch, so adapter.clickedPosition names this row while the article
		// screen is open.
		adapter.clickedPosition = position;
		
		Intent intent = new Intent();
		intent.setClass(v.getContext(), ArticleActivity.class);
		Bundle bundle = new Bundle();
		// The articleType extra marks the article as opened from the list, and the bean must be
		// Serializable to go into the Bundle.
		bundle.putInt("articleType", AppConfig.articleFromList);
		bundle.putSerializable("contentBean", adapter.contents.get(position));
		intent.putExtras(bundle);
		// Request code 3 identifies this result in the host activity's onActivityResult.
		adapter.activity.startActivityForResult(intent, 3);
	}
 
}
