/*
 * Binds one saved video row in an offline-reading list and keeps its download state current. bind
 * fills the title, relative date, duration, thumbnail and status views from a SavedContent, and
 * wires delete, open and retry clicks to the listener or to VideoDownloader. A BroadcastReceiver
 * owned by each holder reads progress extras, writes them back into the same SavedContent that
 * bind stored, and asks the VideoAdapter to redraw this row. Retry removes the old download and
 * re-enqueues it after a short delay. A failed enqueue marks the item failed and redraws it.
 */
package com.drarotor.ui.savedcontent.offlinereading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.CircularProgressBar;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.List;

public class OfflineReadingViewHolder extends RecyclerView.ViewHolder {

    /**
     * These hold the last progress and file length read from a broadcast; the long extras are
     * widened to float, so 1048576 is written back as the text "1048576.0".
     */
    private float totalSize;
    private float progress;

    private final Context context;
    private final SavedContentListener listener;
    private final ImageView thumbnail;
    private final TextView retryButton;
    private final TextView descriptionText;
    private final TextView dateText;
    private final ImageView deleteButton;
    private final FrameLayout progressFrame;
    private final CircularProgressBar progressBar;
    private final TextView downloadedSizeText;
    private final View verticalDivider;
    private final CustomFontTextView durationText;
    /**
     * This is set by bind, and the receiver, delete handler and retry error path read and change
     * this same object, so they act on whatever item was bound last.
     */
    private SavedContent savedContent;
    private final VideoAdapter adapter;
    /**
     * This is the media id from the most recent broadcast, kept in a field so the catch block can
     * still match it against this row.
     */
    private String mediaId;

    public OfflineReadingViewHolder(View rootView, SavedContentListener listener, Context context, VideoAdapter adapter) {
        super(rootView);

        this.context = context;
        this.adapter = adapter;

        if (totalSize != 0) {
            this.totalSize = totalSize;
            this.progress = progress;
        }
        this.listener = listener;
        thumbnail = rootView.findViewById(R.id.story_image);
        retryButton = rootView.findViewById(R.id.retry);
        descriptionText = rootView.findViewById(R.id.story_desc);
        dateText = rootView.findViewById(R.id.news_date);
        deleteButton = rootView.findViewById(R.id.story_delete);
        progressFrame = rootView.findViewById(R.id.progress_frame);
        progressBar = rootView.findViewById(R.id.rate_progress_bar);
        downloadedSizeText = rootView.findViewById(R.id.downloaded_size);
        verticalDivider = rootView.findViewById(R.id.vertical_divider);
        durationText = rootView.findViewById(R.id.vid_duration);
        // The receiver is attached once per holder, not once per bind, so a recycled holder keeps
        // the same receiver and just compares against whichever item it currently holds.
        rootView.addOnAttachStateChangeListener(new ReceiverWhileAttached(getAppContext(), downloadReceiver, "videoUpdate"));
    }

