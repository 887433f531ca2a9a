/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

class ArticleDetailHolder
