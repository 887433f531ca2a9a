/*
 * Listicle section of an article: a title, a templates string and an ordered array of
 * ArticleDetailListicleItem entries, which ArticleDetailData reads from the "listicles" key.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailListicle implements Serializable {

    private String title;

    private String templates;

    /**
     * Array order follows the JSON order; the field is null if the key is absent, and
     * Arrays.toString in toString then prints null.
     */
    private ArticleDetailListicleItem[] data;

    public ArticleDetailListicleItem[] getData() {
        return data;
    }

    public String getTemplates() {
        return templates;
    }

    public String getTitle() {
        return title;
    }

    public void setData(ArticleDetailListicleItem[] data) {
        this.data = data;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ClassPojo [title = " + title + ", templates = " + templates + ", data = " + Arrays.toString(data) + "]";
    }
}
