/*
 * Binds saved favourites to article rows showing title and image, and opens a tapped item
 * according to the kind named in subSection. Stories and videos open the detail pager over the
 * URLs of all favourites in the list, starting at the tapped position; a photo opens its gallery
 * page alone. The URL list is built once in the constructor from the same list, so its positions
 * match the adapter's.
 */
package com.drarotor.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.core.impl.FavoriteEntity;

import java.util.ArrayList;

/**
 * The favourite stories, photos or videos (subSection) of the favourites tab; a tap opens the item
 * online, in the pager with the other favourites of its kind.
 */
public class AdapterFavourite extends RecyclerView.Adapter<AdapterFavourite.ViewHolder> {

    private final Context mContext;
    private final ArrayList<FavoriteEntity> favorites;
    private final String subSection;
    private final String section;
    private final String toolbarTitle;
    private final ArrayList<String> articlesURL = new ArrayList<>();

    /**
     * The raw list must hold only FavoriteEntity items; the loop below casts each one and throws
     * ClassCastException on anything else.
     */
    public AdapterFavourite(Context mContext, ArrayList favorites, String subSection, String section, String title,
                            FavoriteOfflineView view) {
        this.mContext = mContext;
        this.favorites = favorites;
        this.subSection = subSection;
        this.section = section;
        this.toolbarTitle = title;
        // Copied once; the favourites list must not change afterwards, or adapter positions stop
        // matching articlesURL.
        for (FavoriteEntity favorite : this.favorites) {
            articlesURL.add(favorite.getFavoriteUrl());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavoriteEntity favorite = favorites.get(position);
        holder.articleTitle.setText(favorite.getFavoriteTitle());
        Glide.with(mContext).load(favorite.getFavoriteImage()).into(holder.articleImage);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView articleImage;
        final TextView articleTitle;

        ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.list_article_thumbimage);
            articleTitle = itemView.findViewById(R.id.list_article_title);
            // The row layout's showmore view is hidden for every favourite.
            itemView.findViewById(R.id.showmore).setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                // Read at tap time, not captured at bind, because the holder is reused: one bound
                // at position 0 and later rebound at position 7 opens item 7.
                int position = getAdapterPosition();
                FavoriteEntity favorite = favorites.get(position);
                // Matching is case-sensitive, and any other subSection value makes the tap do
                // nothing.
                switch (subSection) {
                    case "stories":
                        Utils.callDetailPage(position, mContext, articlesURL, "story", section, "", toolbarTitle);
                        break;
                    case "photos":
                        Utils.callGallaryPage(mContext, favorite.getFavoriteUrl(), favorite.getFavoriteTitle(),
                                String.valueOf(favorite.getFavoriteId()), section, "", "photo", toolbarTitle);
                        break;
                    case "videos":
                        Utils.callDetailPage(position, mContext, articlesURL, "video", section, "", toolbarTitle);
                        break;
                }
            });
        }
    }
}
