/*
 * Sets the heading of the see-more row from the item's category and from whether the item carries
 * a program or a video. Featured or latest categories get a fixed featured label, and other
 * categories are joined with a label string. A null category falls back to a generic label.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotor.R;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;
import com.drarotor.util.AppHelper;

public class SeeMoreViewHolder extends VideoDetailBaseViewHolder {

    private final TextView textMore;
    private final Context context;

    public SeeMoreViewHolder(final View itemView, final Context context) {
        super(itemView);
        this.context = context;
        textMore = itemView.findViewById(R.id.text_more_episodes);
    }

    @Override
    public void bindData(final VideoDetailItem item) {
        // When the category is set but neither program nor video is, the text keeps whatever an
        // earlier bind put there.
        if (item.category != null) {
            if (item.program != null) {
                // The check ignores case, so "Latest" and "FEATURED" both match.
                if (item.category.equalsIgnoreCase("featured") || item.category.equalsIgnoreCase("latest")) {
                    this.textMore.setText(context.getString(R.string.more_featured_programmes));
                } else {
                    // The Hindi edition puts the category first and adds a space before the label.
                    // Otherwise the label comes first and the category is appended with no
                    // separator added, e.g. the label string followed directly by "Sports".
                    if (AppHelper.isHindiEdition()) {
                        this.textMore.setText(item.category);
                        this.textMore.append(" " + context.getString(R.string.more_episodes));
                    } else {
                        this.textMore.setText(context.getString(R.string.more_episodes));
                        this.textMore.append(item.category);
                    }
                }
            } else if (item.video != null) {
                if (item.category.equalsIgnoreCase("featured") || item.category.equalsIgnoreCase("latest")) {
                    this.textMore.setText(context.getString(R.string.more_featured_videos));
                } else {
                    if (AppHelper.isHindiEdition()) {
                        this.textMore.setText(item.category);
                        this.textMore.append(" " + context.getString(R.string.more_videos_from));
                    } else {
                        this.textMore.setText(context.getString(R.string.more_videos_from));
                        this.textMore.append(item.category);
                    }
                }
            }
        } else {
            this.textMore.setText(context.getString(R.string.more_videos));
        }
    }
}
