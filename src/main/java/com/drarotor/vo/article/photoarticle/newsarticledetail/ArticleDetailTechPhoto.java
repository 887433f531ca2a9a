package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

/**
 * The "tech_photos" block of ArticleDetailData. No member of it is read, so it keeps no fields.
 */
public class ArticleDetailTechPhoto implements Serializable {
}
