/*
 * Receives the loaded related-articles list; error reporting comes from the base view contract.
 */
package com.drarotor.articledetail.photo.relatedgallary;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.ISubSectionArticleList;

public interface RelatedGAllaryView extends IndiaTodaysBaseView  {
    void onRelatedGallarySuccess(ISubSectionArticleList subSectionArticleList);
}
