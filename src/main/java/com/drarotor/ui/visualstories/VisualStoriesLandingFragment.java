/*
 * Hosts a tabbed pager of story categories. On view creation it binds the toolbar and pager views,
 * then asks the category interactor for the feed. The loaded callback builds one tab and one pager
 * page per feed entry and links the tabs to the pager. The loaded story is kept in a field so the
 * page change listener can log a view for whichever category page becomes selected. When it
 * resumes while visible, the fragment tells the host activity about this tab through a selection
 * listener.
 */
package com.drarotor.ui.visualstories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.ScrollListener;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.visualstory.VisualStory;
import com.drarotor.vo.visualstory.VisualStoryCategoryListInteractor;
import com.drarotor.vo.visualstory.VisualStoryCategoryListInterface;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VisualStoriesLandingFragment extends HomeHorizontalTabBaseFragment
        implements VisualStoryCategoryListInterface {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout loadingLayout;
    /**
     * Holds category titles in feed order for the pager adapter; every loaded callback appends
     * entries to it.
     */
    List<String> titles = new ArrayList<>();
    VisualStoryPagerAdapter pagerAdapter;
    /**
     * onCreate reads this from the arguments before onViewCreated calls bindViews, so the toolbar
     * logo check sees the final value.
     */
    private boolean fromHorizontalTab;
    ScrollListener scrollCallback;
    /**
     * Holds the last category feed received; it stays null until the first loaded callback, which
     * keeps page tracking off until then.
     */
    VisualStory story;
    private boolean fromArticleDetail;
    private TopNewsSelectionListener topNewsListener;

    /**
     * Requests the category feeds. Progress shows only while a request is made, and is hidden in
     * either the loaded or the error callback.
     */
    private void loadCategories() {
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            showProgress(loadingLayout);
            // Requests the first 10 categories; the result arrives in
            // onVisualStoryCategoryListLoaded or onVisualStoryCategoryListError.
            VisualStoryCategoryListInteractor.fetchVisualStoryCategoryList("it", "hp", 0, 10, VisualStoriesLandingFragment.this);
        } else {
            // When offline, no request is sent and no progress is shown, only a short toast.
            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews(View view) {
        loadingLayout = view.findViewById(R.id.loadingProgress);
        loadingAnimation2 = view.findViewById(R.id.loadingAnimation2);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        View toolbarLog = view.findViewById(R.id.toolbar_log);
        CustomFontTextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        ImageView imageView = view.findViewById(R.id.img_toolbar_back_arrow);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.visual_stories_title);
        imageView.setOnClickListener(this::onBackClicked);
        // Inside a horizontal tab the toolbar logo is hidden; elsewhere it keeps the visibility
        // set by its layout.
        if (fromHorizontalTab) {
            toolbarLog.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static VisualStoriesLandingFragment newInstance() {
        return new VisualStoriesLandingFragment();
    }


    private void notifyTabSelected() {
        if (topNewsListener != null) {
            topNewsListener.onTypeSelected("visualstory");
        }
    }

    @Override
    public void onVisualStoryCategoryListLoaded(VisualStory story) {
        // The story is stored before the attach and visibility check, so page tracking can still
        // use it even when no views are updated now.
        this.story = story;
        if (!isAdded() || !isVisible() || isDetached()) {
            return;
        }

        hideProgress(loadingLayout);
        if (story != null) {
            if (story.getData() != null) {
                if (story.getData().getFeed() != null) {
                    // Each feed entry becomes one tab and one page; for example, 5 entries give 5
                    // tabs and a pager adapter built with count 5.
                    int count = story.getData().getFeed().size();
                    for (int i = 0; i < count; i++) {
                        String section = story.getData().getFeed().get(i).getCategoryTitle();
                        titles.add(section);
                    }
                    // The pager adapter receives scrollCallback as it is at this moment, so
                    // setScrollCallback has to be called before the categories arrive for pages to
                    // get it.
                    pagerAdapter = new VisualStoryPagerAdapter(getChildFragmentManager(), scrollCallback, tabLayout, count, fromArticleDetail);
                    for (int i = 0; i < count; i++) {
                        if (tabLayout != null) {
                            tabLayout.addTab(tabLayout.newTab());
                        }
                    }
                    pagerAdapter.setTitles(titles);
                    if (viewPager != null) {
                        // An offscreen limit equal to the page count keeps every category page
                        // alive once it is created, so switching tabs does not rebuild it.
                        viewPager.setOffscreenPageLimit(count);
                        viewPager.setAdapter(pagerAdapter);
                    }
                    if (tabLayout != null) {
                        // setupWithViewPager rebuilds the tabs from the pager adapter's page
                        // titles, so setTitles has to run before this line.
                        tabLayout.setupWithViewPager(viewPager);
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setScrollCallback(ScrollListener callback) {
        scrollCallback = callback;
    }

    @Override
    public void onVisualStoryCategoryListError(ApiError message) {
        // Only the progress is hidden; no tabs are built and no retry is made.
        hideProgress(loadingLayout);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Any host other than one whose class simple name is ArticleDetailsActivity must
            // implement TopNewsSelectionListener, or this cast throws ClassCastException. Inside
            // that activity the listener stays null, and notifyTabSelected does nothing.
            if (!getActivity().getClass().getSimpleName().equals("ArticleDetailsActivity")) {
                topNewsListener = (TopNewsSelectionListener) context;
            }
        }
    }

    @Nullable
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, both flags stay false.
            fromHorizontalTab = getArguments().getBoolean("from_horizontal_tab");
            fromArticleDetail = getArguments().getBoolean("from_article_detail");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visual_story_landing, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reports the selection; one that resumes while hidden stays
        // silent.
        if (isVisible()) {
            if (topNewsListener != null){
                notifyTabSelected();
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The request goes out before the page listener is added; the listener reads the story
        // field only when a page is selected, so the order of the response does not matter.
        loadCategories();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Tracks a view path of the form "<sectionPath>/visualstories/<title>". It relies on
            // pages and feeds sharing positions and is skipped until the feeds have loaded.
            @Override
            public void onPageSelected(int position) {
                if (isAdded()) {
                    if (story != null && story.getData() != null && story.getData().getFeed() != null) {
                        TrackerHelper.trackView(requireContext(), story.getData().getFeed().get(position).getCategorySef() + "/visualstories/"
                                + story.getData().getFeed().get(position).getCategoryTitle(), story.getData().getFeed().get(position).getCategoryTitle(), "", "");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
