/*
 * Shows one saved photo gallery with its download state, and keeps that state current from
 * download broadcasts while the row is attached. bind stores the SavedContent and fills the title,
 * date, photo count, thumbnail and status views. The receiver then updates that stored object and
 * asks the shared PhotoAdapter to rebind the row, or reloads the adapter's whole list when a
 * download starts. Clicks re-queue the gallery's images, delete its media folder, or report a
 * selection to the SavedContentListener.
 */
package com.drarotor.ui.savedcontent.offlinereading;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.savedcontent.SavedContentListener;
import com.drarotor.util.AppUtils;
import com.drarotor.util.CircularProgressBar;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.AppHelper;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Activity activity;
    private final SavedContentListener listener;
    private final ImageView thumbnail;
    private final TextView imageCountView;
    private final TextView titleView;
    private final TextView dateView;
    private final ImageView deleteButton;
    private final TextView retryButton;
    private final View divider; //only for tablet
    /**
     * Shared with the adapter that created this holder; the receiver uses it to replace the list
     * and to trigger rebinds.
     */
    public PhotoAdapter adapter;
    /**
     * Set by bind and read by the receiver and onClick, so bind must run before either of them.
     */
    private SavedContent savedContent;
    private final FrameLayout progressFrame;
    private final CircularProgressBar progressBar;
    private final TextView sizeView;
    private ArrayList<PhotoDetails> photoDetails = new ArrayList<>();


    public PhotoViewHolder(@NonNull View itemView, SavedContentListener listener, Activity activity, PhotoAdapter adapter) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.adapter = adapter;
        this.thumbnail = itemView.findViewById(R.id.large_thumbnail);
        this.imageCountView = itemView.findViewById(R.id.img_count);
        this.titleView = itemView.findViewById(R.id.news_title);
        this.dateView = itemView.findViewById(R.id.news_date);
        this.deleteButton = itemView.findViewById(R.id.story_delete);
        this.deleteButton.setOnClickListener(this);
        this.retryButton = itemView.findViewById(R.id.retry);
        this.retryButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        progressFrame = itemView.findViewById(R.id.progress_frame);
        progressBar = itemView.findViewById(R.id.rate_progress_bar);
        sizeView = itemView.findViewById(R.id.downloaded_size);
        divider = itemView.findViewById(R.id.vertical_divider); //only for tablet
        // Field initializers run before this constructor body, so downloadReceiver is already
        // built when it is handed to ReceiverWhileAttached with the tag "photoUpdate".
        itemView.addOnAttachStateChangeListener(new ReceiverWhileAttached(getActivity(), downloadReceiver, "photoUpdate"));
    }

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logDebugTagged("India", "boradcast received");
                Bundle bundle = intent.getExtras();
                // Only broadcasts whose "videos" extra equals the photos string are handled. Any
                // exception in this handler, such as one from a missing extra, is caught and
                // dropped without logging.
                if (bundle != null && (bundle.getString("videos").equals(getContext().getString(R.string.photos)))) {
                    String photoId = bundle.getString("mediaId");
                    String message = intent.getStringExtra("message");
                    AppLogger.logDebugTagged("India", "photo broadcast received::::" + message);
                    // The stored record of the downloading gallery is looked up by id and type,
                    // and its progress values are copied onto this row's content below.
                    SavedContent downloadingPhotoGroup = SavedContent.findContent(DraroTorApplication.getInstance(), photoId, resolveString(R.string.photos));
                    AppLogger.logDebugTagged("India", "photo fragment pic count:::" + savedContent.getDownloadedPicCount());

                    // A "started" message reloads all saved photo items. The list is replaced only
                    // when the adapter's list is null or has items, so a non-null empty list
                    // stays, but the whole adapter is redrawn either way.
                    if (message.equals(DraroTorApplication.getInstance().getString(R.string.started))) {
                        ArrayList<SavedContent> downloadingContent = SavedContent.listByType(getActivity(), resolveString(R.string.photos));
                        if (adapter.getSavedContents() == null || adapter.getSavedContents().size() > 0) {
                            adapter.setSavedContents(downloadingContent);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Every attached photo row receives the broadcast, and only the row whose
                        // content id matches mediaId, ignoring case, acts on it. The message
                        // becomes the download state, and the content is sent as the payload for
                        // the rebind.
                        if (savedContent.getId().equalsIgnoreCase(photoId)) {
                            savedContent.setProgressSize(downloadingPhotoGroup.getProgressSize());
                            savedContent.setDownloadedPicCount(downloadingPhotoGroup.getDownloadedPicCount());
                            savedContent.setIsDownloaded(message);
                            adapter.notifyItemChanged(getAdapterPosition(), savedContent);
                            Log.d("DownloadReceiver", "progress : " + savedContent.getDownloadedPicCount() + " - total size : " + savedContent.getPhotoCount());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * A null item leaves the row unchanged. The status views are passed to
     * AppUtils.updateDownloadStatus before the text is filled in.
     */
    public void bind(SavedContent savedContent, int pos) {
        if (savedContent != null) {
            this.savedContent = savedContent;
            AppUtils.updateDownloadStatus(savedContent, retryButton, sizeView, progressFrame, progressBar, deleteButton);

            this.dateView.setText(DateUtils3.getTimeAgo(this.savedContent.getUpdatedDatetime()));
            this.titleView.setText(savedContent.getTitle());
            // A null or empty photo count hides the label; a count of "12" shows "12 Photos".
            if (TextUtils.isEmpty(savedContent.getPhotoCount())) {
                imageCountView.setVisibility(View.GONE);
            } else {
                imageCountView.setText(savedContent.getPhotoCount() + " Photos");
                imageCountView.setVisibility(View.VISIBLE);
            }
            // The placeholder is set first so a recycled row does not show the previous gallery's
            // image while the new bitmap loads.
            this.thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            if (savedContent.getLargeImage() != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                // The image is loaded as a bitmap into a SimpleTarget, not straight into the
                // ImageView, so the view's height can be set from the bitmap before it is shown.
                Glide.with(activity)
                        .asBitmap()
                        .load(savedContent.getLargeImage())
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The identity check drops a bitmap that arrives after this holder
                                // was rebound to another item, which would otherwise paint the
                                // wrong image. A height of 0 from AppHelper leaves the current
                                // layout height in place.
                                if (resource != null && activity != null && savedContent == PhotoViewHolder.this.savedContent) {
                                    int finalHeight = AppHelper.getBitmapHeightForScreen(resource, activity);
                                    if (finalHeight != 0) {
                                        thumbnail.getLayoutParams().height = finalHeight;
                                    }
                                    thumbnail.setImageBitmap(resource);
                                }
                            }
                        });
            } else {
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }

            // The tablet divider is hidden for pos 2, 5, 8 and so on, as in the other saved rows.
            if (AppHelper.isTabletScreen(activity)) {
                if ((pos + 1) % 3 == 0) {
                    this.divider.setVisibility(View.GONE);
                } else
                    this.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same Activity as getActivity, typed as Context.
     */
    public Context getContext() {
        return activity;
    }

    public BroadcastReceiver getDownloadReceiver() {
        return downloadReceiver;
    }

    public String resolveString(int stringId) {
        return activity.getString(stringId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Retry first removes the gallery's photo folder, then rebuilds the request from the
        // stored PhotoDetails. Each record becomes a one-entry map from its id to getPImage(), so
        // three records give three maps. Nothing is queued when no records are found.
        if (id == R.id.retry) {
            DownloadManager2.getInstance(activity).removeFolder(DownloadManager2.DownloadTypes.TYPE_PHOTO, this.savedContent.getId());
            photoDetails = PhotoDetails.findBySavedContentId(activity, this.savedContent.getId());
            ArrayList<HashMap<String, String>> imageReqData = new ArrayList<>();
            for (PhotoDetails photoDetails : photoDetails) {
                HashMap<String, String> imageRequest = new HashMap<>();
                imageRequest.put(photoDetails.getPId(), photoDetails.getPImage());
                imageReqData.add(imageRequest);
            }
            if (imageReqData.size() > 0)
                AppUtils.enqueueDownloads(activity, imageReqData, this.savedContent.getId(), true);
        } else if (id == R.id.story_delete) {
            // Delete removes the photos/<id> media folder before telling the listener through
            // onItemDeleted.
            AppUtils.deleteMediaFolder(activity, activity.getString(R.string.photos) + "/" + savedContent.getId());
            listener.onItemDeleted(getAdapterPosition());
        } else {
            // Any other click, i.e. on the row itself, goes to onItemSelected.
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
