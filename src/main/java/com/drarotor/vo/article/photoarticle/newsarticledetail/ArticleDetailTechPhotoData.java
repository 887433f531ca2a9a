/*
 * One photo entry with a title and an image string, both filled by Gson from the keys title and
 * img by default field-name matching; toString prints both.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTechPhotoData implements Serializable {

    private String title;

    private String img;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ClassPojo [title = " + title + ", img = " + img + "]";
    }
}
