/*
 * Lists an author's articles and opens ArticleDetailHostFragment when a row is tapped, passing a
 * bundle that describes only the story and photostory items. getNewsDataList and toNewsDataIndex
 * use the same filter (non-null id, type story or photostory), so the tapped adapter position maps
 * to the matching page of the detail pager. collectStoryTypes adds an id-to-type map. Binding each
 * row is left to AuthorStoryViewHolder.
 */
package com.drarotor.ui.anchors;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.news.NewsData;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.author.AuthorArticleNews;
import com.drarotor.vo.news.News;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class AuthorStoriesAdapter extends RecyclerView.Adapter<AuthorStoryViewHolder> {
    private final List<AuthorArticleNews> articles;
    private final Context context;
    /**
     * The value carries over between binds. On phones it stays false, and on tablets it is
     * recomputed on every bind.
     */
    private boolean showDivider = false;
    /**
     * Passed through unchanged to the detail screen as "currentPage".
     */
    private final int currentPage;

    public AuthorStoriesAdapter(Context context, List<AuthorArticleNews> articles, int currentPage) {
        this.articles = articles;
        this.context = context;
        this.currentPage = currentPage;
    }

    // Maps each story / photostory id to its type, keeping list order.
    private LinkedHashMap<String, String> collectStoryTypes(List<AuthorArticleNews> articleList) {
        List<String> newsDataIdsList = new ArrayList<>();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (AuthorArticleNews item : articleList) {
            newsDataIdsList.add(item.getNId());
            // getNType must be non-null for every item. If an id repeats, the later type
            // overwrites the earlier one but keeps the first insertion position.
            if (item.getNType().equalsIgnoreCase("story")) {
                map.put(item.getNId(), "story");
            } else if (item.getNType().equalsIgnoreCase("photostory")) {
                map.put(item.getNId(), "photostory");
            }
        }
        return map;
    }

    // Converts an adapter position into the matching index of getNewsDataList().
    private int toNewsDataIndex(int position) {
        int index = 0;
        // Only filtered items before the position are counted. For example, types [video, story,
        // photostory, story] at position 3 count the items at positions 1 and 2, which gives index
        // 2, the third entry of getNewsDataList. Position 0, or -1, gives 0 because the loop never
        // runs.
        for (int i = 0; i < position && i < articles.size(); i++) {
            AuthorArticleNews item = articles.get(i);
            if (item.getNId() != null && (item.getNType().equalsIgnoreCase("story")
                    || item.getNType().equalsIgnoreCase("photostory"))) {
                index++;
            }
        }
        return index;
    }

    private void onItemClicked(AuthorStoryViewHolder storyViewHolder, View v) {
        // This can be NO_POSITION (-1) during removal, and toNewsDataIndex then turns it into 0.
        int position = storyViewHolder.getAdapterPosition();
        openArticleDetail(position);
    }

    private void openArticleDetail(int position) {
        try {
            // When offline, the toast is shown only if NetworkUtils.showNoInternetError() returns
            // false.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The map and the NewsData list are passed as Gson JSON strings because the bundle
                // carries only strings here.
                String storyTypes = new Gson().toJson(collectStoryTypes(articles));
                Bundle fragBundle = new Bundle();
                fragBundle.putString("data", storyTypes);
                fragBundle.putInt("adapterPosition", toNewsDataIndex(position));
                fragBundle.putString("list", new Gson().toJson(getNewsDataList()));
                fragBundle.putString("title", "Author");
                fragBundle.putInt("currentPage", currentPage);
                fragBundle.putBoolean("is_magazine", false);
                // The context must be an AnchorDetailActivity, and a failing cast is caught by the
                // handler below.
                ArticleDetailHostFragment articlePagerFragment = ArticleDetailHostFragment.newInstance(fragBundle);
                ((AnchorDetailActivity) context).addFragment(articlePagerFragment, "ArticlePagerFragment");
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds minimal News objects that carry only the id, large image, title, category id and blog
     * flag "0", in the same order and with the same filter as toNewsDataIndex.
     */
    public List<NewsData> getNewsDataList() {
        List<NewsData> list = new ArrayList<>();
        for (int index = 0; index < articles.size(); index++) {
            if (articles.get(index).getNId() != null) {
                if (articles.get(index).getNType().equalsIgnoreCase("story")
                        || articles.get(index).getNType().equalsIgnoreCase("photostory")) {
                    NewsData newsData = new NewsData();
                    News primarynews;
                    primarynews = new News();
                    primarynews.setNewsId(articles.get(index).getNId());
                    primarynews.setNewsLargeImage(articles.get(index).getNLargeImage());
                    primarynews.setNewsTitle(articles.get(index).getNTitle());
                    primarynews.setNewsPCategoryId(articles.get(index).getNPcategoryId());
                    primarynews.setNewsIsBlog("0");
                    newsData.setPrimaryNews(primarynews);
                    list.add(newsData);
                }
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NotNull final AuthorStoryViewHolder holder, int position) {
        // On tablets every third item hides its divider.
        if (AppHelper.isTabletScreen(context)) {
            // Positions are counted from 1, so positions 2, 5, 8 (third, sixth, ninth item) get
            // true, which the holder uses to hide the divider.
            int listPosition = position + 1;
            showDivider = listPosition % 3 == 0;
        }

        holder.bind(articles.get(position), showDivider);
        // The click handler reads the holder's position at tap time, so a row that moves after
        // binding still opens the right item.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @Override
    @NotNull
    public AuthorStoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.author_stories_list, parent, false);
        return new AuthorStoryViewHolder(itemView, context);
    }
}
