/*
 * Binds a list of photo bookmarks to RecyclerView rows, one saved_photo_item per entry. It keeps
 * the caller's list object, so removals the caller makes change what getItemCount and binding
 * report. The caller must then send the notify calls itself.
 */
package com.drarotor.ui.savedcontent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.bookmark.Bookmark;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

    private final Activity activity;
    private final ArrayList<Bookmark> bookmarks;
    private final SavedContentListener listener;

    public BookmarkAdapter(FragmentActivity activity, SavedContentListener listener, ArrayList<Bookmark> bookmarks) {
        this.activity = activity;
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        // The holder receives the whole list and reads the entry at position itself.
        holder.bind(bookmarks, position);
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row's layout parameters come from the
        // RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.saved_photo_item, parent, false);
        return new BookmarkViewHolder(view, listener, activity);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
