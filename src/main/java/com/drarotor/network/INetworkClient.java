/*
 * Declares one asynchronous request per entity type, each taking the URL of an XML document and a
 * Callback that later receives the parsed entity or an error message with its ErrorCodes value.
 * Every call returns at once; the answer arrives only through the callback.
 */
package com.drarotor.network;

import com.drarotor.core.IAboutUsEntity;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.core.ILivetvEntity;
import com.drarotor.core.ISectionList;
import com.drarotor.core.ISplashContent;
import com.drarotor.core.ISubSectionArticleList;
import com.drarotor.core.ISubSectionList;
import com.drarotor.core.ITableData;
import com.drarotor.core.IUpdateStatus;

/**
 * The legacy screens' requests: each reads the XML document at the given URL into its entity.
 */
public interface INetworkClient {

    void getUpdateStatus(String url, Callback<IUpdateStatus> callback);

    void getSplashContent(String url, Callback<ISplashContent> callback);

    /**
     * Answers with the sub-sections of a media section as an ISubSectionList.
     */
    void getMideaSubsectionList(String url, Callback<ISubSectionList> callback);

    void getSubSectionArticleList(String url, Callback<ISubSectionArticleList> callback);

    void getArticleDetail(String url, Callback<IEntityArticleDetail> callback);

    void getVideoDetail(String url, Callback<IEntityVideoDetail> callback);

    void getPhotoDetail(String url, Callback<IEntityPhotoDetail> callback);

    void getAboutUsEntity(String url, Callback<IAboutUsEntity> callback);

    void getLivetvEntity(String url, Callback<ILivetvEntity> callback);

    /**
     * Answers with the tally table as an ITableData.
     */
    void getTallyData(String url, Callback<ITableData> callback);

    /** The sections of the legacy home. */
    void getSectionList(String url, Callback<ISectionList> callback);
}
