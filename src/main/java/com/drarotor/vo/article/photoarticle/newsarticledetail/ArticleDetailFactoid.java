package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

/**
 * The "factoids" block of ArticleDetailData. No member of it is read, so it keeps no fields.
 */
public class ArticleDetailFactoid implements Serializable {
}
