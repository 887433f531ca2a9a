/*
 * One article tag with an id and a title, both strings; ArticleDetailData keeps an array of these
 * under the "tag" key.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailTag implements Serializable {

    /**
     * Gson fills t_id and t_title by field name, since no key is renamed here.
     */
    private String t_id;

    private String t_title;

    public String getTId() {
        return t_id;
    }

    public String getTTitle() {
        return t_title;
    }

    public void setTId(String t_id) {
        this.t_id = t_id;
    }

    public void setTTitle(String t_title) {
        this.t_title = t_title;
    }

    @Override
    public String toString() {
        return "ClassPojo [t_id = " + t_id + ", t_title = " + t_title + "]";
    }
}
