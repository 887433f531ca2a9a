/*
 * Lists the user's saved videos in one of two modes picked by configure: bookmarked videos, played
 * online through the host's openVideo, or downloaded videos, played offline once their status
 * reads success. The list is loaded in onCreateView and reloaded whenever the itemsmodified local
 * broadcast arrives between onStart and onStop. Rows report taps and deletes through
 * SavedContentListener. A delete clears storage and the download, shrinks the shared list,
 * notifies the adapter and sends the items-modified broadcast. configure must run before
 * onCreateView, because the first load and both item handlers read contentType and callback.
 */
package com.drarotor.ui.savedcontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.savedcontent.offlinereading.VideoAdapter;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import analytics.AnalyticsTracker;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SavedVideosFragment extends BaseAdFragment implements SavedContentListener{

    private ArrayList<Bookmark> bookmarks;
    private RecyclerView recyclerView;
    private VideoAdapter offlineAdapter;
    private SavedVideoAdapter adapter;
    private SavedContentCallback callback;
    private ArrayList<SavedContent> savedContents;
    private String contentType;
    private View rootView;

    /**
     * Turns off change animations, so notifyItemRangeChanged after a delete rebinds the following
     * rows in place instead of cross-fading them.
     */
    private void setupRecycler(View view) {
        recyclerView = view.findViewById(R.id.pg_recycler_view);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    // Reloads the list when saved items are modified elsewhere
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Reloads with whatever contentType holds when the broadcast arrives. It is registered
        // only while started, and onStart does not reload, so changes made while stopped appear
        // only on the next broadcast or a new view.
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContent(contentType);
        }
    };

    /**
     * Attaches a new adapter over the given list, using a three-column grid on tablets and a
     * vertical list elsewhere.
     */
    private void showBookmarks(ArrayList<Bookmark> result) {
        adapter = new SavedVideoAdapter(getActivity(), this, result);
        if( AppHelper.isTabletScreen(getActivity())) {
            GridLayoutManager gridLayoutManagerLandScape = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManagerLandScape);
            // The posted runnable uses the application context, so it does not need the fragment
            // to still be attached when it runs. requireNonNull throws if the divider drawable
            // cannot be loaded.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(DraroTorApplication.getInstance(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecoration);
                }
            });
        }
        else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setAdapter(adapter);
        // An empty list still gets its adapter attached; the host shows its empty message with the
        // videos label.
        if (result.size() == 0)
            callback.showEmptyMessage(getString(R.string.videos));
    }

    /**
     * Unlike showBookmarks, this queries storage itself: only the videos type, reversed, and kept
     * in savedContents so the item handlers index into the same list the adapter shows.
     */
    private void showSavedVideos() {
        savedContents = SavedContent.listByType(getActivity(), getString(R.string.videos));
        Collections.reverse(savedContents);
        offlineAdapter = new VideoAdapter(getActivity(), this, savedContents);
        if( AppHelper.isTabletScreen(getActivity())) {
            GridLayoutManager gridLayoutManagerLandScape = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManagerLandScape);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(DraroTorApplication.getInstance(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecoration);
                }
            });
        }
        else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        recyclerView.setAdapter(offlineAdapter);
        if (savedContents.size() == 0)
            callback.showEmptyMessage(getString(R.string.videos));
    }

    /**
     * Bookmark mode loads only the videos type and reverses it. A null or unmatched contentType
     * attaches no adapter at all.
     */
    private void loadContent(String contentType) {
        if(contentType!=null && contentType.equalsIgnoreCase(getContext().getString(R.string.bookmark_content))) {

            bookmarks = Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.videos));
            Collections.reverse(bookmarks);

            showBookmarks(bookmarks);
        }
        else if(contentType!=null && contentType.equalsIgnoreCase(getString(R.string.saved_content))){
            showSavedVideos();
        }
    }

    /**
     * Must precede onCreateView, which performs the first load using these values.
     */
    public void configure(SavedContentCallback callback, String contentType) {
        this.callback = callback;
        this.contentType = contentType;
    }

    @Override
    public void onItemDeleted(int position) {
        // Unlike the stories screen, the empty-message check and the analytics event run even when
        // the position is out of range. bookmarks must already be loaded, since its size is read
        // without a null check.
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            if (position > -1 && position < bookmarks.size()) {
                Bookmark.removeBookmark(getContext(), bookmarks.get(position).getId());
                Toast.makeText(getContext(), R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                bookmarks.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, bookmarks.size());
            }
            if (bookmarks.size() == 0) {
                callback.showEmptyMessage(getString(R.string.videos));
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"bookmark_video_delete");
        }
        else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
            // Three stores are cleared by the same id before the list entry is removed: the
            // download in AppUtils, the SavedContent record, and the VideoDownloader entry. The
            // row goes last, so the id is still readable at each step.
            if (position > -1 && position < savedContents.size()) {
                AppUtils.deleteDownload(getActivity(),savedContents.get(position).getId());
                SavedContent.deleteById(getContext(), savedContents.get(position).getId());
                Toast.makeText(getContext(), R.string.removed_saved, Toast.LENGTH_SHORT).show();
                VideoDownloader.getInstance().removeDownload(getContext(),savedContents.get(position).getId());
                savedContents.remove(position);
                offlineAdapter.notifyItemRemoved(position);
                offlineAdapter.notifyItemRangeChanged(position, savedContents.size());
            }
            if (savedContents.size() == 0) {
                callback.showEmptyMessage(getString(R.string.videos));
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"downloadedContent_video_delete");
        }
        // Sent after every delete event, including ones whose position failed the range check.
        AppHelper.sendItemsModifiedBroadcast(getContext());
    }

    @Override
    public void onItemSelected(int position) {
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            // Bookmarked videos need a connection. The bookmark is rebuilt as a TopNews holding a
            // single Video, with the bookmark url used as both the stream and download url, then
            // opened at index 0. The context must be a HomeActivityRevamp, or the cast throws.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                Bookmark bookmark = bookmarks.get(position);

                Log.d("onItemSelected", bookmark.getId());

                TopNews topNewsObj = new TopNews();
                topNewsObj.setNId(bookmark.getId());
                topNewsObj.setNLargeImage(bookmark.getLargeImage());
                topNewsObj.setNSmallImage(bookmark.getSmallImage());
                topNewsObj.setNTitle(bookmark.getTitle());
                topNewsObj.setNDescription(bookmark.getShortDesc());
                topNewsObj.setNPcategoryId(bookmark.getPcategoryId());
                topNewsObj.setNPcategoryName(bookmark.getPcategoryTitle());
                Video video = new Video();
                List<Video> listVideo = new ArrayList<>();
                video.setNvUrl(bookmark.getUrl());
                video.setNvDownloadUrl(bookmark.getUrl());
                video.setNvId(bookmark.getId());
                video.setNvShortDesc(bookmark.getShortDesc());
                video.setNvLargeImage(bookmark.getLargeImage());
                video.setNvShareUrl(bookmark.getShareLink());
                video.setNvSmallImage(bookmark.getSmallImage());
                video.setNvTitle(bookmark.getTitle());
                video.setNvIsJwplayer(bookmark.getDefaultPlayer());
                video.setNvShareUrl(bookmark.getShareLink());
                video.setNvUpdatedDatetime(bookmark.getUpdatedDatetime());
                video.setNvRatio(bookmark.getVideoRatio());

                listVideo.add(video);
                topNewsObj.setNVideo(listVideo);
                ((HomeActivityRevamp) getContext()).openVideo(topNewsObj, "fromHome", 0);

            } else {
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"bookmark_video_read");
        } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
            // Download status picks the action: failed shows a failure toast, downloading or
            // started shows an in-progress toast, and success plays the file offline. A null or
            // any other status does nothing. Exceptions, such as an invalid position or a host
            // that is not HomeActivityRevamp, are printed and swallowed, and the analytics event
            // below still runs.
            try {
                SavedContent savedContent = savedContents.get(position);
                if (savedContent.getIsDownloaded() != null) {
                    if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.failed))) {
                        Toast.makeText(getActivity(), getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    } else if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.downloading))
                            || savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.started))) {
                        Toast.makeText(getActivity(), getString(R.string.download_in_progress), Toast.LENGTH_SHORT).show();
                    } else if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.success))) {
                        ((HomeActivityRevamp) requireActivity()).playOfflineVideo(savedContent);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"downloadedContent_video_read");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stories, container, false);
        setupRecycler(rootView);
        // Loads as soon as the view is created, so a fragment recreated after onStop picks up
        // stored changes here.
        loadContent(contentType);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered with the application context, which stays valid across the fragment's
        // lifecycle; onStop unregisters the same receiver instance.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(refreshReceiver,new IntentFilter("com.drarotor.itemsmodified"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(refreshReceiver);
    }



}
