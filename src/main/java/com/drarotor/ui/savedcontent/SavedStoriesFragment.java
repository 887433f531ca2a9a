/*
 * Lists the user's saved stories in one of two modes picked by configure: bookmarks (stories,
 * external stories, photo stories and blogs merged into one list) or downloaded content (stories
 * and photo stories). Each onResume queries storage again and attaches a fresh adapter that shares
 * the loaded list by reference. Rows report back through SavedContentListener. A delete removes
 * the item from storage and from the shared list, then notifies the adapter. A select builds a
 * Bundle with JSON payloads and asks HomeActivityRevamp to load a detail fragment. configure must
 * run before the fragment resumes, since loading and both item handlers read contentType and
 * callback.
 */
package com.drarotor.ui.savedcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.savedcontent.offlinereading.StoryAdapter;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.DownloadManager2;
import analytics.AnalyticsTracker;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SavedStoriesFragment extends BaseAdFragment implements SavedContentListener {
    /**
     * Set only through configure and used only to show the host's empty-list message, so it has to
     * be set before a load or a delete can leave the list empty.
     */
    private SavedContentCallback callback;
    private SavedStoryAdapter bookmarkAdapter;
    private StoryAdapter offlineAdapter;
    private RecyclerView recyclerView;
    /**
     * Compared case-insensitively with the bookmark_content and saved_content strings. loadContent
     * ignores null or any other value, but onItemDeleted and onItemSelected call equalsIgnoreCase
     * on it directly, so it must be set before any row event.
     */
    private String contentType;
    /**
     * The same object the bookmark adapter displays, so adapter positions index straight into it
     * and every removal here must be followed by the matching notify call.
     */
    private ArrayList<Bookmark> bookmarks;
    /**
     * Shared the same way with the offline StoryAdapter and replaced on every load.
     */
    private ArrayList<SavedContent> savedContents;
    private View rootView;


    /**
     * Serializes a single id-to-type pair as a JSON object, for example id "42" with type "T"
     * gives {"42":"T"}, which is passed under the "data" key when opening the detail host.
     */
    private String savedContentToJson(SavedContent content) {
        AbstractMap<String, String> items = new LinkedHashMap<>();
        items.put(content.getId(), content.getType());
        return new Gson().toJson(items);
    }

    private void bindRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.pg_recycler_view);
    }

    /**
     * Builds a new adapter on every load so the rows match the latest query. Tablets get a
     * three-column grid, other screens a single-column list.
     */
    private void showBookmarks(ArrayList<Bookmark> result) {
        bookmarkAdapter = new SavedStoryAdapter(getActivity(), this, result);
        if (AppHelper.isTabletScreen(getActivity())) {
            GridLayoutManager gridLayoutManagerLandScape = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManagerLandScape);
            // Posted so the divider is created later on the view's message queue; the count check
            // keeps repeated onResume reloads from stacking one divider per load.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_divider));
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecoration);
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        recyclerView.setAdapter(bookmarkAdapter);
        // The adapter is still attached with zero rows; the host callback is told which label,
        // stories, to use in its empty message.
        if (result.size() == 0)
            callback.showEmptyMessage(getString(R.string.stories));
    }

    /**
     * Same layout choice and divider handling as showBookmarks, but backed by the offline
     * StoryAdapter over downloaded items.
     */
    private void showSavedContents(ArrayList<SavedContent> result) {
        offlineAdapter = new StoryAdapter(getActivity(), this, result);

        if (AppHelper.isTabletScreen(getActivity())) {
            GridLayoutManager gridLayoutManagerLandScape = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManagerLandScape);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_divider));
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(itemDecoration);
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }


        recyclerView.setAdapter(offlineAdapter);
        if (result.size() == 0)
            callback.showEmptyMessage(getString(R.string.stories));
    }

    private void loadContent(String contentType) {

        // Appends each per-type query to the list returned by the first query, then reverses the
        // whole list. For example stories [s1,s2], external [e1], photo [] and blogs [b1] give
        // [s1,s2,e1,b1], shown as [b1,e1,s2,s1].
        if (contentType!=null &&   contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {

            bookmarks = Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.stories));
            bookmarks.addAll(Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.external_stories)));
            bookmarks.addAll(Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.photo_story)));
            bookmarks.addAll(Bookmark.getBookmarksByType(getActivity(), getContext().getString(R.string.blogs)));
            Collections.reverse(bookmarks);
            showBookmarks(bookmarks);
        }
        else if (contentType!=null && contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
            savedContents = SavedContent.listByType(getActivity(), getString(R.string.stories));
            savedContents.addAll(SavedContent.listByType(getActivity(), getString(R.string.photo_story)));
            Collections.reverse(savedContents);
            showSavedContents(savedContents);
        }
    }

    /**
     * Same single-entry JSON object shape as savedContentToJson, built from a bookmark's id and
     * type.
     */
    private String bookmarkToJson(Bookmark bookmark) {
        AbstractMap<String, String> items = new LinkedHashMap<>();
        items.put(bookmark.getId(), bookmark.getType());
        return new Gson().toJson(items);
    }

    /**
     * Wraps the bookmark in a one-element NewsData list so the detail host can open it at
     * adapterPosition 0. The blog flag is "1" only when the bookmark type matches the blogs
     * string, otherwise "0".
     */
    public String bookmarkToNewsJson(Bookmark bookmark) {
        List<NewsData> list = new ArrayList<>();
        NewsData data = new NewsData();
        News news = new News();
        news.setNewsId(bookmark.getId());
        news.setNewsLargeImage(bookmark.getLargeImage());
        news.setNewsTitle(bookmark.getTitle());
        if (bookmark.getType().equalsIgnoreCase(requireContext().getString(R.string.blogs)))
            news.setNewsIsBlog("1");
        else
            news.setNewsIsBlog("0");
        data.setPrimaryNews(news);
        list.add(data);
        return new Gson().toJson(list);
    }

    /**
     * Like bookmarkToNewsJson, but it also carries the stored description as the short description
     * and always marks the item as not a blog.
     */
    public String savedContentToNewsJson(SavedContent content, String description) {
        List<NewsData> list = new ArrayList<>();
        NewsData data = new NewsData();
        News news = new News();
        news.setNewsId(content.getId());
        news.setNewsLargeImage(content.getLargeImage());
        news.setNewsTitle(content.getTitle());
        news.setNewsShortDesc(description);
        news.setNewsIsBlog("0");
        data.setPrimaryNews(news);
        list.add(data);
        return new Gson().toJson(list);
    }


    /**
     * Must be called before the fragment resumes; nothing here reloads the list when the values
     * change afterwards.
     */
    public void configure(SavedContentCallback callback, String contentType) {
        this.callback = callback;
        this.contentType = contentType;
    }

    @Override
    public void onItemDeleted(int position) {
        // The position is checked against the current list size, and -1 is rejected, before
        // anything is touched. A position that fails the check deletes nothing, but the broadcast
        // at the end is still sent.
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            if (bookmarks != null && !bookmarks.isEmpty() &&
                    position != -1 && position < bookmarks.size()) {
                // The id is read while the row still exists, storage is updated first, and only
                // then is the list entry removed. notifyItemRemoved animates the gap and
                // notifyItemRangeChanged rebinds the rows that moved up by one.
                Bookmark.removeBookmark(getContext(), bookmarks.get(position).getId());
                Toast.makeText(getContext(), R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                bookmarks.remove(position);
                bookmarkAdapter.notifyItemRemoved(position);
                bookmarkAdapter.notifyItemRangeChanged(position, bookmarks.size());
                if (bookmarks.size() == 0) {
                    callback.showEmptyMessage(getString(R.string.stories));
                }
                AnalyticsTracker.logHamburgerMenuClick(getActivity(),"bookmark_story_delete");
            }
        } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {

            if (savedContents != null && !savedContents.isEmpty() &&
                    position != -1 && position < savedContents.size()) {
                // The id is captured before removal because three separate stores are cleared by
                // it: the downloaded folder, the SavedContent record and the download entry in
                // AppUtils.
                String id = savedContents.get(position).getId();
                DownloadManager2.getInstance(getActivity()).removeFolder(DownloadManager2.DownloadTypes.TYPE_STORY, id);
                SavedContent.deleteById(getContext(), id);
                Toast.makeText(getContext(), R.string.removed_saved, Toast.LENGTH_SHORT).show();
                savedContents.remove(position);
                offlineAdapter.notifyItemRemoved(position);
                offlineAdapter.notifyItemRangeChanged(position, savedContents.size());
                if (savedContents.size() == 0) {
                    callback.showEmptyMessage(getString(R.string.stories));
                }
                AppUtils.removeDownload(DraroTorApplication.getInstance(),getString(R.string.stories),id);
                AnalyticsTracker.logHamburgerMenuClick(DraroTorApplication.getInstance(),"downloadedContent_story_delete");
            }

        }
        // Sent after either branch and whether or not anything was removed.
        AppHelper.sendItemsModifiedBroadcast(getContext());
    }

    @Override
    public void onItemSelected(int position) {
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            Bundle bundle;

            // Bookmarks open only with a network connection. Stories, photo stories and blogs go
            // to ArticleDetailHostFragment, external stories go to ExternalStoryDetailFragment
            // with the share link, and any other type opens nothing.
            if (NetworkUtils.isNetworkAvailable(getActivity()) ) {
                String pcategoryName;
                Fragment fragment;
                Bookmark bookmark = bookmarks.get(position);
                if (bookmark.getType().equalsIgnoreCase(getContext().getString(R.string.stories)) ||
                        bookmark.getType().equalsIgnoreCase(getContext().getString(R.string.photo_story)) ||
                        bookmark.getType().equalsIgnoreCase(getContext().getString(R.string.blogs))) {
                    pcategoryName = bookmark.getPcategoryTitle();

                    bundle = new Bundle();
                    // The detail host gets a one-item id-to-type map under "data", a one-item news
                    // list under "list" starting at position 0, the title, and the category title
                    // under "subcat_data".
                    bundle.putString("data", bookmarkToJson(bookmark));
                    bundle.putInt("adapterPosition", 0);
                    bundle.putString("list", bookmarkToNewsJson(bookmark));
                    bundle.putString("title", bookmark.getTitle());
                    bundle.putString("subcat_data", pcategoryName);
                    ArticleDetailHostFragment artikelDetailFragment = ArticleDetailHostFragment.newInstance(bundle);
                    // The detail fragment is loaded only when the host is HomeActivityRevamp;
                    // otherwise the tap does nothing visible.
                    if (requireActivity() instanceof HomeActivityRevamp) {
                        ((HomeActivityRevamp) requireActivity()).loadFragment(artikelDetailFragment, "ArticlePagerFragment");
                    }
                } else if (bookmark.getType().equalsIgnoreCase(getContext().getString(R.string.external_stories))) {
                    bundle = new Bundle();
                    bundle.putString("ext_url", bookmark.getShareLink());
                    bundle.putString("ext_title", bookmark.getTitle());
                    fragment = new ExternalStoryDetailFragment();
                    fragment.setArguments(bundle);
                    ((HomeActivityRevamp) getContext()).loadFragment(fragment, "external_story_detail_fragment");
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
            // Logged on every bookmark tap, including offline taps and types that opened nothing.
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"bookmark_story_read");

        } else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {

            // Downloaded stories open without a network check, using the description saved in the
            // SavedArticleDetail record with the same id. Unlike the bookmark path, the bundle
            // also carries contentType under "from".
            SavedContent savedContent = savedContents.get(position);
            SavedArticleDetail article = SavedArticleDetail.findById(DraroTorApplication.getInstance(), savedContent.getId());
            Bundle bundle = new Bundle();
            bundle.putString("data", savedContentToJson(savedContent));
            bundle.putInt("adapterPosition", 0);

            bundle.putString("list", savedContentToNewsJson(savedContent, article.getDescription()));
            bundle.putString("title", savedContent.getTitle());
            bundle.putString("from", contentType);

            ArticleDetailHostFragment artikelDetailFragment = ArticleDetailHostFragment.newInstance(bundle);
            if (requireActivity() instanceof HomeActivityRevamp) {
                ((HomeActivityRevamp) requireActivity()).loadFragment(artikelDetailFragment, "ArticlePagerFragment");
            }
            AnalyticsTracker.logHamburgerMenuClick(getActivity(),"downloadedContent_story_read");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stories, container, false);
        bindRecyclerView(rootView);
        return rootView;
    }

    /**
     * Reloads on every resume, so changes made on other screens while this one was hidden show up
     * when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadContent(contentType);
    }

    /**
     * Only delegates to the superclass; visibility changes don't trigger a reload here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
