/*
 * One factoid string, which Gson reads from the capitalised "Factoids" key into factoidItem, so
 * the key's case must match exactly.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailFactoidItem implements Serializable {

    @SerializedName("Factoids")
    private String factoidItem;

    public String getFactoidItem() {
        return factoidItem;
    }

    public void setFactoidItem(String factoidItem) {
        this.factoidItem = factoidItem;
    }
}
