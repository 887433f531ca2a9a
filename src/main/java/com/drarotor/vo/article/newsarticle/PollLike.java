/*
 * Plain holder for a poll like tally: a count, an id string and a type string, with getters and
 * setters and no serialisation of its own.
 */
package com.drarotor.vo.article.newsarticle;

public class PollLike {

    /**
     * Boxed, so it may be null; unboxing it to an int without a check throws a
     * NullPointerException.
     */
    private Integer count;
    private String ndId;
    private String type;

    public Integer getCount() {
        return this.count;
    }

    public String getNdId() {
        return this.ndId;
    }

    public String getType() {
        return this.type;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setNdId(String ndId) {
        this.ndId = ndId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
