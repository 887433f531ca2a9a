/*
 * Adapts a list of saved photo galleries to rows inflated from saved_photo_item, each bound by a
 * PhotoViewHolder. The adapter hands itself to every holder it creates. A holder's download
 * receiver can then swap in a freshly loaded list through setSavedContents and notify the adapter.
 */
package com.drarotor.ui.savedcontent.offlinereading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    private final Activity activity;
    private final SavedContentListener listener;
    private ArrayList<Bookmark> bookmarks;
    private ArrayList<SavedContent> savedContents;

    /**
     * Returns the field itself, so changes made through it show in the adapter after a notify
     * call.
     */
    public ArrayList<SavedContent> getSavedContents() {
        return savedContents;
    }

    public PhotoAdapter(@NonNull FragmentActivity activity, SavedContentListener listener, ArrayList<SavedContent> savedContents) {
        this.activity = activity;
        this.savedContents = savedContents;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(savedContents.get(position), position);
    }

    @Override
    public int getItemCount() {
        return savedContents.size();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.saved_photo_item, parent, false);
        return new PhotoViewHolder(itemView, listener, activity, this);
    }

    /**
     * Only replaces the list reference and does not notify, so the caller must call
     * notifyDataSetChanged afterwards, as the photo receiver does.
     */
    public void setSavedContents(ArrayList<SavedContent> savedContents) {
        this.savedContents = savedContents;
    }
}
