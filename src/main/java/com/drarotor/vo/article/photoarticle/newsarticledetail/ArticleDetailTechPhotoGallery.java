/*
 * Photo gallery reference holding only a p_id string, read from the "tech_photo_gallery" object of
 * ArticleDetailData.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechPhotoGallery implements Serializable {

    private String p_id;

    public String getPId() {
        return p_id;
    }

    public void setPId(String p_id) {
        this.p_id = p_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [p_id = " + p_id + "]";
    }
}
