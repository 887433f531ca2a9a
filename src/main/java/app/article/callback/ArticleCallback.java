/*
 * Callback through which a chosen article's Author2 is handed back.
 */
package app.article.callback;

import com.drarotor.ui.articledetailview.articledetailsv2.Author2;

public interface ArticleCallback {

    void onArticleSelected(Author2 author);
}
