package com.drarotor.vo.article.newsarticle;

/**
 * The "cons" block of TechProsCons. No member of it is read, so it keeps no fields.
 */
public class Cons {
}
