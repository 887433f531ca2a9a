/*
 * Shows one list of polls, running or closed, chosen by the "status" argument. onViewCreated binds
 * the views and starts loadPolls, which checks the network and asks PollsService for running or
 * closed polls, with this fragment as the callback. onPollsLoaded builds a new PollsAdapter on
 * success and onError reports failure; both also restore the refresh control. Local broadcasts
 * received between onStart and onStop rebind the rows after a vote and react to connectivity
 * changes, switching between the list, the offline banner and the base fragment's retry handling.
 */
package com.drarotor.ui.polls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.polls.Polls;

public class PollListFragment extends HomeHorizontalTabBaseFragment implements PollsCallback, HomeHorizontalTabBaseFragment.OnRetryListener, RefreshLayout.OnRefreshListener {

    /**
     * Stays null until the first successful load; the connectivity and offline handling use it to
     * tell a shown list from an empty screen.
     */
    private PollsAdapter adapter;
    /**
     * Compared with the running and closed string resources in loadPolls, so it must be set from
     * the arguments before the first load.
     */
    private String status;
    /**
     * Set after a successful load; onRefreshComplete shows the refresh message once and clears it,
     * and a load with the full-screen indicator also clears it.
     */
    private boolean refreshTriggered;
    private LinearLayout loadingLayout;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private View rootView;

    /***
     * Receiver for Refresh Data depending on network state
     ***/
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while the fragment is visible; a missing extra reads as false and is
            // treated as offline.
            if (isVisible())
                onConnectivityChanged(
                        intent.getBooleanExtra(getString(R.string.network_status), false));
        }
    };

    /***Refresh Broadcast***/
    BroadcastReceiver pollSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding every row makes PollsAdapter look up stored votes again, so a poll that
            // was just voted on switches to the already-voted label.
            if(isVisible() && isAdded()){
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            }
        }
    };



    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void disableRefresh(){
        refreshLayout.setEnabled(false);
    }
    private void enableRefresh(){
        refreshLayout.setEnabled(true);
    }

    private void initViews(View view) {

        retryIcon =  view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.retry_layout);
        savedContentButton =  view.findViewById(R.id.tv_saved_content);
        connectionStatusText = view.findViewById(R.id.tv_offline);
        offlineBanner = view.findViewById(R.id.offline_msg);
        overlay = view.findViewById(R.id.overlay);
        refreshIcon = view.findViewById(R.id.offline_img);
        if(refreshIcon != null){
            // Wrapping the drawable lets the tint apply to the refresh icon, turning it white.
            final Drawable wrappedDrawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(
                    DraroTorApplication.getInstance(), R.color.white));
        }
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        if(getArguments()!=null && getArguments().getString("status")!=null){
            status = getArguments().getString("status");
        }
        view.findViewById(R.id.subsection_tab).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.pg_recycler_view);
        loadingLayout = view.findViewById(R.id.loadingProgress);

        // The first load uses the full-screen indicator rather than the pull-to-refresh spinner.
        loadPolls(true);

    }

    /**
     * When showIndicator is true (first load or retry), pull-to-refresh is disabled and stopped
     * and the progress layout is shown. When it is false (a pull), refresh stays enabled so its
     * own spinner shows progress. With no network, nothing is requested and the offline state is
     * shown.
     */
    private void loadPolls(boolean showIndicator) {
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            if(showIndicator){
                disableRefresh();
                refreshTriggered = false;
                stopRefreshing();
            } else {
                enableRefresh();
            }
            if(showIndicator)
                showProgress(loadingLayout);
            // A status that matches neither resource sends no request, so any progress indicator
            // stays visible.
            if(status.equalsIgnoreCase(getString(R.string.running))){
                PollsService.fetchRunningPolls(this);
            }
            else if(status.equalsIgnoreCase(getString(R.string.closed))){
                PollsService.fetchPolls(this);
            }
            

        } else {
            showOfflineState();
        }
    }

    @Override
    public void onError(ApiError error) {
        // Ignored once the fragment is detached. With network, the error is shown as a toast;
        // without it, the base fragment's retry handling is set up with this fragment as the retry
        // listener.
        if(isAdded()) {
            hideProgress(loadingLayout);
            if(NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showErrorToast(error, getContext());
            } else {
                setupRetryListeners(this);
            }
        }

    }

    public void onRefreshComplete() {

        // After a successful load, shows tv_refresh_text for 1250 ms and then hides it; clearing
        // the flag makes the message appear once per load.
        if(refreshTriggered) {
            final TextView refreshText = rootView.findViewById(R.id.tv_refresh_text);
            refreshText.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    refreshText.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(action, 1250);

            refreshTriggered = false;
        }

    }

    public void onConnectivityChanged(boolean isNetConnected) {
        // Online with a list already shown: only the online status and pull-to-refresh are
        // restored. Online with no list yet: a full load starts.
        if (isNetConnected) {
            if (adapter != null) {
                showOnlineStatus();
                enableRefresh();
            } else {
               loadPolls(true);
            }
        } else {
            showOfflineState();
        }
    }

    /**
     * Pull-to-refresh is always disabled offline; an existing list stays with the offline status,
     * otherwise the retry handling is set up.
     */
    public void showOfflineState() {
        disableRefresh();
        if(adapter!=null){
            showOfflineStatus();
        }else{
            setupRetryListeners(this);
        }
    }

    @Override
    public void onPollsLoaded(Polls pollsResponse) {
        // Success needs a non-null response, an attached fragment and status code "1"; anything
        // else is treated as a failure.
        if (pollsResponse != null &&
                isAdded() &&
                pollsResponse.getStatusCode().equalsIgnoreCase("1")) {

            hideProgress(loadingLayout);
            adapter = new PollsAdapter(status,
                    getActivity(),
                    pollsResponse.getPollsData().getPoll());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            refreshTriggered = true;
            enableRefresh();
            refreshLayout.setRefreshing(false);
        }
        else {
            if (isAdded()) {
                hideProgress(loadingLayout);
                enableRefresh();
                stopRefreshing();
            }
            // The error toast is shown even when the fragment is no longer added.
            DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
        }

    }

    @Override
    public void onRetry() {
        if(isVisible() && isAdded()) {
            loadPolls(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_poll_list, container, false);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns null, so callers of this override get no list from this fragment; its own list
        // lives in recyclerView.
        return null;
    }

    @Override
    public void onRefresh() {
        loadPolls(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receivers are registered only while the fragment is started, so broadcasts sent
        // while it is stopped are missed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver,
                new IntentFilter("com.drarotor.connectivity_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(pollSuccessReceiver,
                new IntentFilter("com.drarotor.poll_success"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pollSuccessReceiver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }
}
