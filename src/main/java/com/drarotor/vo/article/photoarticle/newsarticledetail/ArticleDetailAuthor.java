/*
 * Holds an article's author record as Gson reads it from JSON: each field is bound to its
 * snake_case key by @SerializedName, and the getters and setters only read and write those fields.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailAuthor implements Serializable
{
    @SerializedName("a_id")
    private String a_id;

    @SerializedName("a_image")
    private String a_image;

    @SerializedName("a_title")
    private String a_title;

    @SerializedName("a_twitter_handler")
    private String a_twitter_handler;

    /**
     * Gson fills fields directly by reflection, so renaming an accessor such as getAId never
     * changes which JSON key is read.
     */
    public String getAId ()
    {
        return a_id;
    }

    public String getAImage ()
    {
        return a_image;
    }

    public String getATitle ()
    {
        return a_title;
    }

    public String getATwitterHandler ()
    {
        return a_twitter_handler;
    }

    public void setAId (String a_id)
    {
        this.a_id = a_id;
    }

    public void setAImage (String a_image)
    {
        this.a_image = a_image;
    }

    public void setATitle (String a_title)
    {
        this.a_title = a_title;
    }

    public void setATwitterHandler (String a_twitter_handler)
    {
        this.a_twitter_handler = a_twitter_handler;
    }

    @Override
    public String toString()
    {
        // Null fields print as the word null through string concatenation.
        return "ClassPojo [a_title = "+a_title+", a_twitter_handler = "+a_twitter_handler+", a_image = "+a_image+", a_id = "+a_id+"]";
    }
}
