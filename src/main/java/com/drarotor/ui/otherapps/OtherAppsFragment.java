/*
 * Screen listing other apps, with loading, retry and offline handling taken from
 * HomeHorizontalTabBaseFragment. onCreateView builds the view and calls loadApps. loadApps either
 * shows progress and asks AppsLoader to fetch with this fragment as callback, or sets up the retry
 * UI, whose onRetry calls loadApps again. onAppsLoaded builds the adapter and layout, and onError
 * chooses between the retry UI and an error dialog. A local connectivity broadcast, registered
 * between onStart and onStop, reloads the list when the network returns while nothing has loaded
 * yet.
 */
package com.drarotor.ui.otherapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.otherapps.Android;
import com.drarotor.vo.otherapps.AppsList;

import java.util.List;

public class OtherAppsFragment extends HomeHorizontalTabBaseFragment implements AppsListView , View.OnClickListener, HomeHorizontalTabBaseFragment.OnRetryListener {

	private View rootView;	
	private RecyclerView appsRecyclerView;
	private OtherAppsAdapter adapter;
	private String pageName;
	private String title ;

	/**
	 * Acts only while the fragment is visible. The boolean extra under the network_status string
	 * key tells whether the device is online and defaults to offline.
	 */
	BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isVisible()) {
				handleConnectivity(intent.getBooleanExtra(getString(R.string.network_status), false));
			}
		}
	};

	private void loadApps(){		
		if(NetworkUtils.isNetworkAvailable(getContext())){
			showProgress(rootView.findViewById(R.id.loadingProgress));
			overlay.setVisibility(View.GONE);
			AppsLoader.fetchApps(this);
		}else {
			setupRetryListeners(this);
		}
	}

	/**
	 * adapter stays null until a successful load, so it marks whether data is on screen. Online
	 * with no data reloads, and offline with no data shows retry; existing data is left alone in
	 * both cases.
	 */
	private void handleConnectivity(boolean isOnline) {
		if (isOnline) {
			if (adapter == null) {
				loadApps();
			}
		} else {
			if (adapter == null) {
				setupRetryListeners(this);
			}
		}
	}
	
	/**
	 * Assigns the inherited retry, overlay and progress views that loadApps and
	 * setupRetryListeners rely on, so it must run before loadApps. title must already be set
	 * through setTitle, because it is read here.
	 */
	private void initView(){	
		retryIcon =  rootView.findViewById(R.id.img_retry);
		retryLayout =  rootView.findViewById(R.id.rl_retry);
		savedContentButton=rootView.findViewById(R.id.tv_saved_content);
		overlay =  rootView.findViewById(R.id.tv_progress_overlay);

		refreshIcon = rootView.findViewById(R.id.offline_img);
		if (refreshIcon != null) {
			Drawable drawable = refreshIcon.getDrawable();
			final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
			DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
		}		
		appsRecyclerView =  rootView.findViewById(R.id.rcylr_otherapps);
		ImageView backToolbar = rootView.findViewById(R.id.img_toolbar_back_arrow);
		TextView toolbarTitle =rootView.findViewById(R.id.toolbar_title);
		loadingAnimation2 = rootView.findViewById(R.id.loading_animation3);
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText(title);
		backToolbar.setVisibility(View.VISIBLE);
		backToolbar.setOnClickListener(this);	
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onAppsLoaded(AppsList appsList) {
		if(appsList != null && isAdded()){
			hideProgress(rootView.findViewById(R.id.loadingProgress));
			// Only status code 1 with non-null data counts as success. Anything else, including
			// the null data that AppsLoader also logs, shows an error toast.
			if (appsList.getStatusCode() == 1 && appsList.getAppsListData() != null) {
				List<Android> appList = appsList.getAppsListData().getAndroidList();
				adapter = new OtherAppsAdapter(getActivity(), appList);		
				if(AppHelper.isTabletScreen(getActivity())){
					// Three columns on tablets match AppViewHolder, which hides the divider on
					// every third position.
					GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
					appsRecyclerView.setLayoutManager(gridLayoutManager);
				}else{
					LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
					appsRecyclerView.setLayoutManager(layoutManager);
				}
				appsRecyclerView.setAdapter(adapter);
			} else {
				DialogUtils.showIntToast(getContext(), R.string.error_message);
			}
		}					 
	}

	@Override
	public RecyclerView getRecyclerView() {
		return null;
	}

	@Override
	public void onError(ApiError error) {
		// Ignored once the fragment is detached or hidden. Offline errors lead to the retry UI
		// rather than a dialog.
		if(isAdded() && isVisible()){
			if(!NetworkUtils.isNetworkAvailable()){
				setupRetryListeners(OtherAppsFragment.this);			
			}else{
				DialogUtils.showErrorDialog(error,getContext());
			}
		}
	}

	@Override
	public void onRetry() {
		loadApps();		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_toolbar_back_arrow) {
			getActivity().onBackPressed();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_other_apps, container, false);		
		initView();
		loadApps();	
		AnalyticsTracker.logScreenView(getActivity(),"Other_Apps");
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// pageName and title are whatever the setters stored, or null if they were never called.
		if(isAdded())			
			TrackerHelper.trackView(requireContext(), pageName, title,"","");				
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister in onStop, so broadcasts are handled only while the fragment
		// is started.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityChangeReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityChangeReceiver);
	}

}
