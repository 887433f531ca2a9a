/*
 * Displays one bookmark row and reports taps on it back to the screen. bind fills the relative
 * date, title, photo count and a rounded thumbnail loaded with Glide. On tablets it also shows or
 * hides the divider based on the row's grid column. Taps on the row and on its delete button are
 * forwarded to SavedContentListener by adapter position.
 */
package com.drarotor.ui.savedcontent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.bookmark.Bookmark;

import java.util.ArrayList;

public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView deleteButton;
    private final ImageView thumbnail;
    private final SavedContentListener listener;
    private final boolean active = true;

    private final TextView imageCount;
    private final TextView titleView;
    private final TextView dateView;
    private final View verticalDivider;
    private final Activity activity;

    public BookmarkViewHolder(View itemView, SavedContentListener listener, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        imageCount = itemView.findViewById(R.id.img_count);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);
        deleteButton = itemView.findViewById(R.id.story_delete);
        deleteButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);
    }

    /**
     * A null list leaves the row as it was. Each field is otherwise overwritten, so a recycled row
     * shows none of its previous bookmark.
     */
    public void bind(ArrayList<Bookmark> bookmarks, int position) {
        if (bookmarks != null) {
            dateView.setText(DateUtils3.getTimeAgo(bookmarks.get(position).getUpdatedDatetime()));
            titleView.setText(bookmarks.get(position).getTitle());
            // A null or empty count hides the label; a count of "12" shows "12 Photos".
            if (TextUtils.isEmpty(bookmarks.get(position).getPhotoCount())) {
                imageCount.setVisibility(View.GONE);
            } else {
                imageCount.setText(String.format("%s Photos", bookmarks.get(position).getPhotoCount()));
                imageCount.setVisibility(View.VISIBLE);
            }
            if (bookmarks.get(position).getLargeImage() != null) {
                // Corners are rounded with a radius of 8 pixels, and the placeholder shows while
                // loading. A null image sets the placeholder directly, so the row cannot keep an
                // old thumbnail.
                RequestOptions requestOptions = new RequestOptions().transforms(new RoundedCorners(8));
                Glide.with(activity).asBitmap().load(bookmarks.get(position).getLargeImage()).apply(requestOptions).placeholder(R.drawable.ic_india_today_ph_medium).into(thumbnail);
            } else {
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }

            // On phones the divider's visibility is never changed here.
            if (AppHelper.isTabletScreen(activity)) {
                // Hides the divider on every third row, for example at positions 2, 5 and 8, which
                // end each line of the fragment's three-column tablet grid.
                if ((position + 1) % 3 == 0) {
                    verticalDivider.setVisibility(View.GONE);
                } else {
                    verticalDivider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The delete button goes to onItemDeleted and any other tap goes to onItemSelected. The
        // position can be -1 during a pending layout.
        if (v == deleteButton) {
            listener.onItemDeleted(getAdapterPosition());
        } else {
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
