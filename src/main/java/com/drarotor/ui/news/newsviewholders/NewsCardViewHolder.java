/*
 * Binds one story card, an image loaded with Glide and two text views, from parallel lists indexed
 * by the adapter position.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;

import java.util.List;

public class NewsCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context context;
    private final ImageView imageView;
    private final TextView categoryTitle;
    private final TextView title;
    public View rootView;

    public NewsCardViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(R.id.image_view);
        categoryTitle = itemView.findViewById(R.id.category_title);
        title = itemView.findViewById(R.id.title);
        itemView.setOnClickListener(this);
    }

    /**
     * All three lists are read at the same index, so each needs more than position entries.
     * titleId fills the category label and urlStory fills the title view.
     */
    public void bindItem(List<String> imageViewId,List<String> titleId,List<String> urlStory,int position) {

        Glide.with(context).load(imageViewId.get(position)).into(imageView);
        categoryTitle.setText(titleId.get(position));
        title.setText(urlStory.get(position));
    }


    @Override
    public void onClick(View v) {
    }
}
