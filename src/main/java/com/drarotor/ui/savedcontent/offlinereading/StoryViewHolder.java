/*
 * Shows one saved story row and reflects its download state with a progress frame or a retry
 * button. bind stores the list, fills the content for the position, then asks DownloadManager2 for
 * the story's download group. The counts of completed and failed downloads decide which indicator
 * shows. While the row is attached, story broadcasts for the row's id repeat that check, and a
 * retry click asks SavedArticleDetail to refresh the story.
 */
package com.drarotor.ui.savedcontent.offlinereading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.AppHelper;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.DownloadStatus;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.List;

public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SavedContentListener listener;
    private final Context context;
    private final ImageView thumbnail;
    private final TextView titleView;
    private final TextView dateView;
    private final ImageView deleteButton;
    private final FrameLayout progressFrame;
    private final CustomFontTextView retryButton;
    private final View divider;//only for tablet
    /**
     * Set by bind; the receiver and onClick index it with getAdapterPosition, so bind must have
     * run first.
     */
    private ArrayList<SavedContent> stories;
    private List<? extends Download> downloads;


    public StoryViewHolder(View view, SavedContentListener listener, Context context) {
        super(view);
        this.context = context;
        this.listener = listener;
        this.thumbnail = view.findViewById(R.id.story_image);
        this.titleView = view.findViewById(R.id.story_desc);
        this.dateView = view.findViewById(R.id.story_date);
        this.deleteButton = view.findViewById(R.id.story_delete);
        this.progressFrame = view.findViewById(R.id.progress_frame);
        this.retryButton = view.findViewById(R.id.retry);
        deleteButton.setOnClickListener(this);
        view.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        divider = view.findViewById(R.id.vertical_divider); //only for tablet
        // Field initializers run before the constructor body, so downloadReceiver is already built
        // when it is handed over here with the tag "storyUpdate".
        view.addOnAttachStateChangeListener(new ReceiverWhileAttached(context, downloadReceiver, "storyUpdate"));
    }

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("onCompleted", "receiving");
                Bundle bundle = intent.getExtras();
                if (bundle != null && (bundle.getString("videos").equals(StoryViewHolder.this.context.getString(R.string.stories)))) {
                    String storyId = bundle.getString("mediaId");
                    // Every attached story row receives the broadcast, and only the one whose item
                    // id matches mediaId, ignoring case, refreshes. If the row has no adapter
                    // position, the lookup throws and the catch below prints the trace.
                    if (stories.get(getAdapterPosition()).getId().equalsIgnoreCase(storyId)) {
                        updateProgress(stories.get(getAdapterPosition()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void bind(ArrayList<SavedContent> stories, int pos) {
        this.stories = stories;
        this.dateView.setText(DateUtils3.getTimeAgo(stories.get(pos).getUpdatedDatetime()));
        this.titleView.setText(stories.get(pos).getTitle());
        // The square image is used when it is non-null and non-empty; otherwise the large image is
        // loaded. All three branches use the same placeholder.
        if (stories.get(pos).getOneToOneImage() != null) {
            if (!stories.get(pos).getOneToOneImage().isEmpty()) {
                Glide.with(context)
                        .load(stories.get(pos).getOneToOneImage())
                        .placeholder(R.drawable.ic_india_today_ph_small)
                        .into(this.thumbnail);
            } else {
                Glide.with(context)
                        .load(stories.get(pos).getLargeImage())
                        .placeholder(R.drawable.ic_india_today_ph_small)
                        .into(this.thumbnail);
            }
        } else {
            Glide.with(context)
                    .load(stories.get(pos).getLargeImage())
                    .placeholder(R.drawable.ic_india_today_ph_small)
                    .into(this.thumbnail);
        }

        if (AppHelper.isTabletScreen(context)) {
            if ((pos + 1) % 3 == 0) {
                this.divider.setVisibility(View.GONE);
            } else
                this.divider.setVisibility(View.VISIBLE);
        }
        // Runs on every bind, so each bind starts a fresh status query for the story now shown.
        updateProgress(stories.get(pos));
    }

    public BroadcastReceiver getDownloadReceiver() {
        return downloadReceiver;
    }

    private void updateProgress(SavedContent savedContent) {
        // The result comes back through a callback, so the indicators change only when the query
        // answers.
        DownloadManager2.getInstance(context).fetchContentGroup(DownloadManager2.DownloadTypes.TYPE_STORY, new DownloadManager2.DownloadListCallback() {
            @Override
            public void onResult(List<? extends Download> result) {
                downloads = result;
                int progress = 0;
                int failure = 0;
                if (!downloads.isEmpty()) {
                    for (Download download : downloads) {
                        if (download.getStatus() == DownloadStatus.COMPLETED) {
                            progress++;
                        } else if (download.getStatus() == DownloadStatus.FAILED) {
                            failure++;
                        }
                    }
                }
                Log.d("updateProgress", "progress " + progress);
                Log.d("updateProgress", "failure " + failure);
                // With 5 downloads, 3 completed and 1 failed, retry shows. With 3 completed and
                // none failed, the progress frame shows. With 5 of 5, or an empty result where 0
                // equals 0, both are hidden. Each of the first two branches only makes one view
                // visible and leaves the other as it was.
                if (progress != downloads.size()) {
                    if (failure != 0) {
                        retryButton.setVisibility(View.VISIBLE);
                    } else {
                        progressFrame.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressFrame.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                }
            }

        }, savedContent);
    }

    @Override
    public void onClick(View view) {
        if (view == deleteButton) {
            listener.onItemDeleted(getAdapterPosition());
        } else if (view == retryButton) {
            // The indicators switch at once after the refresh request, without waiting for a
            // broadcast; the next story broadcast for this id recomputes them.
            SavedArticleDetail.refresh(context, stories.get(getAdapterPosition()).getId());
            progressFrame.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else listener.onItemSelected(getAdapterPosition());
    }
}
