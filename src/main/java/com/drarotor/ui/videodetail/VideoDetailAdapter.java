/*
 * Feeds a list of VideoDetailItem entries to a RecyclerView. Each entry's type field is its view
 * type, VideoDetailViewHolderFactory builds the matching holder, and holders derived from
 * VideoDetailBaseViewHolder receive their item through bindData().
 */
package com.drarotor.ui.videodetail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailItem;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailViewHolderFactory;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter {

    private final Context context;
    private ImaAdsLoader adsLoader;
    /**
     * The list is kept as given, not copied, so changes to it need a matching RecyclerView notify
     * call.
     */
    private final List<VideoDetailItem> items;
    private final String sourceName;
    private String tag;

    public VideoDetailAdapter(Context context, List<VideoDetailItem> items, String source) {
        this.items = items;
        this.context = context;
        sourceName = source;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of any other class are created but left unbound here.
        if (holder instanceof VideoDetailBaseViewHolder) {
            ((VideoDetailBaseViewHolder) holder).bindData(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder receives the same context, ads loader, source name and tag held by this
        // adapter.
        return VideoDetailViewHolderFactory.getInstance().createViewHolder(viewType, parent, context, adsLoader, sourceName, tag);
    }

}
