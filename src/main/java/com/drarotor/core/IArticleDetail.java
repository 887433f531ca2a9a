package com.drarotor.core;

/**
 * The article an ad zone is shown beside (AdInfoManager.setArticle); null when none.
 */
public interface IArticleDetail {
}
