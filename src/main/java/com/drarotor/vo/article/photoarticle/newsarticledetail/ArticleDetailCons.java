/*
 * Labelled list of con entries in a pros-and-cons block, reached through
 * ArticleDetailTechProsCons.getCons; it has the same shape as ArticleDetailPros.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailCons implements Serializable {


    /**
     * The getter and setter hand over this same array reference with no copy, so changes made by a
     * caller show up in this object.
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
