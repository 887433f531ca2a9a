/*
 * Hosts one tabbed pager per section, with each tab holding a media grid for one subsection. The
 * section comes in through the fragment arguments and is read in init. A refresh asks the
 * presenter for the subsection list, and onSubsection then builds a fresh pager adapter with one
 * FragmentMediaSection per subsection. Top and bottom ad slots are filled according to the
 * section's template.
 */
package com.drarotor.homegrid;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarotor.BaseHomeFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.ads.DFPConstant;
import com.drarotor.core.ISection;
import com.drarotor.core.ISubSection;
import com.drarotor.core.ISubSectionList;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.homegrid.mediasubsection.FragmentMediaSection;

import java.util.HashMap;
import java.util.List;

public class GridFragment extends BaseHomeFragment implements GridAricleView {
    LinearLayout dfpTop;
    LinearLayout dfpBottom;
    private AdapterGridPager adapter;
    private LinearLayout tabContainer;
    private ISection section;
    private GridArticlePresenter gridArticlePresenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public GridFragment() {
    }

    /**
     * The section travels under the "section" key, which init reads back, so the two keys must
     * match.
     */
    public static GridFragment newInstance(ISection section) {
        Bundle args = new Bundle();
        GridFragment fragment = new GridFragment();
        args.putParcelable("section", section);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void refresh() {
        // Requires init to have run, because that is where both the presenter and the section are
        // assigned.
        gridArticlePresenter.requestSubsection(section);
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return gridArticlePresenter;
    }

    /**
     * Returns null; onCreateView inflates the layout itself instead.
     */
    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout params from the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_media_grid, null);
        init(view);
        return view;
    }

    private void init(View view) {
        // Must come before setParentComponent, because getTitle reads the section for the header.
        section = getArguments().getParcelable("section");
        setParentComponent();
        gridArticlePresenter = new GridArticlePresenterImpl(this);
        tabContainer = view.findViewById(R.id.tab_container);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);
        dfpTop = view.findViewById(R.id.dfp_photo_top);
        dfpBottom = view.findViewById(R.id.dfp_photo_bottom);
        // Top and bottom ad slots depend on the section template
        switch (section.getTemplate().toLowerCase()) {
            // The template is lowercased first, so "Video" also lands here; templates other than
            // video and photo get no ads.
            case "video":
                new DFPConstant().initAd(getActivity(), dfpTop, "/NETWORK_CODE/MOB_AND_IT_VL_TS");
                new DFPConstant().initAd(getActivity(), dfpBottom, "/NETWORK_CODE/MOB_AND_IT_VL_BS");
                break;
            case "photo":
                new DFPConstant().initAd(getActivity(), dfpTop, "/NETWORK_CODE/MOB_AND_IT_PL_TS");
                new DFPConstant().initAd(getActivity(), dfpBottom, "/NETWORK_CODE/MOB_AND_IT_PL_BS");
                break;
        }
    }

    @Override
    public void onSubsection(ISubSectionList subSectionList) {
        tabContainer.setVisibility(View.VISIBLE);
        // A new adapter is built on each result, replacing any earlier tabs; child fragments are
        // managed by this fragment's child manager.
        adapter = new AdapterGridPager(getChildFragmentManager());
        List<ISubSection> subSections = subSectionList.getSubSectionItems();
        // Each subsection becomes one tab, titled with its name, and its page also receives the
        // parent section's template, GA string and display name.
        for (ISubSection item : subSections) {
            adapter.addFragment(FragmentMediaSection.newInstance(item,
                    section.getTemplate(), section.getGaString(), section.getDisplayName()), item.getName());
        }
        viewPager.setAdapter(adapter);
        // Tab labels are taken from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setParentComponent() {
        // The keys "FAB", "Banner" and "livetv" carry the three visibility flags to the home
        // activity, which also receives the section title as its header.
        HashMap<String, Boolean> componentsHashMap = new HashMap<>();
        componentsHashMap.put("FAB", iSFloatingIconVisible());
        componentsHashMap.put("Banner", isGenericBannerVisible());
        componentsHashMap.put("livetv", isLivetvVisible());
        ((DraroTorHomeActivity) getActivity()).setComponents(componentsHashMap);
        ((DraroTorHomeActivity) getActivity()).setHeader(getTitle());
    }

    @Override
    protected String getTitle() {
        return section.getDisplayName();
    }

    @Override
    protected boolean iSFloatingIconVisible() {
        return true;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return true;
    }

    @Override
    protected boolean isLivetvVisible() {
        return true;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

    /**
     * Only valid after onSubsection has run, because that is where the adapter is assigned. It
     * refreshes only the page that is currently showing.
     */
    public void notifyList() {
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof FragmentMediaSection) {
            ((FragmentMediaSection) fragment).notifyList();
        }
    }
}
