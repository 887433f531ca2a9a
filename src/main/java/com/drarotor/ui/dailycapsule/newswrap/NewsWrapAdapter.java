/*
 * Shows each string of a list as one row, by inflating daily_capsule_news_wrap_item and handing
 * the string to NewsWrapViewHolder.bind.
 */
package com.drarotor.ui.dailycapsule.newswrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsWrapAdapter extends RecyclerView.Adapter<NewsWrapViewHolder> {

    /**
     * Stored by reference, so getItemCount reports the list's current size, and an empty list
     * yields no rows.
     */
    private final List<String> items;
    private final Context context;

    public NewsWrapAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(NewsWrapViewHolder holder,final int position) {
        holder.bind(items.get(position));
    }

    @Override
    @NotNull
    public NewsWrapViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.daily_capsule_news_wrap_item,
                parent, false);
        return new NewsWrapViewHolder(view, context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
