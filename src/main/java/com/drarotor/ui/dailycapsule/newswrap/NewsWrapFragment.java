/*
 * Shows the daily news wrap. When online it asks NotificationsPresenter for notification
 * campaigns, picks the first campaign tagged "newswrap" among the successful ones sorted by
 * creation, and renders its alert as the title and its HTML name as bulleted body text. An offline
 * start, an error while offline, or a connectivity broadcast hands control to the base class retry
 * UI, and onRetry or a reconnect calls loadNewswrap again. The adapter field acts as a shared
 * loaded flag: it is null until showNotifications renders a campaign, and onConnectivityChanged
 * reloads or shows retry only while it is still null.
 */
package com.drarotor.ui.dailycapsule.newswrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.notifications.NotificationsPresenter;
import com.drarotor.ui.notifications.NotificationsView;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.dailycapsule.Newswrap;
import com.drarotor.vo.notification.Campaign;
import com.drarotor.vo.notification.MessageObject;
import com.drarotor.vo.notification.NotificationsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.XMLReader;

public class NewsWrapFragment extends HomeHorizontalTabBaseFragment implements NotificationsView, HomeHorizontalTabBaseFragment.OnRetryListener {

    private RecyclerView newsWrapRecyclerView;
    private TextView titleView;
    private ImageView headerIcon;
    private TextView headerTitle;

    private NewsWrapAdapter adapter;
    /**
     * The inflated root, kept for lookups in callbacks such as showNotifications and showError
     * that run after onCreateView returns.
     */
    private View rootView;

    /**
     * Needs findViews to have run first, since it uses titleView, headerIcon and headerTitle; it
     * assigns the inherited retry and offline view fields before loadNewswrap may call
     * setupRetryListeners.
     */
    private void bindContent(){
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.rl_overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);

