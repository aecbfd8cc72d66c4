/*
 * Keeps the ArticleActivity it was built with and makes no choice of its own, so whatever btnClick
 * does with the tapped view decides the outcome.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.ArticleActivity;

/**
 * Forwards the click and its view unchanged to ArticleActivity.btnClick.
 */
public class ArticleClickListener implements View.OnClickListener {
    final ArticleActivity activity;

    public ArticleClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.btnClick(view);
    }
}
