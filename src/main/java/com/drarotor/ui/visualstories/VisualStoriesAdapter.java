/*
 * Binds one grid cell per story from parallel string lists, where index i in every list describes
 * the same story. onCreateViewHolder inflates the cell layout. onBindViewHolder hands the lists
 * and the position to the holder, then sets a click handler that opens a detail fragment for that
 * story's id. The item count is fixed when the adapter is built, so the owner must build a new
 * adapter whenever its lists grow.
 */
package com.drarotor.ui.visualstories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VisualStoriesAdapter extends RecyclerView.Adapter<VisualStoryViewHolder> {

    /**
     * The lists are stored as the references passed in, not copies, so later additions or clears
     * by the owning fragment show up on the next bind.
     */
    private final List<String> imageUrls;
    private final List<String> categoryTitles;
    private final List<String> titles;
    private final List<String> dates;
    private final List<String> storyIds;
    private final Context context;
    /**
     * getItemCount reports this value rather than any list size; it must not exceed the shortest
     * list, or binding throws IndexOutOfBoundsException.
     */
    int itemCount;
    private final boolean fromArticleDetail;

    public VisualStoriesAdapter(FragmentActivity activity, int pageItemCount, List<String> storyUrl,
                                   List<String> catUrl, List<String> title, List<String> date, List<String> storyIds,
                                   boolean fromArticleDetail) {
        this.context = activity;
        this.imageUrls = storyUrl;
        this.categoryTitles = catUrl;
        this.titles = title;
        this.dates = date;
        this.storyIds = storyIds;
        this.itemCount = pageItemCount;
        this.fromArticleDetail = fromArticleDetail;
    }

    @Override
    public void onBindViewHolder(VisualStoryViewHolder holder, final int position) {
        holder.bind(imageUrls, categoryTitles, titles, dates, position);
        // The lambda captures the position at bind time. The detail fragment opens only when the
        // context is a HomeActivityRevamp; in any other host a click does nothing.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The detail fragment receives the story's id under the "item_id" key.
            bundle.putString("item_id", storyIds.get(position));
            Fragment newFragment = new VisualStoryDetailFragment();
            newFragment.setArguments(bundle);
            if (context instanceof HomeActivityRevamp){
                ((HomeActivityRevamp)context).loadFragment(newFragment, "visual_story_detail_fragment");
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }


    @NotNull
    @Override
    public VisualStoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, with attachToRoot false, because
        // RecyclerView attaches item views itself.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.visual_stories_list, parent, false);
        return new VisualStoryViewHolder(view, context);
    }

}
