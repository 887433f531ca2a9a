/*
 * Hosts the saved or favourite screen as a tab strip over a pager with three tabs: stories, photos
 * and videos. `init` reads the section passed as a parcelable argument, then configures the host
 * activity, then builds one `FragmentFavOfflineChild` per tab. The section's name, template and
 * display name go to each tab. `notifyPager` asks the visible tab to reload its data.
 */
package com.drarotor.offline;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.BaseHomeFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.ISection;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.homegrid.AdapterGridPager;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFavoriteOffline extends BaseHomeFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ISection section;
    private AdapterGridPager adapter;

    public FragmentFavoriteOffline() {
    }

    /**
     * The section is stored as a `Parcelable` under "section" and read back in `init`.
     */
    public static FragmentFavoriteOffline newInstance(ISection sectionEntity) {
        Bundle args = new Bundle();
        FragmentFavoriteOffline fragment = new FragmentFavoriteOffline();
        args.putParcelable("section", sectionEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setParentComponent() {
        // The hosting activity must be a `DraroTorHomeActivity`, or the casts below throw; this
        // screen hides the floating icon and banner and shows live TV.
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("FAB", iSFloatingIconVisible());
        params.put("Banner", isGenericBannerVisible());
        params.put("livetv", isLivetvVisible());
        ((DraroTorHomeActivity) getActivity()).setComponents(params);
        ((DraroTorHomeActivity) getActivity()).setHeader(getTitle());
    }

    @Override
    protected String getTitle() {
        // `section` is null until `init` runs, so this works only after that.
        return this.section.getDisplayName();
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
        return true;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        // This screen has no presenter of its own; each tab creates one.
        return null;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_main, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);
        // Must precede `setParentComponent`, whose header call reads the section through
        // `getTitle`.
        this.section = getArguments().getParcelable("section");
        setParentComponent();
        ArrayList<String> subsections = new ArrayList<>();
        subsections.add("stories");
        subsections.add("photos");
        subsections.add("videos");
        setData(subsections);
    }

    private void setData(ArrayList<String> subSections) {

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new AdapterGridPager(getChildFragmentManager());

        for (String subSection : subSections) {
            // The section name becomes each child's section, which drives its "saved stories" or
            // "favorite" branch; the subsection key is both the child's screen and the tab title.
            adapter.addFragment(FragmentFavOfflineChild.newInstance(subSection,
                    section.getName(), section.getTemplate(), section.getDisplayName()), subSection);
        }
        viewPager.setAdapter(adapter);
        // Tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void notifyPager() {
        // The fragment at the current pager index is cast to `FragmentFavOfflineChild` and reloads
        // its data.
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        ((FragmentFavOfflineChild)fragment).notifyList();
    }
}
