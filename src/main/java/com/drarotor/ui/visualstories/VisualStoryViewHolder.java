/*
 * Holds the views of one story cell, which are looked up once in the constructor. bind fills them
 * from the adapter's parallel lists at a given position and loads the image with Glide.
 */
package com.drarotor.ui.visualstories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;

import java.util.List;

public class VisualStoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View rootView;
    private final ImageView imageView;
    private final TextView categoryView;
    private final TextView titleView;
    private final TextView dateView;
    private final Context context;

    public VisualStoryViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(R.id.image_view);
        categoryView = itemView.findViewById(R.id.category_title);
        titleView = itemView.findViewById(R.id.title);
        dateView = itemView.findViewById(R.id.date);
        // The holder registers itself as click listener with an empty onClick.
        // VisualStoriesAdapter then sets its own listener on itemView at bind time, and that
        // listener replaces this one.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void bind(final List<String> imageUrls, final List<String> categoryTitles,
                     final List<String> titles, List<String> date, int pos) {
        // Precondition: every list must have an element at pos, or get throws
        // IndexOutOfBoundsException. Glide loads the image asynchronously, so it may appear after
        // the texts.
        Glide.with(context).load(imageUrls.get(pos)).into(imageView);
        categoryView.setText(categoryTitles.get(pos));
        titleView.setText(titles.get(pos));
        dateView.setText(date.get(pos));
    }

}
