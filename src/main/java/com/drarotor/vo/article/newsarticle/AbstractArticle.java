/*
 * Empty abstract base type for the article value classes, declaring no members.
 */
package com.drarotor.vo.article.newsarticle;

public abstract class AbstractArticle {
}
