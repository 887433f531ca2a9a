/*
 * Adapts a fixed list of saved stories to rows inflated from saved_story_item_offline. Each
 * StoryViewHolder gets the whole list plus its position rather than one item, because its receiver
 * and click handler later look items up by adapter position.
 */
package com.drarotor.ui.savedcontent.offlinereading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.ui.savedcontent.SavedStoriesFragment;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<StoryViewHolder> {
    private final Context context;
    private final SavedContentListener listener;
    private final ArrayList<SavedContent> stories;

    /**
     * The listener arrives as a SavedStoriesFragment and is stored as a SavedContentListener, so
     * that fragment must implement the interface. The list field is final, so this adapter keeps
     * the list it was given.
     */
    public StoryAdapter(@NonNull FragmentActivity context, SavedStoriesFragment listener, ArrayList<SavedContent> stories) {
        this.context = context;
        this.stories = stories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.bind(stories, position);
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.saved_story_item_offline, parent, false);
        return new StoryViewHolder(itemView, listener, context);
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

}
