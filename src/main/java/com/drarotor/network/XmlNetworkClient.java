/*
 * Every public method only picks the concrete entity class for its interface type and hands it to
 * get, which holds the single request path. get builds the request, queues it on the shared
 * OkHttpClient, parses the body on OkHttp's background thread with a fresh non-strict simple-xml
 * Persister, and posts the result or the error to a main-looper handler. The client and handler
 * are shared by all calls.
 */
package com.drarotor.network;

import android.os.Handler;
import android.os.Looper;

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
import com.drarotor.core.impl.AboutUsEntity;
import com.drarotor.core.impl.LivetvEntity;
import com.drarotor.core.impl.SectionList;
import com.drarotor.core.impl.SplashContent;
import com.drarotor.core.impl.SubSectionArticleList;
import com.drarotor.core.impl.SubSectionList;
import com.drarotor.core.impl.TableData;
import com.drarotor.core.impl.UpdateStatus;
import com.drarotor.core.impl.details.EntityArticleDetail;
import com.drarotor.core.impl.details.EntityPhotoDetail;
import com.drarotor.core.impl.details.EntityVideoDetail;

import org.simpleframework.xml.core.Persister;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * INetworkClient over OkHttp: GETs the URL, reads the XML answer with simple-xml (unknown elements
 * ignored) and answers on the main thread. No connection gives NO_NETWORK, any other failure
 * (a missing or malformed URL included) UNKOWNN_ERROR.
 */
class XmlNetworkClient implements INetworkClient {

    /**
     * One client for all requests, so they share its connection pool and dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void getUpdateStatus(String url, Callback<IUpdateStatus> callback) {
        this.<IUpdateStatus>get(url, UpdateStatus.class, callback);
    }

    @Override
    public void getSplashContent(String url, Callback<ISplashContent> callback) {
        this.<ISplashContent>get(url, SplashContent.class, callback);
    }

    @Override
    public void getMideaSubsectionList(String url, Callback<ISubSectionList> callback) {
        this.<ISubSectionList>get(url, SubSectionList.class, callback);
    }

    @Override
    public void getSubSectionArticleList(String url, Callback<ISubSectionArticleList> callback) {
        this.<ISubSectionArticleList>get(url, SubSectionArticleList.class, callback);
    }

    @Override
    public void getArticleDetail(String url, Callback<IEntityArticleDetail> callback) {
        this.<IEntityArticleDetail>get(url, EntityArticleDetail.class, callback);
    }

    @Override
    public void getVideoDetail(String url, Callback<IEntityVideoDetail> callback) {
        this.<IEntityVideoDetail>get(url, EntityVideoDetail.class, callback);
    }

    @Override
    public void getPhotoDetail(String url, Callback<IEntityPhotoDetail> callback) {
        this.<IEntityPhotoDetail>get(url, EntityPhotoDetail.class, callback);
    }

    @Override
    public void getAboutUsEntity(String url, Callback<IAboutUsEntity> callback) {
        this.<IAboutUsEntity>get(url, AboutUsEntity.class, callback);
    }

    @Override
    public void getLivetvEntity(String url, Callback<ILivetvEntity> callback) {
        this.<ILivetvEntity>get(url, LivetvEntity.class, callback);
    }

    @Override
    public void getTallyData(String url, Callback<ITableData> callback) {
        this.<ITableData>get(url, TableData.class, callback);
    }

    @Override
    public void getSectionList(String url, Callback<ISectionList> callback) {
        this.<ISectionList>get(url, SectionList.class, callback);
    }

    /**
     * Class<? extends T> lets a concrete class such as SectionList be instantiated by simple-xml
     * while the callback is typed by the interface, here ISectionList.
     */
    private <T> void get(String url, Class<? extends T> type, Callback<T> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // Posted rather than called directly, so even this early failure reaches the callback
            // on the main thread, after get has returned.
            main.post(() -> callback.onError(String.valueOf(e.getMessage()), ErrorCodes.UNKOWNN_ERROR));
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure for I/O failures such as no connection, a timeout or a
                // cancelled call; each is reported as NO_NETWORK.
                main.post(() -> callback.onError(String.valueOf(e.getMessage()), ErrorCodes.NO_NETWORK));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, returning its connection
                // to the pool.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        // Throwing sends a non-2xx status to the same catch as a parse failure; a
                        // 404 thus reaches the caller as UNKOWNN_ERROR with the message "HTTP 404
                        // for" followed by the URL.
                        throw new IOException("HTTP " + answer.code() + " for " + url);
                    }
                    // The false flag turns off strict parsing, so elements and attributes the
                    // entity class doesn't declare are skipped instead of failing the read; the
                    // whole body is read into a string first.
                    T result = new Persister().read(type, answer.body().string(), false);
                    main.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    main.post(() -> callback.onError(String.valueOf(e.getMessage()), ErrorCodes.UNKOWNN_ERROR));
                }
            }
        });
    }
}
