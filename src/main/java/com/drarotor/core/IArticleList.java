package com.drarotor.core;

import com.drarotor.core.impl.*;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IArticleList {

    String getIdSection();

    String getSection();

    String getTotalArticle();

    String getStartIndex();

    String getEndIndex();

    List getArticles();
}
