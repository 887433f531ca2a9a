/*
 * Shows related items as rows with a rendered title and a thumbnail, and opens the matching detail
 * screen when a row is tapped. Each row's click listener passes the tapped position to
 * goToDetailPage, which uses detailType, fixed at construction, to pick the analytics category and
 * the destination. For "story" and "video" it sends the whole list of URLs plus the tapped index,
 * so the detail screen can page through every related item. For "photo" it opens only the tapped
 * gallery.
 */
package com.drarotor.articledetail.story;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.Utils.GlobalUrl;
import com.drarotor.Utils.Utils;
import com.drarotor.core.IRelatedItem;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import java.util.ArrayList;
import java.util.List;

public class RelatedStoryAdapter extends RecyclerView.Adapter<RelatedStoryAdapter.ViewHolder> {
    /**
     * Holds one row's views. The click listener is set once per holder, and getAdapterPosition is
     * read at click time, so a recycled holder reports the row it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_related_header;
        ImageView img_related,saved;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_related_header = itemView.findViewById(R.id.txt_related_header);

            img_related = itemView.findViewById(R.id.img_related);

            saved = itemView.findViewById(R.id.saved);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetailPage(getAdapterPosition());
                }
            });

        }
    }
    /**
     * The constructor stores the caller's list reference, so the rows and the URL lists built on
     * click both come from this shared list.
     */
    private List<IRelatedItem> relatedStories;
    private Context mContext;
    private String detailType;

    public RelatedStoryAdapter(Context mContext, List<IRelatedItem> relatedStories, String detailType) {
        this.relatedStories = relatedStories;
        this.mContext = mContext;
        this.detailType = detailType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_article_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String filename = relatedStories.get(position).getUrl().replaceAll("\\D", "");

        // Html.fromHtml turns markup and entities in the title into styled text, so tags do not
        // show up literally.
        holder.txt_related_header.setText(Html.fromHtml(relatedStories.get(position).getTitle()));;
        
        // Glide loads the thumbnail asynchronously into the row's ImageView, using mContext for
        // the request.
        Glide.with(mContext).load(relatedStories.get(position).getThumbimage()).into(holder.img_related);

    }

    @Override
    public int getItemCount() {
        return relatedStories.size();
    }

    void goToDetailPage(int position) {
        ArrayList<String> listRelatedStories;

        // A switch on a null String throws NullPointerException, so detailType must be non-null.
        // Any value other than the three cases makes a tap do nothing.
        switch (detailType) {
            case "story":
                String eventClick = (String) mContext.getResources().getText(R.string.related_story_clicked);
                String eventCategory = (String) mContext.getResources().getText(R.string.story_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(eventClick, eventCategory);

                // The list is rebuilt on every click in adapter order, so index position in it is
                // the tapped item.
                listRelatedStories = new ArrayList<>();
                //Related story
                for (IRelatedItem relatedItem : relatedStories) {
                    listRelatedStories.add(relatedItem.getUrl());
                }
                // Story URLs are passed as stored, without a prefix.
                Utils.callDetailPage(position, mContext, listRelatedStories, detailType, "", "","Related Stories");
                break;
            case "video":
                String videoEventClick = (String) mContext.getResources().getText(R.string.related_story_clicked);
                String videoEventCategory = (String) mContext.getResources().getText(R.string.video_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(videoEventClick, videoEventCategory);

                listRelatedStories = new ArrayList<>();
                for (IRelatedItem relatedItem : relatedStories) {
                    // Video entries get GlobalUrl.STORY_URL prepended, unlike the story branch.
                    listRelatedStories.add(GlobalUrl.STORY_URL+relatedItem.getUrl());
                }
                Utils.callDetailPage(position, mContext, listRelatedStories, detailType, "", "","Related Videos");
                break;
            case "photo":

                String photoEventClick = (String) mContext.getResources().getText(R.string.related_story_clicked);
                String photoEventCategory = (String) mContext.getResources().getText(R.string.photo_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(photoEventClick, photoEventCategory);

                // Only the tapped item is used here; its own URL and title open the gallery.
                IRelatedItem selectedItem = relatedStories.get(position);
                Utils.callGallaryPage(mContext, selectedItem.getUrl(), selectedItem.getTitle(), "", "", "",detailType,"Related Gallaries");

                break;

        }


    }
}
