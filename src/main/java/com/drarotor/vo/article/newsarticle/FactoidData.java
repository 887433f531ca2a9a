package com.drarotor.vo.article.newsarticle;

/**
 * One entry of Factoids. No member of it is read, so it keeps no fields.
 */
public class FactoidData {
}
