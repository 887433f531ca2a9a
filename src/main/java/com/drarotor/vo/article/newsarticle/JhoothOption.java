package com.drarotor.vo.article.newsarticle;

import java.io.Serializable;

/**
 * One entry of the "jhooth_option" list of FactCheck. No member of it is read, so it keeps no fields.
 */
public class JhoothOption implements Serializable {
}
