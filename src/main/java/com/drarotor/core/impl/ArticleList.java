/*
 * Simple XML binding for a Root document that describes one section's page of articles, with an
 * id, a name, a total, a start and end index, and the article entries. The scalar fields use
 * @Element without required=false, so under Simple's default each one must be present for the
 * parse to succeed. All of them stay strings.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IArticleList;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class ArticleList implements IArticleList {

    @Element(name = "idsection")
    private String idSection;

    @Element(name = "section")
    private String section;

    @Element(name = "totalarticle")
    private String totalArticle;

    @Element(name = "start_index")
    private String startIndex;

    @Element(name = "end_index")
    private String endIndex;

    /**
     * inline=true means the article elements sit directly under Root with no wrapping list
     * element. getArticles returns this list as a raw List.
     */
    @ElementList(name = "article", inline = true)
    private List<Article> articles;

    public String getIdSection() {
        return idSection;
    }

    public String getSection() {
        return section;
    }

    public String getTotalArticle() {
        return totalArticle;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public List getArticles(){
        return articles;
    }
}
