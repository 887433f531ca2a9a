package com.drarotor.offline;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.drarotor.Utils.Utils;

/**
 * Entity class
 * This class will hold the data for a video saved for offline viewing
 */
public class OfflineVideoEntity {

    private String token;
    private int videoId;
    private String title;
    private Bitmap thumbImage;
    private String videoUrl;

    /**
     * Reads a row of the offline video table: 0 download token, 1 video id, 2 title, 6 thumbnail
     * blob, 7 video URL.
     */
    public OfflineVideoEntity(Cursor cursor) {
        this.token = cursor.getString(0);
        this.videoId = cursor.getInt(1);
        this.title = cursor.getString(2);
        if (cursor.getBlob(6) != null) {
            this.thumbImage = Utils.getImage(cursor.getBlob(6));
        }
        this.videoUrl = cursor.getString(7);
    }

    public String getToken() {
        return token;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
