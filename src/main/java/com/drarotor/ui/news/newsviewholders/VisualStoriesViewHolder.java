/*
 * Shows a horizontal row of visual stories in a news list. Each bindData starts a fetch through
 * VisualStoryCategoryListInteractor and sets the title from the item's first visual story config,
 * and the holder itself receives the result. onVisualStoryCategoryListLoaded copies each feed
 * entry into four parallel lists and rebuilds the RecyclerView adapter from them. It then enables
 * the view-more link, which opens the visual stories landing screen.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.VisualStoriesAdapter;
import com.drarotor.ui.visualstories.VisualStoriesLandingFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;
import com.drarotor.vo.visualstory.VisualStory;
import com.drarotor.vo.visualstory.VisualStoryCategoryListInteractor;
import com.drarotor.vo.visualstory.VisualStoryCategoryListInterface;

import java.util.ArrayList;
import java.util.List;

public class VisualStoriesViewHolder extends BaseNewsViewHolder implements VisualStoryCategoryListInterface {
    private final CustomFontTextView titleView;
    private final RecyclerView storiesList;
    /**
     * Used for the adapter and the offline message, and in openVisualStories as the activity that
     * opens the landing fragment.
     */
    private final Context context;
    private final CustomFontTextView headerTextView;
    private final ConstraintLayout viewMoreLayout;
    /**
     * storyCount is the size of the latest response. The four lists below are cleared and refilled
     * on each load.
     */
    int storyCount;
    VisualStoryMasterConfig masterConfig;
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> categoryTitles = new ArrayList<>();
    private final List<String> storyTitles = new ArrayList<>();
    private final List<String> storyUrls = new ArrayList<>();

    public VisualStoriesViewHolder(View itemView, Context context) {
        super(itemView);
        storiesList = itemView.findViewById(R.id.stories_list);
        titleView = itemView.findViewById(R.id.title);
        viewMoreLayout = itemView.findViewById(R.id.viewMore);
        headerTextView = itemView.findViewById(R.id.header_text_view);
        this.context = context;
    }

    @Override
    public void bindData(final NewsData newsData, int position) {
        // A fetch starts on every bind with the same fixed arguments, even before the item is
        // checked for null.
        loadStories();
        this.titleView.setVisibility(View.VISIBLE);

        if (newsData != null){
            // Requires a non-null primary news and at least one visual story config; only the
            // first config is used.
            masterConfig= newsData.getPrimaryNews().getVisualStories().get(0);

            // The title goes into both titleView and headerTextView, and only when both the header
            // view and the config exist.
            if (this.headerTextView != null && masterConfig!=null){

                titleView.setText(masterConfig.getTilte());
                this.headerTextView.setText(masterConfig.getTilte());
            }
        }


    }

    private void loadStories() {
        // When offline, a short toast is shown and nothing is fetched, so the lists and adapter
        // keep their earlier content.
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            VisualStoryCategoryListInteractor.fetchVisualStoryCategoryList("it","hp",0,10,this);
        } else {
            Toast.makeText(DraroTorApplication.getInstance(), context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context must be a HomeActivityRevamp; the landing fragment is opened through it under a
     * fixed tag.
     */
    private void openVisualStories(View view) {
        // Handle click event for the "View More" text view
        VisualStoriesLandingFragment fragment = new VisualStoriesLandingFragment();
        ((HomeActivityRevamp) context).openFragment(fragment,"visual_story_landing_fragment");
    }

    @Override
    public void onVisualStoryCategoryListLoaded(VisualStory visualStory) {
        // visualStory and its data must be non-null. A null feed leaves the lists and adapter
        // unchanged, yet the view-more link is still enabled.
        if(visualStory.getData().getFeed()!=null)
        {         // Get the list of visual stories from the data
            // Index i of all four lists refers to feed entry i, so a feed of 3 entries gives four
            // lists of 3.
            storyCount=visualStory.getData().getFeed().size();
            imageUrls.clear();
            categoryTitles.clear();
            storyTitles.clear();
            storyUrls.clear();
            // Iterate through each visualStoryAll object in the list
            for (int i=0; i < storyCount; i++) {

                // Extract the relevant data from the VisualStoryAll object
                String id = visualStory.getData().getFeed().get(i).getKicker();
                // Each entry's kicker goes into imageUrls and its id into storyUrls, so the
                // adapter's image and URL lists hold those fields.
                imageUrls.add(id);
                String title = visualStory.getData().getFeed().get(i).getCategoryTitle();
                categoryTitles.add(title);
                String storyTitle = visualStory.getData().getFeed().get(i).getTitle();
                storyTitles.add(storyTitle);

                String url = visualStory.getData().getFeed().get(i).getId();
                storyUrls.add(url);
            }
            setupRecycler();
        }
        // This is set only after a response arrives, so before the first load the view-more link
        // has no listener.
        viewMoreLayout.setOnClickListener(this::openVisualStories);
    }

    /**
     * Each load gets a new adapter and a new horizontal layout manager. The adapter receives
     * storyCount together with the lists.
     */
    private void setupRecycler() {
        VisualStoriesAdapter adapter = new VisualStoriesAdapter(context,storyCount,imageUrls,categoryTitles,storyTitles,storyUrls);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        storiesList.setLayoutManager(layoutManager);
        storiesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onVisualStoryCategoryListError(ApiError apiError) {

    }

}
