/*
 * Holds one bookmarked-story row. It looks up its views once, then fills date, title and image
 * from the shared Bookmark list at the bound position. Taps go to the SavedContentListener as a
 * delete or a select carrying the current adapter position. The same instance listens on both the
 * whole row and the delete icon, and onClick tells them apart by view identity.
 */
package com.drarotor.ui.savedcontent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.bookmark.Bookmark;

import java.util.ArrayList;

public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView storyImage;
    private final TextView description;
    private final TextView date;
    private final ImageView deleteButton;
    private final View divider;

    private final SavedContentListener listener;
    private final Context context;
    private ArrayList<Bookmark> bookmarks;

    public StoryViewHolder(View itemView, SavedContentListener listener, Context context) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        storyImage = itemView.findViewById(R.id.story_image);
        description = itemView.findViewById(R.id.story_desc);
        date = itemView.findViewById(R.id.story_date);
        deleteButton = itemView.findViewById(R.id.story_delete);
        deleteButton.setOnClickListener(this);

        itemView.setOnClickListener(this);
        divider = itemView.findViewById(R.id.vertical_divider);
    }

    /**
     * The image comes from the small image URL, falling back to the large one when the small URL
     * is null or empty. The placeholder shows while Glide loads. The date is shown as relative
     * time from the updated timestamp.
     */
    public void bind(ArrayList<Bookmark> bookmarks, int position) {
        this.bookmarks = bookmarks;
        date.setText(DateUtils3.getTimeAgo(bookmarks.get(position).getUpdatedDatetime()));
        description.setText(bookmarks.get(position).getTitle());
        if (!TextUtils.isEmpty(bookmarks.get(position).getSmallImage()))
            Glide.with(context)
                    .load(bookmarks.get(position).getSmallImage())
                    .placeholder(R.drawable.ic_india_today_ph_small)
                    .into(storyImage);
        else
            Glide.with(context)
                    .load(bookmarks.get(position).getLargeImage())
                    .placeholder(R.drawable.ic_india_today_ph_small)
                    .into(storyImage);
        // On tablets, which show a three-column grid, the divider is hidden on the last column,
        // that is positions 2, 5, 8 and so on, where position + 1 is a multiple of 3. It is shown
        // again on other positions because holders are recycled. On other screens the divider is
        // left as the layout defines it.
        if (AppHelper.isTabletScreen(context)) {
            if ((position + 1) % 3 == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view == deleteButton) {
            // Delete goes to onItemDeleted, and any other tap goes to onItemSelected. The position
            // can be NO_POSITION (-1) while the adapter is changing, so receivers must range-check
            // it.
            listener.onItemDeleted(getAdapterPosition());
        } else {
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
