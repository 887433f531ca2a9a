/*
 * Per-position store of video details plus the starting position. It extends Serializable so
 * implementers can be passed wherever Serializable is required.
 */
package com.drarotor.articledetail.video;

import com.drarotor.core.IEntityVideoDetail;

import java.io.Serializable;

public interface  VideoDataCallback extends Serializable{
    public IEntityVideoDetail getData(int pos);
    public void setData(IEntityVideoDetail videoDetails, int pos);
    public int getCurrentPosition();
}
