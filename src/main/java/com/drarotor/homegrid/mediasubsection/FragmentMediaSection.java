/*
 * Shows the articles of one subsection as a three-column grid, with pull-to-refresh and an
 * animated loader. The arguments carry the subsection, template, screen and title. Each refresh
 * reads them again, builds a new presenter and requests the article list. A successful result
 * either fills a new grid adapter or shows the no-data text, and notifyList rebinds the cards so
 * their read state is updated.
 */
package com.drarotor.homegrid.mediasubsection;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.drarotor.BaseHomeFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.ISubSection;
import com.drarotor.core.ISubSectionArticle;
import com.drarotor.core.ISubSectionArticleList;

import java.util.List;

public class FragmentMediaSection extends BaseHomeFragment implements SubsectionView {

    SubsectionPresenter subsectionPresenter;
    private RecyclerView recyclerView;
    private TextView noData;
    private ImageView progressBar;
    private AdapterArticleGrid adapterArticleGrid;
    private ProgressDialog progressDialog;
    private String template, screen, title;
    private SwipeRefreshLayout refreshLayout;

    public FragmentMediaSection() {
    }

    /**
     * The key names here must match the ones refresh reads back.
     */
    public static FragmentMediaSection newInstance(ISubSection iSubSection, String template, String screen, String title) {
        Bundle args = new Bundle();
        FragmentMediaSection fragment = new FragmentMediaSection();
        args.putParcelable("subSection", iSubSection);
        args.putString("template", template);
        args.putString("screen", screen);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void refresh() {
        // The loader animation is started only when the fragment is visible. The request itself is
        // sent either way.
        if (isVisible()) {
            showProgressDialog();
        }
        Bundle bundle = getArguments();
        ISubSection iSubSection = bundle.getParcelable("subSection");
        template = bundle.getString("template");
        screen = bundle.getString("screen");
        title = bundle.getString("title");
        // A new presenter is created on every refresh, so getPresenter returns null until the
        // first refresh has run.
        subsectionPresenter = new SubsectionPresenterImpl(this);
        subsectionPresenter.requestSubsection(iSubSection, template);
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return subsectionPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the pager can place the page
        // itself.
        View view = inflater.inflate(R.layout.fragment_media_grid_child, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.grid_article);
        progressBar = view.findViewById(R.id.progress_bar);
        noData = view.findViewById(R.id.no_data_found);
        refreshLayout = view.findViewById(R.id.refresh);
        // A swipe runs the same path as refresh, fetching the list again from scratch.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void onSubSectionSuccess(ISubSectionArticleList subSectionArticleList) {
        dismissProgressDialogLoading();
        // A null or empty article list stops the spinner and shows the no-data text instead of a
        // grid.
        if (subSectionArticleList.getGridArticleItems() != null && subSectionArticleList.getGridArticleItems().size() != 0) {
            setData(subSectionArticleList);
        } else {
            refreshLayout.setRefreshing(false);
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void setData(ISubSectionArticleList subSectionArticleList) {
        refreshLayout.setRefreshing(false);
        noData.setVisibility(View.GONE);
        List<ISubSectionArticle> subSectionArticle = subSectionArticleList.getGridArticleItems();
        // The section name from the response is passed as the adapter's subScreen, while screen
        // and title come from the arguments.
        adapterArticleGrid = new AdapterArticleGrid(getActivity(), subSectionArticle, template, screen, subSectionArticleList.getSection(), title);
        // The grid has three columns, and the layout manager is replaced on every result.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapterArticleGrid);
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    protected void setParentComponent() {
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean iSFloatingIconVisible() {
        return false;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return false;
    }

    @Override
    protected boolean isLivetvVisible() {
        return false;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

    private void showProgressDialog() {
        Log.e("showProgressDialog", "showProgressDialog");
        progressBar.setVisibility(View.VISIBLE);
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(progressBar);
        // The loader is an animated raw resource that Glide plays into the progress image.
        Glide.with(getContext())
                .load(R.raw.it_loader)
                .into(imageViewTarget);
    }

    private void dismissProgressDialogLoading() {
        Log.e("dismissProgressDialog", "dismissProgressDialog");
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Rebinding all cards checks each article's read state again. Before the first successful
     * result there is no adapter, so the call does nothing.
     */
    public void notifyList() {
        if (adapterArticleGrid != null)
            adapterArticleGrid.notifyDataSetChanged();
    }
}
