/*
 * Adapts the fragment's Bookmark list to rows inflated from saved_story_item. Each StoryViewHolder
 * receives the whole list and its position when bound, and reports taps to the listener. The list
 * is shared with the fragment rather than copied, so the fragment's removals show here once it
 * calls the notify methods.
 */
package com.drarotor.ui.savedcontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.bookmark.Bookmark;

import java.util.ArrayList;

public class SavedStoryAdapter extends RecyclerView.Adapter<StoryViewHolder> {
    private final Context context;
    /**
     * The fragment's own list object, so getItemCount follows the removals the fragment makes.
     */
    private final ArrayList<Bookmark> bookmarks;

    private final SavedContentListener listener;

    public SavedStoryAdapter(FragmentActivity activity, SavedContentListener listener, ArrayList<Bookmark> bookmarks) {
        this.context = activity;
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.bind(bookmarks, position);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context).inflate(R.layout.saved_story_item, parent, false);
        return new StoryViewHolder(v, listener, context);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
