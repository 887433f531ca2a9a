/*
 * Lists visual story cards in a RecyclerView from parallel lists of titles, subtitles, images and
 * ids that share one index. The row count comes from the itemCount passed in, not from any list
 * size, so each list needs at least that many entries. Binding hands the lists and the position to
 * NewsCardViewHolder. It also sets a click that opens VisualStoryDetailFragment for that row's id
 * through the hosting HomeActivityRevamp.
 */
package com.drarotor.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.newsviewholders.NewsCardViewHolder;
import com.drarotor.ui.visualstories.VisualStoryDetailFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VisualStoriesAdapter extends RecyclerView.Adapter<NewsCardViewHolder> {
    
    private final Context context;
    private final List<String> titles;
    private final List<String> subtitles;
    private final List<String> images;
    private final List<String> ids;
    /**
     * This is independent of the list sizes; a count larger than the ids list makes the click for
     * the extra rows throw IndexOutOfBoundsException.
     */
    int itemCount;
    
    public VisualStoriesAdapter(Context context, int itemCount, List<String> titles, List<String> subtitles,
                                List<String> images, List<String> ids) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.images = images;
        this.ids = ids;
        this.itemCount = itemCount;
    }
    
    @Override
    public void onBindViewHolder(NewsCardViewHolder holder, int position) {
        holder.bindItem(titles, subtitles, images, position);
        // The lambda captures the position at bind time, and the id lookup happens only when the
        // row is tapped.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", ids.get(position));
            Fragment fragment = new VisualStoryDetailFragment();
            fragment.setArguments(bundle);
            ((HomeActivityRevamp) context).showFragment(fragment, "visual_story_detail_fragment");
            
        });
    }
    
    @Override
    public int getItemCount() {
        return itemCount;
    }
    
    @NotNull
    @Override
    public NewsCardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.visual_stories_list_home, parent, false);
        return new NewsCardViewHolder(view, context);
    }
}
