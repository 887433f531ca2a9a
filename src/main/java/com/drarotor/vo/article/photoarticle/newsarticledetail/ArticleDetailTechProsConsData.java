package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

/**
 * One entry of ArticleDetailPros and ArticleDetailCons. No member of it is read, so it keeps no fields.
 */
public class ArticleDetailTechProsConsData implements Serializable {
}
