/*
 * Lists the user's photo bookmarks or downloaded photo galleries, chosen by the contentType string
 * given to init. init must be called before the fragment resumes, because onResume reloads the
 * list using contentType and callback. Lists come from Bookmark or SavedContent storage, are
 * reversed, and go to BookmarkAdapter or PhotoAdapter, laid out as a three-column grid on tablets.
 * The fragment is the listener for both adapters, so taps and deletes return to onItemSelected and
 * onItemDeleted. Those methods index the same list fields the adapters display, and each empty
 * list is reported to the callback.
 */
package com.drarotor.ui.savedcontent;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import analytics.AnalyticsTracker;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.ui.photoview.PhotoViewFragment;
import com.drarotor.ui.savedcontent.offlinereading.PhotoAdapter;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SavedContentFragment extends BaseAdFragment implements SavedContentListener {

    private View rootView;
    private String contentType;
    private RecyclerView recyclerView;

    private BookmarkAdapter bookmarkAdapter;
    private PhotoAdapter offlineAdapter;

    private SavedContentCallback callback;
    /**
     * The same list object PhotoAdapter shows. Change it only together with the matching
     * offlineAdapter notify calls.
     */
    private ArrayList<SavedContent> savedContents;
    /**
     * The same list object BookmarkAdapter shows. Change it only together with the matching
     * bookmarkAdapter notify calls.
     */
    private ArrayList<Bookmark> bookmarks;

    /**
     * Called on every resume, so each call builds a new adapter over the freshly loaded list.
     */
    private void setupBookmarks(ArrayList<Bookmark> bookmarks) {

        bookmarkAdapter = new BookmarkAdapter(getActivity(), this, bookmarks);

        if (AppHelper.isTabletScreen(getActivity())) {
            // Three columns on tablets, which matches the every-third-row divider rule in
            // BookmarkViewHolder.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The decoration is added in a posted runnable. The count check keeps repeated resumes
            // from stacking a second divider on top of the first.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecorator = new DividerItemDecoration(DraroTorApplication.getInstance(), DividerItemDecoration.VERTICAL);
                    itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(itemDecorator);
                    }
                }
            });

        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setAdapter(bookmarkAdapter);

        // An empty list is still attached, so the callback shows its empty message above an empty
        // RecyclerView.
        if (bookmarks.size() == 0) {
            callback.showEmptyMessage(getString(R.string.photos));
        }
    }


    /**
     * Follows the same steps as setupBookmarks, but for downloaded galleries through PhotoAdapter.
     */
    private void setupSavedContents(ArrayList<SavedContent> savedContents) {
        offlineAdapter = new PhotoAdapter(getActivity(), this, savedContents);

        if (AppHelper.isTabletScreen(getActivity())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecorator = new DividerItemDecoration(DraroTorApplication.getInstance(), DividerItemDecoration.VERTICAL);
                    itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(itemDecorator);
                    }
                }
            });

        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setAdapter(offlineAdapter);

        if (savedContents.size() == 0) {
            callback.showEmptyMessage(getString(R.string.photos));
        }
    }

    /**
     * contentType is compared case-insensitively with the bookmark_content and saved_content
     * strings. Any other value, or null, loads nothing. A null list from storage leaves the
     * previous adapter in place. Both lists are reversed from the order storage returns them.
     */
    private void loadContent(String contentType) {

        if (contentType != null) {
            if (contentType.equalsIgnoreCase(getContext().getString(R.string.bookmark_content))) {

                bookmarks = Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.photos));
                if (bookmarks != null) {
                    Collections.reverse(bookmarks);
                    setupBookmarks(bookmarks);
                }

            } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {

                savedContents = SavedContent.listByType(getActivity(), getString(R.string.photos));
                if (savedContents != null) {
                    Collections.reverse(savedContents);
                    setupSavedContents(savedContents);
                }
            }
        }
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.pg_recycler_view);
        // With splitting off, touches are not split across rows, so a second finger cannot tap
        // another row at the same moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turns off change animations, so rebinding after notifyItemRangeChanged does not
        // cross-fade rows.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Hide the sub-section tabs
        TabLayout tabLayout = rootView.findViewById(R.id.subsection_tab);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Storage is updated first, then the in-memory list, then the adapter. notifyItemRangeChanged
     * rebinds every later row because their positions shift by one, and the tablet divider depends
     * on position. Deleting row 4 of 9, for example, rebinds rows 4 to 8.
     */
    @Override
    public void onItemDeleted(int position) {
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {

            Bookmark.removeBookmark(getContext(), bookmarks.get(position).getId());
            Toast.makeText(getContext(), R.string.removed_bookmark, Toast.LENGTH_SHORT).show();

            bookmarks.remove(position);

            bookmarkAdapter.notifyItemRemoved(position);
            bookmarkAdapter.notifyItemRangeChanged(position, bookmarks.size());

            if (bookmarks.size() == 0) {
                callback.showEmptyMessage(getString(R.string.photos));
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_photo_delete");

        } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {

            // Only an in-range position is deleted. The download record, the photo folder, the
            // SavedContent row and its PhotoDetails rows are all removed by the id read from the
            // list, so the list removal must come last.
            if (position > -1 && position < savedContents.size()) {

                AppUtils.deleteDownload(getActivity(), savedContents.get(position).getId());
                DownloadManager2.getInstance(getActivity()).removeFolder(DownloadManager2.DownloadTypes.TYPE_PHOTO, savedContents.get(position).getId());
                SavedContent.deleteById(getContext(), savedContents.get(position).getId());
                PhotoDetails.deleteBySavedContentId(getContext(), savedContents.get(position).getId());
                Toast.makeText(getContext(), R.string.removed_saved, Toast.LENGTH_SHORT).show();

                savedContents.remove(position);
                offlineAdapter.notifyItemRemoved(position);
                offlineAdapter.notifyItemRangeChanged(position, savedContents.size());
            }

            if (savedContents.size() == 0) {
                callback.showEmptyMessage(getString(R.string.photos));
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_photo_delete");
        }
        // Sent after either branch, so other screens can pick up the change.
        AppHelper.sendItemsModifiedBroadcast(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made elsewhere show up. This requires init to
        // have set contentType.
        loadContent(contentType);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Bookmarks open online and need a network connection. Downloads open from local files, based
     * on their stored status.
     */
    @Override
    public void onItemSelected(int position) {
        try {
            if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Log.d("onItemSelected", bookmarks.get(position).getId());
                    PhotoViewFragment photoViewFragment = new PhotoViewFragment();
                    List<PhotosListData> photosList = new ArrayList<>();
                    // Every bookmark is converted, not just the tapped one, so the viewer can page
                    // through them starting at position.
                    for (Bookmark bookmark : bookmarks) {
                        PhotosListData data = new PhotosListData();
                        Photos photos = new Photos();
                        photos.setPId(bookmark.getId());
                        photos.setPShareLink(bookmark.getUrl());
                        photos.setPLargeImage(bookmark.getLargeImage());
                        photos.setPShareLink(bookmark.getShareLink());
                        photos.setPTitle(bookmark.getTitle());
                        photos.setPCount(bookmark.getPhotoCount());
                        photos.setPUpdatedDatetime(bookmark.getUpdatedDatetime());
                        data.photosPrimary = photos;
                        photosList.add(data);
                    }
                    // position becomes the starting page within the list built from every
                    // bookmark.
                    photoViewFragment.setPhotoList(photosList, position, false,
                            false, false, false, false);
                    ((HomeActivityRevamp) requireActivity()).addFragment(photoViewFragment, "activity_fragment_photo_view");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_photo_read");
            } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                // The status string is matched against resource strings. A failed download or one
                // still downloading or started only shows a toast, and success opens the offline
                // viewer. A null status, or any other value, opens nothing but is still logged to
                // analytics.
                SavedContent savedContent = savedContents.get(position);
                if (savedContent.getIsDownloaded() != null) {
                    if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.failed))) {
                        Toast.makeText(getActivity(), getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    } else if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.downloading)) ||
                            savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.started))) {
                        Toast.makeText(getActivity(), getString(R.string.download_in_progress), Toast.LENGTH_SHORT).show();
                    } else if (savedContent.getIsDownloaded().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.success))) {
                        ArrayList<PhotoDetails> photosDetailList = PhotoDetails.findBySavedContentId(getActivity(), savedContent.getId());
                        Log.d("onItemSelected", "" + photosDetailList.size());
                        for (PhotoDetails details : photosDetailList) {
                            try {
                                details.setPImage(Uri.fromFile(new File(details.getFilePath())).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        PhotoViewFragment photoViewFragment = new PhotoViewFragment();
                        Photos photos = new Photos();
                        photos.setPId(savedContent.getId());
                        photos.setPTitle(savedContent.getTitle());
                        photos.setPShareLink(savedContent.getShareLink());
                        photoViewFragment.setCurrentPhoto(photos);
                        // The viewer gets no online list, only the current photo and the locally
                        // stored details.
                        photoViewFragment.setPhotoListWithDetails(null, 0, false, false, false, true, false, true, photosDetailList);
                        ((HomeActivityRevamp) requireActivity()).addFragment(photoViewFragment, "activity_fragment_photo_view");
                    }
                }
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_photo_read");
            }
        } catch (Exception e) {
            // Any exception from either branch is printed, and the tap then has no further effect.
            e.printStackTrace();
        }
    }

    /**
     * Sets the callback used for empty messages and the content type that decides which list is
     * shown. It must be called before onResume.
     */
    public void init(SavedContentCallback savedContentCallback, String contentType) {
        this.callback = savedContentCallback;
        this.contentType = contentType;
    }
}