        // The offline icon is optional in the layout; when it is present, its drawable is wrapped
        // and tinted white.
        if (refreshIcon != null) {
            Drawable unwrappedDrawable = refreshIcon.getDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            int white = ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white);
            DrawableCompat.setTint(wrappedDrawable, white);
        }

        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);
        titleView.setVisibility(View.VISIBLE);
        // The bundled icon is set as the background, and the Glide load below puts the argument's
        // icon URL in front of it as the image.
        headerIcon.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_menu_newswrap));
        headerTitle.setText(getString(R.string.news_wrap));

        // Loading starts only when the arguments carry a "newswrap" parcelable; without one, the
        // screen keeps just the header.
        Newswrap newswrap = getArguments().getParcelable("newswrap");
        if(newswrap != null) {
            // Glide.with(this) ties the request to this fragment's lifecycle, unlike the
            // application-scoped loads in the other capsule screens.
            Glide.with(this)
                    .load(newswrap.getIconUrl())
                    .into(headerIcon);
            loadNewswrap();
        }
    }

	/**
	 * Creates a fresh presenter on each call and passes this fragment as its NotificationsView;
	 * when offline it shows the retry UI instead, and onRetry and onConnectivityChanged both route
	 * back here.
	 */
	private void loadNewswrap(){
	    if(NetworkUtils.isNetworkAvailable(getContext())) {
            new NotificationsPresenter(this).loadNotifications(this);
        }else{
	        setupRetryListeners(this);
        }
    }

    /**
     * Listens for the app's local connectivity broadcast, where a missing network_status extra
     * reads as false, meaning offline; events are ignored while the fragment is not visible, so a
     * hidden page does not start a load.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isVisible()) {
                onConnectivityChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

	@Override
	public void showNotifications(NotificationsResponse mResponse) {
		// The response is dropped if the fragment was detached or hidden while the request was in
		// flight, which leaves adapter null so a later reconnect can load again.
		if(isAdded() && isVisible()) {
			Campaign campaign = findNewswrapCampaign(mResponse.getCampaigns());
			// With no matching campaign nothing is rendered and adapter stays null, so the next
			// connected broadcast triggers another load.
			if (campaign == null) {
				return;
			}
			// If no message entry has both alert and extras, an empty MessageObject is used for
			// the title.
			MessageObject msgObject = extractMessage(campaign);
			titleView.setText(msgObject.getAlert());
			CustomFontTextView newswrap_tv = rootView.findViewById(R.id.newswrap_tv);
			// The campaign name, not the message, is parsed as HTML here, and ListTagHandler turns
			// its list items into bullets.
			newswrap_tv.setText(Html.fromHtml(campaign.getName(), null, new ListTagHandler()));
			// Marks the content as loaded for onConnectivityChanged; the text view shows it.
			adapter = new NewsWrapAdapter(getContext(), new ArrayList<>());
		}
    }

    // Renders <li> items as bullet points
    public static class ListTagHandler implements Html.TagHandler {

        /**
         * An opening li appends two line breaks, a bullet and a tab, so
         * "<ul><li>A</li><li>B</li></ul>" gives "\n\n•\tA\n\n•\tB"; a closing ul adds nothing.
         */
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("ul") && !opening) output.append("");
            if (tag.equals("li") && opening) output.append("\n\n\u2022\t");
        }
    }

    /**
     * Walks the campaign's messages object entry by entry and uses Gson to deserialize the first
     * value that has both an "extras" and an "alert" key; each value must be a JSON object, since
     * getAsJsonObject throws on anything else.
     */
    private MessageObject extractMessage(Campaign campaign) {
        JsonObject messages = campaign.getMessages().getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = messages.entrySet();
        for(Map.Entry<String, JsonElement> entry: entrySet) {
            JsonElement elem = messages.get(entry.getKey());
            JsonObject message = elem.getAsJsonObject();
            if (message.has("extras") && message.has("alert")) {
                return new Gson().fromJson(message, MessageObject.class);
            }
        }
        // Falling back to a default-constructed MessageObject means callers never receive null.
        return new MessageObject();
    }

    /**
     * Keeps campaigns whose message equals "success" in any letter case, sorts them with the
     * largest createdIst first, and returns the first one whose tags contain "newswrap", or null.
     * Example: A ("success", older, tagged), B ("SUCCESS", newer, tagged) and C ("failed", newest,
     * tagged) give B, because C is filtered out and B sorts before A.
     */
    private Campaign findNewswrapCampaign(List<Campaign> campaigns) {
        List<Campaign> visibleCampaigns = new ArrayList<>();
        for (Campaign camp: campaigns) {
            if (camp.getMessage().equalsIgnoreCase("success")) {
                visibleCampaigns.add(camp);
            }
        }
        Collections.sort(visibleCampaigns, new Comparator<Campaign>() {
            @Override
            public int compare(Campaign c1, Campaign c2) {
                // Comparing c2 to c1 reverses the natural order, which puts the largest createdIst
                // first.
                return c2.getCreatedIst().compareTo(c1.getCreatedIst());
            }
        });

        for (Campaign camp :visibleCampaigns) {
            if (camp.getTags().contains("newswrap")) {
                return camp;
            }
        }
        return null;
    }

    private List<AdsZone> zones = new ArrayList<>();
    /**
     * Reads the ad zones configured for the "list" category; if no configuration exists, zones
     * stays the empty list it was declared with and the loops below do nothing. Otherwise each
     * zone is set to AdSize.MEDIUM_RECTANGLE, on tablets in a single loop and on phones index by
     * index.
     */
    private void setupAds() {
        AdsConfiguration config = AdsConfiguration.getByCategory(getContext(), "list");
        if (config != null) {
            zones = Zones.getByAdConfigId(getContext(), config.getId());
        }
        if(AppHelper.isTabletScreen(getActivity())){
            for(AdsZone zone: zones){
                zone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        }else{
            for (int j = 0; j < zones.size(); j++) {
                if(j == 0){
                    zones.get(j).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }else if(j == 1){
                    zones.get(j).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }else{
                    zones.get(j).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
            }
        }
    }

    private void findViews(View view){
        titleView = view.findViewById(R.id.title);
        headerIcon = view.findViewById(R.id.header_icon);
        headerTitle = view.findViewById(R.id.header_title);
        newsWrapRecyclerView = view.findViewById(R.id.recycle_view);
    }

    /**
     * Order matters here: findViews fills the fields that bindContent reads, and bindContent may
     * already start the network request before setupAds runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_story, container, false);
        findViews(rootView);
        bindContent();
        setupAds();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(networkReceiver, new IntentFilter(
                        "com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(networkReceiver);
    }

    /**
     * Progress is hidden on any error; the retry UI appears only when the device is offline at
     * that moment, and otherwise the ApiError is shown as a toast. isAdded skips callbacks that
     * arrive after the fragment has left its activity.
     */
    @Override
    public void showError(ApiError error) {
        if(isAdded()) {
            hideProgress(rootView.findViewById(R.id.loadingProgress));
            if (!NetworkUtils.isNetworkAvailable()) {
                setupRetryListeners(this);
            } else {
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    /**
     * adapter == null means no content has been shown yet. Example: starting with no network shows
     * the retry UI, and a later broadcast of true calls loadNewswrap; once showNotifications has
     * set adapter, further connect or disconnect events change nothing.
     */
    public void onConnectivityChanged(boolean isConnected) {

        if (isConnected) {
            if (adapter == null) {
                loadNewswrap();
            }
        } else {
            if (adapter == null) {
                setupRetryListeners(this);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen offers no RecyclerView to the base class.
        return null;
    }

    @Override
    public void onRetry() {
        // This is the retry path registered through setupRetryListeners(this), and it repeats both
        // the online check and the request.
        loadNewswrap();
    }

}
