/*
 * Common base for video list rows: each subclass wraps one item view and fills it from a VideoItem
 * in bind.
 */
package com.drarotor.ui.video.videosviewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.ui.video.VideoItem;

public abstract class BaseVideoViewHolder extends RecyclerView.ViewHolder {
    public BaseVideoViewHolder(View parent) {
        super(parent);
    }
    public abstract void bind(VideoItem item);
}
