/*
 * Pros-and-cons block of an article: an image value, a label and a rating string, plus two
 * labelled lists, ArticleDetailPros and ArticleDetailCons, which share one item type.
 * ArticleDetailData reads it from the "tech_pros_cons" key.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechProsCons implements Serializable {


    private String img_url;
    private String label;
    private String rating;
    private ArticleDetailPros pros;
    private ArticleDetailCons cons;

    public ArticleDetailCons getCons() {
        return cons;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getLabel() {
        return label;
    }

    public ArticleDetailPros getPros() {
        return pros;
    }

    public String getRating() {
        return rating;
    }

    public void setCons(ArticleDetailCons cons) {
        this.cons = cons;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPros(ArticleDetailPros pros) {
        this.pros = pros;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        return "ClassPojo [img_url = " + img_url + ", label = " + label + ", rating = " + rating + ", pros = " + pros + ", cons = " + cons + "]";
    }
}
