/*
 * Shows search results in one of three row layouts chosen by each item's type, and routes taps to
 * a detail screen. Program items, photo items and blog items (NIsBlog "1") open through
 * HomeActivityRevamp methods. Every other item goes to openArticle, which builds a pager from the
 * story and photostory items. That pager gets an id-to-type map, the tapped item's index, a JSON
 * list of the stories and the category title. Offline, a tap shows a toast instead.
 */
package com.drarotor.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.news.News;
import com.drarotor.vo.search.SearchNews;
import com.drarotor.vo.share.ShareData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class SearchNewsAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    /**
     * These are the view-type codes returned by SearchNews.getItemType; any value other than 1 or
     * 2 uses the text layout.
     */
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_PHOTO = 1;
    public static final int VIEW_TYPE_PROGRAM = 2;
    private final Context context;
    private final ArrayList<SearchNews> items;
    /**
     * This is written by collectStoryTypes and read right after it in openArticle as the pager's
     * starting index.
     */
    private int selectedPosition;

    public SearchNewsAdapter(Context context, ArrayList<SearchNews> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Collects only "story" and "photostory" items, in list order, and sets selectedPosition to
     * nId's index among them. For [video, story A, photostory B] and nId B it gives 1. If nId is
     * absent, it is 0.
     */
    private LinkedHashMap<String, String> collectStoryTypes(String nId) {
        selectedPosition = 0;
        List<String> selectedIds = new ArrayList<>();
        LinkedHashMap<String, String> data = new LinkedHashMap<>();

        for (SearchNews searchNews : items) {
            // The type match is exact and case-sensitive, so a type of "Story" would be left out.
            if (searchNews.getNType().equals("photostory") || searchNews.getNType().equals("story")) {
                selectedIds.add(searchNews.getNId());
                if (nId.equals(searchNews.getNId()))
                    selectedPosition = selectedIds.size() - 1;
                data.put(searchNews.getNId(), searchNews.getNType());
            }
        }

        return data;
    }

    /**
     * Builds the same story and photostory subset, in the same order, as NewsData entries carrying
     * only the id, large image, title and blog flag, then serializes them with Gson.
     */
    public String toStoriesJson(String nId) {
        List<NewsData> newsList = new ArrayList<>();
        for (SearchNews searchNews : items) {
            if (searchNews.getNType().equals("photostory") || searchNews.getNType().equals("story")) {
                NewsData storyData = new NewsData();
                News news = new News();
                news.setNewsId(searchNews.getNId());
                news.setNewsLargeImage(searchNews.getNLargeImage());
                news.setNewsTitle(searchNews.getNTitle());
                news.setNewsIsBlog(searchNews.getNIsBlog());
                storyData.setPrimaryNews(news);
                newsList.add(storyData);
            }

        }
        return new Gson().toJson(newsList);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    public void openArticle(int position) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // For [video V, story A, story B] and a tap on B, data is {A: story, B: story},
                // adapterPosition is 1, and the list holds A and B.
                String data = new Gson().toJson(collectStoryTypes(items.get(position).getNId()));
                Bundle params = new Bundle();
                params.putString("data", data);
                params.putInt("adapterPosition", selectedPosition);
                params.putString("list", toStoriesJson(items.get(position).getNId()));
                params.putString("title", items.get(position).getCategoryName());
                params.putInt("currentPage", 0);
                ArticleDetailHostFragment fragment = ArticleDetailHostFragment.newInstance(params);
                // The fragment is shown only when the context is a HomeActivityRevamp; otherwise
                // the method returns after building it.
                if (context == null || !(context instanceof HomeActivityRevamp))
                    return;
                ((HomeActivityRevamp) context).addFragment(fragment, "ArticlePagerFragment");
            } else {
                // With no network, the toast appears only if isNetworkAvailable() also reports offline.
                if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
            }
        } catch (Exception e) {
            // Any exception here, including one from Gson, is printed and the tap does nothing
            // more.
            e.printStackTrace();
        }
    }

    @Override

    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, final int position) {
        holder.bind(items.get(position));

        // The listener captures the position from bind, not the current adapter position.
        holder.rootView.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(context)) {
                ShareData shareData = new ShareData();
                shareData.setItemID(items.get(position).getNId());
                shareData.setItemType(items.get(position).getNType());
                shareData.setItemTitle(items.get(position).getNTitle());
                // The checks run in order: program type, photo type, blog flag, then article. A
                // photo item with blog "1" therefore still opens the photo screen.
                if (items.get(position).getItemType() == VIEW_TYPE_PROGRAM) {
                    ((HomeActivityRevamp) context).openProgramDetail(shareData);
                } else if (items.get(position).getItemType() == VIEW_TYPE_PHOTO) {
                    ((HomeActivityRevamp) context).openPhotoDetail(shareData);
                } else if (items.get(position).getNIsBlog() != null && items.get(position).getNIsBlog().equals("1")) {
                    ((HomeActivityRevamp) context).openBlogDetail(shareData);
                } else {
                    openArticle(position);
                }
            } else {
                DialogUtils.showIntToastChecked(context, R.string.no_internet_connection);
            }
        });

    }

    @Override
    @NonNull
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == VIEW_TYPE_PHOTO) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            view = inflater.inflate(R.layout.photolist_item, null);
        } else if (viewType == VIEW_TYPE_PROGRAM) {
            view = inflater.inflate(R.layout.program_list_item, null);
        } else {
            view = inflater.inflate(R.layout.text_with_image_item, null);
        }
        return new SearchResultViewHolder(view, context);
    }

}
