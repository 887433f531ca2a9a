/*
 * Feeds a magazine issue's rows (header, story tiles and ad banners) to a RecyclerView and routes
 * taps on story tiles. Each MagazineDetailItem's viewType picks both the layout that is inflated
 * and the bind call that fills it. A tap on a story tile finds the story's index in the stories
 * list. It then shows a login dialog, opens the in-app article pager, or opens the story's share
 * link in an external-story fragment. selectedPosition and storyType are shared state written
 * while handling the tap and read by the openers, so they must be set before openArticlePager or
 * openExternalStory runs. The context must be a HomeActivityRevamp, because fragments are loaded
 * through it and the dialog uses its window.
 */
package com.drarotor.ui.magazine.magazinedetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.sso.SSOHelper;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.magazine.MagazineStoryDetails;
import com.drarotor.vo.magazinedetail.MagazineDetailData;
import com.drarotor.vo.news.News;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class MagazineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in MagazineDetailItem.viewType; onCreateViewHolder and
     * onBindViewHolder both branch on them.
     */
    public static final int  TYPE_HEADER = 0;
    public static final int TYPE_TEXT_IMAGE =1 ;
    public static final int TYPE_AD =2 ;

    /**
     * Issue data whose issue id is passed to ad rows, so setDetailData must be called before any
     * ad row binds.
     */
    private MagazineDetailData detailData;
    private String storyType;

    private final Context context;
    private final String menuId;
    /**
     * Index into stories of the last tapped story; it is sent to the pager as adapterPosition and
     * read by openExternalStory.
     */
    private int selectedPosition = 0;
    private final List<MagazineDetailItem> items;
    private final List<MagazineStoryDetails> stories;
    private int currentPage;
    /**
     * Both lists are stored as passed, not copied: items drives the rows, while stories is
     * searched on each tap and sent to the pager.
     */
    public MagazineDetailAdapter(Context context, List<MagazineStoryDetails> stories, List<MagazineDetailItem> items, String menuId, int currentPage) {
        this.context = context;
        this.items=items;
        this.currentPage= currentPage;
        this.menuId =menuId;
        this.stories = stories;
    }

    public void setDetailData(MagazineDetailData detailData) {
        this.detailData = detailData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Builds one NewsData per story, in stories order, holding the id, large image, title and a
     * blog flag of "0", and returns the list as a JSON array for the pager's list argument.
     */
    public String toNewsJson(String newsId){
        List<NewsData> list = new ArrayList<>();
        for (int i = 0; i < stories.size(); i++) {
            NewsData newsData = new NewsData();
            News news = new News();
            news.setNewsId(stories.get(i).getSId());
            news.setNewsLargeImage(stories.get(i).getSLargeImage());
            news.setNewsTitle(stories.get(i).getSTitle());
            news.setNewsIsBlog("0");
            newsData.setPrimaryNews(news);
            list.add(newsData);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }
    List<MagazineDetailItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only story tiles get a click listener; header and ad rows just bind their data.
        if (holder.getItemViewType() == TYPE_HEADER) {
            ((StoryViewHolder) holder).bindHeader(items.get(position).getData());
        }
        else if (holder.getItemViewType() == TYPE_AD) {
            ((MagazineAdsViewHolder) holder).bindAd(items.get(position).getZone(),detailData.getIssueId());


        } else if (holder.getItemViewType() == TYPE_TEXT_IMAGE) {
            ((StoryViewHolder) holder).bindStory(items.get(position).getStory(), position);
            // The listener is set again on every bind, so a recycled holder always carries the
            // handler for its current row.
            holder.itemView.setOnClickListener(v -> onStoryClicked(holder, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and story tiles share StoryViewHolder over different layouts, while banner_ads
        // rows get MagazineAdsViewHolder.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.magazine_detail_header, parent, false);
            return new StoryViewHolder(view, context);

        }
        else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.banner_ads, parent, false);
            return new MagazineAdsViewHolder(view, context);
        }
        else if (viewType == TYPE_TEXT_IMAGE){
            View  view = LayoutInflater.from(context)
                    .inflate(R.layout.text_with_image_item, parent, false);
            return new StoryViewHolder(view, context);
        }
        return new StoryViewHolder(null, context);
    }

    /**
     * With network, a user who is not logged in and whose story id AppPreferences does not allow
     * sees the login dialog. Everyone else gets the article pager for an in-app story (empty type)
     * or the external fragment for any other type.
     */
    private void onStoryClicked(RecyclerView.ViewHolder holder, View v) {
        StoryViewHolder viewHolder = (StoryViewHolder) holder;
        buildStoryMap(stories,viewHolder.getStoryId());

        // Example: for ids A, B, C, a tap on B sets selectedPosition to 1 and storyType to B's
        // type; if an id repeats, the last match wins.
        for (int i = 0; i < stories.size(); i++) {
            if (viewHolder.getStoryId().equals(stories.get(i).getSId())) {
                selectedPosition = i;
                storyType = stories.get(i).getSType();
            }
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!AppHelper.isUserLoggedIn() && !AppPreferences.isLimitedMagazineAllowed(viewHolder.getStoryId())) {
                // Locked story: ask the user to log in, blurring the screen behind the dialog where supported
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.content_behind_login_alert);
                // Not cancelable, so only the cancel and sign-up buttons close the dialog.
                dialog.setCancelable(false);
                View rootView = ((Activity) context).getWindow().getDecorView().getRootView();
                // On API 31 and above, the decor view is blurred with radius 20 and the dialog's
                // dim is turned off; older versions get a 0.3 dim instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    RenderEffect blur = RenderEffect.createBlurEffect(20, 20, Shader.TileMode.CLAMP);
                    rootView.setRenderEffect(blur);
                    WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                    params.dimAmount = 0;
                    dialog.getWindow().setAttributes(params);
                } else {
                    WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                    params.dimAmount = 0.3f;
                    dialog.getWindow().setAttributes(params);
                }
                // Clears the blur however the dialog closes, including on the sign-up path, which
                // dismisses it before login starts.
                dialog.setOnDismissListener(dialogInterface -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S&& rootView != null) {
                        rootView.setRenderEffect(null);
                    }

                });
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // The buttons are looked up after show(), from the dialog's content view.
                Button cancel = dialog.findViewById(R.id.dialog_cancel);
                cancel.setOnClickListener(new DismissDialogListener(MagazineDetailAdapter.this, dialog));

                Button signUp = dialog.findViewById(R.id.dialog_signup);
                signUp.setOnClickListener(view -> loginFromDialog(dialog, holder, view));
            } else {
                // An empty type marks an in-app story, and its id is recorded in AppPreferences
                // before the pager opens.
                if (storyType.equals("")) {
                    AppPreferences.addLimitedMagazineId(viewHolder.getStoryId());
                    openArticlePager(viewHolder.getStoryId());
                } else {
                    openExternalStory();
                }
            }
        } else if (!NetworkUtils.showNoInternetError()) {
            DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
        }

    }

    /**
     * Reads the story at selectedPosition, so onStoryClicked must have set it first; the fragment
     * gets the share link, category and author.
     */
    private void openExternalStory() {
        Bundle b = new Bundle();
        b.putString("ext_url", stories.get(selectedPosition).getSShareLink());
        b.putString("ext_title", "Magazine");
        b.putString("ext_category_title", stories.get(selectedPosition).getSPcategoryTitle());
        b.putString("ext_author", stories.get(selectedPosition).getSAuthorTitle());
        Fragment extraStoryFragment = new ExternalStoryDetailFragment();
        extraStoryFragment.setArguments(b);
        ((HomeActivityRevamp) context).loadFragment(extraStoryFragment, "external_story_detail_fragment");
    }
    /**
     * Releases the picture-in-picture player, closes the dialog (which also clears the blur) and
     * starts SSO login; success returns through LoginResultListener.
     */
    private void loginFromDialog(Dialog dialog, RecyclerView.ViewHolder holder, View view) {
        PipPlayer.Companion.getInstance().releasePlayer(true);
        dialog.dismiss();
        SSOHelper.create().loginWithSso(context, new LoginResultListener(MagazineDetailAdapter.this, holder));
    }
    /**
     * Maps each story id to "story" in list order and sets selectedPosition to the index of
     * storyId. LinkedHashMap keeps that order and merges repeated ids, so the map can be smaller
     * than stories.
     */
    private LinkedHashMap<String, String> buildStoryMap(List<MagazineStoryDetails> stories, String storyId) {
        LinkedHashMap<String, String> storiesMap = new LinkedHashMap<>();
        for (int i = 0; i < stories.size(); i++) {
            if (storyId.equals(stories.get(i).getSId())) {
                selectedPosition = i;
            }
            storiesMap.put(stories.get(i).getSId(), "story");

        }
        AppLogger.logDebugTagged("NEWS_ARTICLE_DETAIL", "Size of hash map:" + storiesMap.size());
        return storiesMap;
    }
    /**
     * Bundles the id map, selected index, story list JSON and page context for
     * ArticleDetailHostFragment. The data entry is built first, which refreshes selectedPosition
     * before adapterPosition reads it.
     */
    private void openArticlePager(String articleId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data", new Gson().toJson(buildStoryMap(stories,articleId)));
            bundle.putInt("adapterPosition", selectedPosition);
            bundle.putString("list", toNewsJson(articleId));
            bundle.putString("title", "Magazine");
            bundle.putInt("currentPage",currentPage);
            bundle.putString("menuId",menuId);
            bundle.putBoolean("is_magazine",true);

            ArticleDetailHostFragment articleDetailPagerFragment = ArticleDetailHostFragment.newInstance(bundle);
            ((HomeActivityRevamp) context).loadFragment(articleDetailPagerFragment, "ArticlePagerFragment");
        } catch (Exception e) {

            // Any failure while building the bundle or loading the fragment is only logged.
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }
    /**
     * Static entry that LoginResultListener uses to reach the private openArticlePager.
     */
    static void openArticleFromLogin(MagazineDetailAdapter adapter, String id) {
        adapter.openArticlePager(id);
    }
}
