/*
 * Turns a list of BreakingNews items into RecyclerView rows: onCreateViewHolder inflates
 * breaking_news_item with the stored context, and onBindViewHolder passes the item at each
 * position to BreakingNewsViewHolder.bind.
 */
package com.drarotor.ui.dailycapsule.breakingnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.dailycapsule.BreakingNews;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BreakingNewsAdapter extends RecyclerView.Adapter<BreakingNewsViewHolder> {

    /**
     * Kept by reference, so the row count follows the caller's list, though changes only appear
     * after a notify call on the adapter.
     */
    private final List<BreakingNews> items;
    private final Context context;

    public BreakingNewsAdapter(Context context, ArrayList<BreakingNews> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BreakingNewsViewHolder holder,int position) {
        holder.bind(items.get(position));
    }

    @Override
    @NotNull
    public BreakingNewsViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent supplies layout params while RecyclerView does the
        // attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.breaking_news_item,
                parent, false);
        return new BreakingNewsViewHolder(view, context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
