/*
 * Binds article cards for a three-column media grid, where each card shows a thumbnail, a title
 * and, for video templates, a play icon. Read state comes from the database each time a card is
 * bound, so rebinding refreshes the fading. A tap logs an analytics event and then opens either
 * the video detail page or the photo gallery, depending on the template.
 */
package com.drarotor.homegrid.mediasubsection;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.R;
import com.drarotor.Utils.UIUtils;
import com.drarotor.Utils.Utils;
import com.drarotor.core.ISubSectionArticle;
import com.drarotor.database.DBController;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import java.util.ArrayList;
import java.util.List;

public class AdapterArticleGrid extends RecyclerView.Adapter<AdapterArticleGrid.ViewHolder> {
    private String subScreen;
    private String title;
    private String screen;
    private Context mContext;
    private List<ISubSectionArticle> mList;
    private String template;
    /**
     * Holds every article URL in list order, captured at construction. A position indexes both
     * this list and mList.
     */
    private ArrayList<String> articlesURL;
    /**
     * The normal title colour, which is restored when a recycled card shows an unread article.
     */
    private int textColor;

    public AdapterArticleGrid(Context activity, List<ISubSectionArticle> subSectionArticleList, String template, String screen, String subScreen, String title) {
        mContext = activity;
        mList = subSectionArticleList;
        textColor = DraroTorApplication.getAppContext().getResources().getColor(R.color.list_text);
        this.screen = screen;
        this.subScreen = subScreen;
        this.title = title;
        this.template = template;
        articlesURL = new ArrayList<>();
        // A null list yields no URLs, and getItemCount reports zero.
        if (mList != null)
            for (ISubSectionArticle items : mList) {
                articlesURL.add(items.getUrl());
            }

    }

    @Override
    public AdapterArticleGrid.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.article_grid_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterArticleGrid.ViewHolder holder, final int position) {

        // Glide loads the thumbnail asynchronously into the card's image.
        Glide.with(mContext)
                .load(mList.get(position).getThumImage())
                .fitCenter()
                .into(holder.articleImage);
        holder.articleTitle.setText(mList.get(position).getTitle());
        // Articles already read are shown faded and greyed out
        if (DBController.getInstance().isRade(Utils.getContentId(mList.get(position).getUrl().trim()))) {
            UIUtils.fadeImage(mContext, holder.articleImage);
            holder.articleTitle.setTextColor(Color.GRAY);
        } else {
            // Clearing the filter and resetting the colour stop a recycled holder from keeping the
            // faded look of a previously read article.
            holder.articleImage.setColorFilter(null);
            holder.articleTitle.setTextColor(textColor);
        }
        // This uses a substring match, so any template containing "video" shows the play icon. The
        // click switch below needs an exact "video".
        if (template.contains("video")) {
            holder.play.setVisibility(View.VISIBLE);
        } else {
            holder.play.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView articleImage;
        public TextView articleTitle;
        public TextView articleDate;
        public ImageView play;

        public ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.grid_adapter_image);
            articleTitle = itemView.findViewById(R.id.grid_adapter_text);
            articleDate = itemView.findViewById(R.id.list_article_date);
            play = itemView.findViewById(R.id.grid_video_play);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String event = (String) mContext.getResources().getText(R.string.small_story);
                    String category = (String) mContext.getResources().getText(R.string.story_list);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
                    // The match is exact and case-sensitive; any other template logs only the
                    // generic event and opens nothing.
                    switch (template) {
                        case "video":
                            // The whole URL list and the tapped position are passed together, so
                            // the detail page can find the selected article among all of them.
                            Utils.callDetailPage(getAdapterPosition(), mContext, articlesURL, template, screen, subScreen, title);
                            break;
                        case "photo":
                            // The current adapter position picks both the URL and the title, so
                            // both come from the same article.
                            int position = getAdapterPosition();
                            String photoEvent = (String) mContext.getResources().getText(R.string.photo_opened);
                            String photoCategory = (String) mContext.getResources().getText(R.string.photo_detail);
                            RalnedexGoogleAnalyticTracker.getInstance().trackEvent(photoEvent, photoCategory);
                            Utils.callGallaryPage(mContext,
                                    articlesURL.get(position), mList.get
                                            (position).getTitle(), "", screen, subScreen
                                    , template, title);
                            break;
                    }
                }
            });
        }
    }
}