    public void bind(SavedContent content, int position) {
        this.savedContent = content;

        AppUtils.updateDownloadStatus(content, retryButton, downloadedSizeText, progressFrame, progressBar, deleteButton);

        dateText.setText(DateUtils3.getTimeAgo(content.getUpdatedDatetime()));
        descriptionText.setText(content.getTitle());
        // Only an anchor value containing ":" is treated as a duration, e.g. "03:45". Otherwise
        // the view is cleared.
        if (content.getAnchorId() != null && !content.getAnchorId().isEmpty() && content.getAnchorId().contains(":")) {
            durationText.setText(content.getAnchorId());
        } else {
            durationText.setText("");
        }

        // Glide crops the image to fill and rounds its corners with an 8 px radius. The
        // placeholder shows while loading, and the same drawable is set directly when there is no
        // image URL.
        if (!TextUtils.isEmpty(content.getSmallImage())) {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(context)
                    .load(content.getSmallImage())
                    .apply(requestOptions.dontAnimate().placeholder(R.drawable.ic_india_today_ph_small))
                    .into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
        }

        // On tablets the divider is hidden after every third item: positions 2, 5 and 8 give
        // (position + 1) % 3 == 0. On phones bind does not touch the divider at all.
        if (AppHelper.isTabletScreen(context)) {
            if ((position + 1) % 3 == 0) {
                verticalDivider.setVisibility(View.GONE);
            } else {
                verticalDivider.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on every bind. The retry lambda captures this content, while
        // delete and open read the adapter position only when clicked.
        deleteButton.setOnClickListener(v -> {
            onDeleteClick(v);
        });

        itemView.setOnClickListener(v -> onItemClick(v));

        retryButton.setOnClickListener(v -> {
            onRetryClick(content, v);
        });
    }


    private void deleteDownloadedFile() {
        // The stored file path is relative to the app's external files directory; for example,
        // "v/a.mp4" resolves to that directory plus "/v/a.mp4". A file that does not exist is
        // skipped silently.
        File file = new File(context.getExternalFilesDir(null).getPath() + "/" + savedContent.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The local file is removed first, then the row's current adapter position is passed to
     * listener.onItemDeleted.
     */
    private void onDeleteClick(View v) {
        deleteDownloadedFile();
        listener.onItemDeleted(getAdapterPosition());
    }

    private void onItemClick(View v) {
        // The position is read at click time, so it follows moves made after bind; it can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        listener.onItemSelected(getAdapterPosition());
    }

    private void onRetryClick(SavedContent content, View v) {
        // The retry button is hidden at once, before any download callback, and stays hidden until
        // the status views are redrawn.
        downloadedSizeText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        downloadedSizeText.setText(context.getString(R.string.downloading_));
        // The existing download for this id is removed first. The new enqueue is posted 500 ms
        // later on a Handler for the current thread, so it runs after this click handler has
        // returned.
        VideoDownloader.getInstance().removeDownload(context, content.getId());
        new Handler().postDelayed(new RetryDownloadTask(this, content), 500);
    }

    /**
     * This is a non-static inner class, so it and its callback reach the outer holder's adapter;
     * the holder and content are captured at click time.
     */
    class RetryDownloadTask implements Runnable {
        final OfflineReadingViewHolder holder;
        final SavedContent content;

        RetryDownloadTask(OfflineReadingViewHolder holder, SavedContent content) {
            this.holder = holder;
            this.content = content;
        }

        @Override
        public void run() {
            // The same URL and id are enqueued again with a callback whose only action is on
            // error.
            VideoDownloader.getInstance().enqueueVideo(holder.getContext(),
                    content.getDownloadUrl(),
                    content.getId(), new DownloadCallback(this));
        }

        class DownloadCallback implements DownloadManager2.DownloadsCallback {
            final RetryDownloadTask task;

            DownloadCallback(RetryDownloadTask task) {
                this.task = task;
            }

            @Override
            public void onDownloadsLoaded(List<? extends Download> downloads) {

            }

            @Override
            public void onError(FetchError error) {
                // On failure the captured content gets the "failed" status string, and its row is
                // redrawn with content as the payload, at the holder's position at that moment.
                task.content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.failed));
                adapter.notifyItemChanged(task.holder.getAdapterPosition(), task.content);
            }
        }

    }

    /**
     * Each holder has its own receiver, so every registered holder sees each broadcast; only the
     * one whose bound item id matches mediaId updates its item.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Only broadcasts whose "videos" extra equals the videos string, ignoring case, are
            // handled.
            if (extras != null && extras.getString("videos").equalsIgnoreCase(resolveString(R.string.videos))) {
                mediaId = extras.getString("mediaId");
                try {
                    progress = extras.getLong("extraProgress");
                    totalSize = extras.getLong("fileLength");
                    String isDownloaded = intent.getStringExtra("message");
                    // A "started" message redraws the whole list, not one row, and every
                    // registered holder calls notifyDataSetChanged for it.
                    if (isDownloaded.equals(DraroTorApplication.getInstance().getString(R.string.started))) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other message applies only to the row whose id matches, ignoring
                        // case; the message text becomes the download status, and progress and
                        // size are stored as float text, e.g. 524288 becomes "524288.0".
                        if (mediaId.equalsIgnoreCase(savedContent.getId())) {
                            savedContent.setProgressSize(String.valueOf(progress));
                            savedContent.setIsDownloaded(isDownloaded);
                            savedContent.setFileSize(String.valueOf(totalSize));
                            adapter.notifyItemChanged(getAdapterPosition(), savedContent);
                            Log.d("DownloadReceiver", "progress : " + savedContent.getProgressSize() + " - total size : " + savedContent.getFileSize());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the extras or updating the item marks this row's
                    // item failed, but only when its id matches the broadcast's mediaId.
                    if (mediaId.equalsIgnoreCase(savedContent.getId())) {
                        savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.failed));
                        adapter.notifyItemChanged(getAdapterPosition(), savedContent);
                        Log.d("DownloadReceiver", "progress : " + savedContent.getProgressSize() + " - total size : " + savedContent.getFileSize());
                    }
                }
            }
        }
    };

    public Context getAppContext() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public BroadcastReceiver getDownloadReceiver() {
        return downloadReceiver;
    }

    public String resolveString(int resId) {
        return context.getString(resId);
    }
}
