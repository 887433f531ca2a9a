package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

/**
 * The "expert-chunk" block of ArticleDetailData. No member of it is read, so it keeps no fields.
 */
public class ArticleDetailExpertChunk implements Serializable {
}
