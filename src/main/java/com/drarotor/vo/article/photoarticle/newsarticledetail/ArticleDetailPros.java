/*
 * Labelled list of pro entries, reached through ArticleDetailTechProsCons.getPros; it has the same
 * shape as ArticleDetailCons, and both use ArticleDetailTechProsConsData items.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailPros implements Serializable {

    /**
     * The getter and setter share this array reference without copying, so edits by a caller
     * change this object.
     */
    private ArticleDetailTechProsConsData[] data;

    private String label;

    public ArticleDetailTechProsConsData[] getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public void setData(ArticleDetailTechProsConsData[] data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + Arrays.toString(data) + ", label = " + label + "]";
    }
}
