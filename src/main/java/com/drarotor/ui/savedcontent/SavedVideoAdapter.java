/*
 * Adapts bookmarked videos to rows inflated from saved_video_item. Each BookmarkViewHolder2 gets
 * the listener and context at creation, and the whole list plus its position at bind time. The
 * list belongs to the owning fragment, which removes entries itself and then notifies this
 * adapter.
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

public class SavedVideoAdapter extends RecyclerView.Adapter<BookmarkViewHolder2> {
    private final Context context;
    /**
     * Held by reference, never copied, so item count and bound rows follow the fragment's list.
     */
    private final ArrayList<Bookmark> bookmarks;

    private final SavedContentListener listener;

    public SavedVideoAdapter(FragmentActivity activity, SavedContentListener listener, ArrayList<Bookmark> bookmarks) {
        this.context = activity;
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder2 holder, int position) {
        holder.bind(bookmarks, position);
    }

    @Override
    public BookmarkViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context).inflate(R.layout.saved_video_item, parent, false);
        return new BookmarkViewHolder2(v,listener,context);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
