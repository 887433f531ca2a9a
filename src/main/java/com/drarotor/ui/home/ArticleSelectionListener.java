/*
 * Callback fired when an article is selected, receiving its two ids and JSON.
 */
package com.drarotor.ui.home;

public interface ArticleSelectionListener {
    public void onArticleSelected(String articleId,
                                  String alaskaId, String articleJson);
}
