/*
 * Base holder for top-news list rows; each subclass finds its views in the constructor and fills
 * them from a TopNews item in bind.
 */
package com.drarotor.ui.topnews.topnewsviewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.vo.topnews.TopNews;

public abstract class TopNewsViewHolder extends RecyclerView.ViewHolder {
    public TopNewsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TopNews topNews);

}
