/*
 * Adapts a list of blog entries to a RecyclerView. Each row inflates item_blog_highlight into a
 * LiveBlogViewHolder built with the adapter's context and section id, and binding hands that
 * holder the entry at its position. The list is held by reference, so the row count always tracks
 * the list's current size.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.blogs.BlogContent;

import java.util.List;

public class BlogHighlightAdapter extends RecyclerView.Adapter<LiveBlogViewHolder> {

    private final List<BlogContent> blogs;
    private final Context context;
    private final String sectionId;

    public BlogHighlightAdapter(List<BlogContent> blogs, Context context, String sectionId) {
        this.blogs = blogs;
        this.context = context;
        this.sectionId = sectionId;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveBlogViewHolder holder, int position) {
        holder.bind(blogs.get(position));
    }

    @NonNull
    @Override
    public LiveBlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, but the holder receives the context given
        // to the adapter.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_highlight, parent, false);
        return new LiveBlogViewHolder(view, context, sectionId);
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }
}
