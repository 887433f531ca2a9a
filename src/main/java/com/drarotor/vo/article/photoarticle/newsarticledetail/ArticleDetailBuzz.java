/*
 * One buzz entry of an article, with a headline, description and image value; ArticleDetailData
 * holds these as an array under the "buzz" key.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailBuzz implements Serializable {

    private String description;

    private String headLine;

    private String img;

    public String getDescription() {
        return description;
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getImg() {
        return img;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "ClassPojo [headLine = " + headLine + ", description = " + description + ", img = " + img + "]";
    }
}
