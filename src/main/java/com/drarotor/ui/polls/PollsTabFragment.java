/*
 * Hosts the polls screen as two tabs, running and closed, each showing a PollListFragment in
 * fragment_container. onViewCreated builds the tabs and shows the running list; selecting a tab
 * replaces the child fragment with a new one for that status. onClick goes back through the
 * activity.
 */
package com.drarotor.ui.polls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;

public class PollsTabFragment extends HomeHorizontalTabBaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    TabLayout tabLayout;

    private void addTab(String title) {
        final TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tabLayout.addTab(tab);
    }

    private void setupTabs(View view) {
        tabLayout = view.findViewById(R.id.subsection_tab);
        // Tab order matters, because onTabSelected maps position 0 to running and position 1 to
        // closed.
        addTab(getString(R.string.running));
        addTab(getString(R.string.closed));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The listener is added after the tabs, so the automatic selection of the first tab fires
        // no callback; the explicit call below shows the running list instead.
        tabLayout.addOnTabSelectedListener(this);

        showPollsList(getString(R.string.running));
    }

    private void showPollsList(String status){

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = new PollListFragment();
        Bundle bundle = new Bundle();
        // These status strings come from the same resources that PollListFragment compares
        // against, so the two must stay in step.
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        // replace discards the previous list fragment, so switching back creates a fresh one that
        // loads its polls again.
        ft.replace(R.id.fragment_container, fragment).commit();

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            showPollsList(getString(R.string.running));
        } else if (tab.getPosition() == 1) {
            showPollsList(getString(R.string.closed));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so the list is not reloaded.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        if(getActivity()!=null)
            getActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.activity_polls, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs(view);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
