/*
 * One highlight title for an article; with no @SerializedName, Gson by default reads the JSON key
 * h_title straight into the field.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailHighlight implements Serializable {

    private String h_title;

    public String getHTitle() {
        return h_title;
    }

    public void setHTitle(String h_title) {
        this.h_title = h_title;
    }

    @Override
    public String toString() {
        return "ClassPojo [h_title = " + h_title + "]";
    }
}
