/*
 * Adapts the saved video list to rows inflated from saved_video_item, each an
 * OfflineReadingViewHolder that also receives this adapter. Binding logs the position, anchor id
 * and title before handing one item and its position to the holder.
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
import com.drarotor.common.AppLogger;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<OfflineReadingViewHolder> {
    private final Context context;
    private final SavedContentListener listener;
    private final ArrayList<SavedContent> videos;

    /**
     * Returns the list the adapter reads from, so edits to it change what the adapter shows after
     * a notify call.
     */
    public ArrayList<SavedContent> getVideos() {
        return videos;
    }

    public VideoAdapter(@NonNull FragmentActivity context, SavedContentListener listener, ArrayList<SavedContent> videos) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(OfflineReadingViewHolder holder, int position) {
        AppLogger.logDebugTagged("India ","binder:::"+position+":::"+videos.get(position).getAnchorId()+":::"+videos.get(position).getTitle());
        holder.bind(videos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Payload binds only log the title of a SavedContent payload. The super call in
     * RecyclerView.Adapter forwards to the two-argument onBindViewHolder, so a partial update such
     * as notifyItemChanged(pos, content) still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull OfflineReadingViewHolder holder, int position, @NonNull List<Object> payloads) {
        AppLogger.logDebugTagged("India ","binder payload1:::"+position);
        if (payloads != null && !payloads.isEmpty()) {
            if (payloads.get(0) instanceof SavedContent) {
                AppLogger.logDebugTagged("India ","binder payload2:::"+position+":::"+((SavedContent)payloads.get(0)).getTitle());
            }

        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public OfflineReadingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.saved_video_item, parent, false);
        return new OfflineReadingViewHolder(itemView, listener, context, this);
    }

}
