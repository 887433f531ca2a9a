/*
 * Fills one saved-bookmark row from a list and a position: a relative date, the title, a duration
 * label, a thumbnail and, on tablets, a divider. The constructor looks up the views once and
 * registers the holder as click listener for both the row and its delete button. After that, bind
 * only sets content, and onClick only forwards the adapter position to the SavedContentListener.
 */
package com.drarotor.ui.savedcontent;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.bookmark.Bookmark;

import java.util.ArrayList;

public class BookmarkViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SavedContentListener listener;
    private final Context context;
    private final ImageView thumbnail;
    private final TextView descriptionView;
    private final TextView dateView;
    private final ImageView deleteButton;
    private final CustomFontTextView durationView;
    private final View divider;//only for tablet

    /**
     * One holder instance serves as listener for both the delete button and the whole row, and
     * onClick tells them apart by comparing the clicked view with deleteButton.
     */
    public BookmarkViewHolder2(@NonNull View itemView, SavedContentListener listener, Context context) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.thumbnail = itemView.findViewById(R.id.story_image);
        this.descriptionView = itemView.findViewById(R.id.story_desc);
        this.dateView = itemView.findViewById(R.id.news_date);
        this.deleteButton = itemView.findViewById(R.id.story_delete);
        this.durationView = itemView.findViewById(R.id.vid_duration);
        deleteButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        divider = itemView.findViewById(R.id.vertical_divider); //only for tablet

    }

    /**
     * Takes the whole list and reads the item at pos again for each field, so pos must be a valid
     * index in bookmarkList.
     */
    public void bind(ArrayList<Bookmark> bookmarkList, int pos) {
        this.dateView.setText(DateUtils3.getTimeAgo(bookmarkList.get(pos).getUpdatedDatetime()));
        this.descriptionView.setText(bookmarkList.get(pos).getTitle());
        // Duration text is set only when pAnchorId contains a colon, e.g. "3:45". Otherwise
        // the view is cleared, so a recycled row does not keep its earlier text.
        if(bookmarkList.get(pos).getPAnchorId()!=null && !bookmarkList.get(pos).getPAnchorId().isEmpty() && bookmarkList.get(pos).getPAnchorId().contains(":")){    //verifying if pAnchorId is not null
            // and contains duration
            durationView.setText(bookmarkList.get(pos).getPAnchorId());
        } else {
            durationView.setText("");
        }
        // Glide centre-crops the small image and then rounds it with an 8-pixel corner radius.
        // Without a URL the placeholder is set directly, so a recycled row does not keep another
        // item's picture.
        if(bookmarkList.get(pos).getSmallImage()!=null && !bookmarkList.get(pos).getSmallImage().isEmpty()) {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(8))


                   ;

            Glide.with(context).load(bookmarkList.get(pos).getSmallImage()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small)).into(this.thumbnail);
        }else{
            this.thumbnail.setImageResource(R.drawable.ic_india_today_ph_small);

        }

        // On tablets the divider is hidden after every third item: pos 2, 5 and 8 give (pos + 1) %
        // 3 == 0, while pos 0, 1, 3 and 4 show it. On phones its visibility is left as the layout
        // set it.
        if (AppHelper.isTabletScreen(context)) {
            if ((pos + 1) % 3 == 0) {
                this.divider.setVisibility(View.GONE);
            } else
                this.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // The delete button reports through onItemDeleted and any other click on the row through
        // onItemSelected. The listener decides what each one does.
        if (view == deleteButton) {
            listener.onItemDeleted(getAdapterPosition());
        } else  listener.onItemSelected(getAdapterPosition());
    }
}
