/*
 * One listicle entry with description, color and type strings, held in order inside
 * ArticleDetailListicle's data array.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailListicleItem implements Serializable {

    private String description;

    /**
     * color and type are kept as plain text; nothing here parses a colour or checks the type
     * against a fixed set, so callers handle unexpected values.
     */
    private String color;

    private String type;

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }



    @Override
    public String toString() {
        return "ClassPojo [color = " + color + ", description = " + description + ", type = " + type + "]";
    }
}
