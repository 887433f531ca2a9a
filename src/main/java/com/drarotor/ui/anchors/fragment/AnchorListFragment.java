/*
 * Shows a list of anchors or of authors, with ad rows mixed in, inside a home tab. setPageInfo
 * must run before onCreateView, because pageType decides both the toolbar title and, through
 * isAuthorsPage, which AnchorInteractor call requestAnchors makes. onCreateView binds the views,
 * builds the ad zones and starts loading. The interactor answers through this fragment's
 * callbacks, and each response builds a fresh list, adapter and layout manager. While the fragment
 * is started, a local connectivity broadcast shows an offline banner over a loaded list, or the
 * base class's retry layout when nothing has loaded yet; onRetry calls loadAnchors again.
 */
package com.drarotor.ui.anchors.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.anchors.AnchorActionCallback;
import com.drarotor.ui.anchors.AnchorCallbacks;
import com.drarotor.ui.anchors.adapter.AnchorAdViewHolder;
import com.drarotor.ui.anchors.adapter.AnchorListAdapter;
import com.drarotor.ui.anchors.interactor.AnchorInteractor;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.AuthorAnchorRequest;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.author.AuthorResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
*  Fragment for showing list of all anchors.
*/
public class AnchorListFragment extends HomeHorizontalTabBaseFragment implements AnchorCallbacks.StringCallback, AnchorActionCallback, HomeHorizontalTabBaseFragment.OnRetryListener {

    private RecyclerView anchorsRecycler;
    private LinearLayout loadingProgress;
    /**
     * Set only by showAnchors. showAuthors keeps its manager local, so on the authors page this
     * stays null and onResume stops before its ad rebinding.
     */
    RecyclerView.LayoutManager layoutManager;
    private AnchorListAdapter adapter;
    /**
     * Filled by buildAdZones. showAnchors uses index 1 only when more than one zone exists, and
     * showAuthors uses index 2 only when more than two exist.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    private LinearLayout errorLayout;
    /**
     * pageType is matched, ignoring case, against the anchors and authors strings. sourceScreen is
     * passed to the banner ad and the adapter.
     */
    private String pageType, sourceScreen;
    private View rootView;
    /**
     * Stays null when no user is saved, and requests then send an empty token and user id.
     */
    private SocialLoginUser socialLoginUser;
    private AuthorAnchorRequest authorAnchorRequest;
    private boolean isAuthorsPage = false;
    private TextView toolbarTitle;
    private ImageView toolbarBackArrow, titleBackArrow;
    /**
     * Sent as the request's page number. Above 0, loadAnchors shows errorLayout instead of the
     * full-screen loader.
     */
    int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that requestAnchors, which runs from onCreateView, already has the user's
        // token and id.
        loadUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_anchor, container, false);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        toolbarBackArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        errorLayout = rootView.findViewById(R.id.error_layout);
        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);

        // Checked before initView and loadAnchors, since requestAnchors picks the author or anchor
        // call from isAuthorsPage. A null pageType leads to the anchor list.
        if (null != pageType) {
            isAuthorsPage = pageType.equalsIgnoreCase(getString(R.string.authors));
        }
        initView();
        loadAnchors();
        analytics.AnalyticsTracker.logScreenView(getActivity(), pageType);

        return rootView;
    }

    private void loadUser() {
        // Keeps a user that is already loaded, and reads preferences only when one is stored.
        if ((null == socialLoginUser) && (null != AppPreferences.getInstance(getActivity()).getSocialLoginUser())) {
            socialLoginUser = AppPreferences.getInstance(getActivity()).getSocialLoginUser();
        }
    }

    private void initView() {
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.rl_retry_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        // Tints the wrapped refresh drawable white. This is skipped when the layout has no such
        // view.
        if (refreshIcon != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        anchorsRecycler = rootView.findViewById(R.id.rv_anchors_page);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        // Uses the same view id as toolbarBackArrow, so both fields refer to one view.
        titleBackArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        titleBackArrow.setVisibility(View.VISIBLE);
        adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);
        adDivider = rootView.findViewById(R.id.stickyAdParentLayout);
        loadBannerAd(sourceScreen, Arrays.asList(getString(R.string.anchors), "ListingPage"));
        // Built here, before any response can arrive, because showAnchors and showAuthors read
        // adZones to place the ad rows.
        adZones = buildAdZones();
        titleBackArrow.setOnClickListener(v -> onBackClick(v));

        // The title is set only for the anchors or authors page type. Any other value keeps the
        // layout's own text.
        if (null != pageType) {
            if (pageType.equalsIgnoreCase(getString(R.string.anchors))) {
                toolbarTitle.setText(getString(R.string.anchors));
            } else if (pageType.equalsIgnoreCase(getString(R.string.authors))) {
                toolbarTitle.setText(getString(R.string.authors));
            }
        }
        toolbarBackArrow.setVisibility(View.VISIBLE);
    }

    private void loadAnchors() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            // A later page shows errorLayout in place of the loader. Both response callbacks hide
            // the loader and errorLayout again.
            if (page > 0) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                showProgress(loadingProgress);
            }
            requestAnchors(page);
        } else {
            showNoInternet();
        }
    }

    private List<AdsZone> buildAdZones() {
        List<AdsZone> zones = new ArrayList<>();
        // Looks up the ad configuration for the list category and then its zones. With no
        // configuration, the empty list is returned and no ad rows are added.
        AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(getActivity(),
                "list");
        if (null != adsConfiguration) {
            zones = Zones.getByAdConfigId(getActivity(), adsConfiguration.getId());
        }

        // Both branches give every zone MEDIUM_RECTANGLE, so the size depends on neither screen
        // type nor position.
        if (AppHelper.isTabletScreen(getActivity())) {
            for (AdsZone zone : zones) {
                zone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            for (int i = 0; i < zones.size(); i++) {
                if (i == 0) {
                    zones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (i == 1) {
                    zones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    zones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
            }
        }
        return zones;
    }

    private void onBackClick(View view) {
        // Any exception from onBackPressed is printed rather than rethrown.
        try {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAnchors(int page) {
        // A new request is built on each call. Logged-out users send empty strings for token and
        // user id, showall is always 0, and the page goes as text.
        authorAnchorRequest = new AuthorAnchorRequest();
        authorAnchorRequest.setAuthtokenId(null == socialLoginUser ? "" : socialLoginUser.authToken);
        authorAnchorRequest.setCpageno(String.valueOf(page));
        authorAnchorRequest.setShowall("0");
        authorAnchorRequest.setUserId(null == socialLoginUser ? "" : socialLoginUser.userId);
        // The interactor reports back through this fragment's callback methods.
        if (isAuthorsPage) {
            AnchorInteractor.loadAuthorList(this, authorAnchorRequest);
        } else {
            AnchorInteractor.loadAnchorList(this, authorAnchorRequest);
        }
    }

    @Override
    public void onAnchorResponse(final AnchorResponse anchorResponse) {
        // Skipped once the fragment is no longer added, since showAnchors needs getActivity() and
        // the views.
        if (isAdded()) {
            hideProgress(loadingProgress);
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            showAnchors(anchorResponse);
        }
    }

    private void showAnchors(AnchorResponse anchorResponse) {
        int counter = 0;
        // A null response leaves the current list unchanged.
        if (null != anchorResponse) {
            List<Anchor> anchorItems = new ArrayList<>();
            anchorItems.addAll(anchorResponse.getData().getAnchor());
            // With fewer than two zones there are no ads at all. Each insertion bumps counter
            // twice, so ads land at indices 6, 12 and 18 while counter stays below the growing
            // size. The final insert at index 1 shifts them, so 14 anchors become 17 rows with ads
            // at 1, 7 and 13.
            if (adZones.size() > 1) {
                // Ad items go in after every six entries and at position 1
                for (int i = 0; i < anchorItems.size(); i++) {
                    Anchor adItem = new Anchor();
                    // The counter < size check keeps an ad from being appended after the last
                    // anchor. For example, 6 anchors get no ad except the one at index 1.
                    if ((counter != 0) && (counter % 6 == 0) && (counter < anchorItems.size())) {
                        adItem.setInjectedAdObject(adZones.get(1));
                        anchorItems.add(counter, adItem);
                        counter++;
                    }
                    counter++;
                }
                Anchor anchorAd = new Anchor();
                anchorAd.setInjectedAdObject(adZones.get(1));
                // Added after the loop so that it does not shift the positions counted above.
                // Every ad row here uses zone 1.
                anchorItems.add(1, anchorAd);
            }
            // A new adapter replaces any earlier one, so each response redraws the whole list.
            adapter = new AnchorListAdapter(anchorItems, getActivity(), this, this, sourceScreen);
            // Tablets get a three-column grid and phones a single column.
            if (AppHelper.isTabletScreen(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                layoutManager = new LinearLayoutManager(getActivity());
            }
            anchorsRecycler.setLayoutManager(layoutManager);
            anchorsRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onAuthorResponse(final AuthorResponse authorResponse) {
        if (isAdded()) {
            hideProgress(loadingProgress);
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            showAuthors(authorResponse);
        }
    }

    @Override
    public void onFollowResponse(final FollowResponse followResponse) {
        // A status code of 0 shows the server's message. Otherwise a limitCrossed of 1 shows the
        // max-limit toast, and any other result shows nothing.
        if (followResponse.getStatusCode() != null && followResponse.getStatusCode().equalsIgnoreCase("0")) {
            Toast.makeText(getActivity(), followResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
        } else if (followResponse.getData().getLimitCrossed().equalsIgnoreCase("1")) {
            Toast.makeText(getActivity(), getString(R.string.reached_max_limit), Toast.LENGTH_SHORT).show();
        }
    }

    private void showAuthors(AuthorResponse authorResponse) {
        int counter = 0;
        if (null != authorResponse) {
            List<Author> authorList = new ArrayList<>();
            // An ad row goes before the 7th, 13th and later authors when more than two zones
            // exist. For example, 13 authors give 15 rows with ads at 6 and 13. No ad leads the
            // list and none trails it.
            for (Author author : authorResponse.getData().getAuthor()) {
                Author adItem = new Author();
                if ((counter != 0) && (counter % 6 == 0) && (adZones.size() > 2)) {
                    adItem.setInjectedAdObject(adZones.get(2));
                    authorList.add(adItem);
                }
                authorList.add(author);
                counter++;
            }

            adapter = new AnchorListAdapter(authorList, this, getActivity(), sourceScreen);
            LinearLayoutManager manager;
            if (AppHelper.isTabletScreen(getActivity())) {
                // GridLayoutManager extends LinearLayoutManager, so this local variable can hold
                // either kind. It is never stored in layoutManager.
                manager = new GridLayoutManager(getActivity(), 3);
            } else {
                manager = new LinearLayoutManager(getActivity());
            }
            anchorsRecycler.setLayoutManager(manager);
            anchorsRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void accept(String handle) {
        // TextUtils.isEmpty also covers null, so empty or missing handles are ignored.
        if (!TextUtils.isEmpty(handle)) {
            AppHelper.openTwitterProfile(handle, getActivity());
        }
    }

    @Override
    public void onActionError(ApiError error) {
        if (isAdded()) {
            hideProgress(loadingProgress);
            // Offline failures go to showNoInternet; any other error is shown as an error toast.
            if (!NetworkUtils.isNetworkAvailable()) {
                showNoInternet();
            } else {
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    private void refreshAdapter() {
        // Skipped when the fragment is detached or the adapter holds no rows; otherwise every row
        // is rebound.
        if (!isDetached()) {
            if (adapter != null && anchorsRecycler != null) {
                if (adapter.getItemCount() == 0) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delayed refresh is posted before the visibility check, so it runs even for a hidden
        // tab. refreshAdapter checks detachment itself.
        Handler handler = new Handler();
        handler.postDelayed(this::refreshAdapter, 500);
        if (!isVisible()) {
            return;
        }

        // Reloads the sticky banner, then refreshes the first fully visible ad row below.
        loadBannerAd(sourceScreen, Arrays.asList(getString(R.string.anchors), "ListingPage"));
        if (adapter == null || layoutManager == null) {
            return;
        }

        if ((layoutManager instanceof LinearLayoutManager)) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            // Scans the fully visible positions. Both ends are -1 when no row is fully visible,
            // and that position is skipped. Only the first ad row found gets a new ad, taken from
            // the adapter's item at the same position.
            for (int index = linear.findFirstCompletelyVisibleItemPosition(); index <= linear.findLastCompletelyVisibleItemPosition(); index++) {
                if (index == -1) {
                } else if (anchorsRecycler.findViewHolderForLayoutPosition(index) instanceof AnchorAdViewHolder) {
                    ((AnchorAdViewHolder) anchorsRecycler.findViewHolderForLayoutPosition(index)).bindNewAd(adapter.getAnchors().get(index).getInjectedAdObject());
                    break;
                }
            }
        } else {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            for (int index = gridLayoutManager.findFirstCompletelyVisibleItemPosition(); index <= gridLayoutManager.findLastCompletelyVisibleItemPosition(); index++) {
                if (index == -1) {
                } else if (anchorsRecycler.findViewHolderForLayoutPosition(index) instanceof AnchorAdViewHolder) {
                    ((AnchorAdViewHolder) anchorsRecycler.findViewHolderForLayoutPosition(index)).bindNewAd(adapter.getAnchors().get(index).getInjectedAdObject());
                    break;
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // Ignored while the tab is hidden.
        if (isVisible()) {
            loadAnchors();
        }
    }

    public void onConnectivityChanged(boolean isConnected) {
        // With a list already shown, only the online status comes back. With no list yet, loading
        // starts over.
        if (isConnected) {
            if (adapter != null) {
                showOnlineStatus();
            } else {
                loadAnchors();
            }
        } else {
            showNoInternet();
        }
    }

    public void showNoInternet() {
        // A loaded list stays on screen under the offline banner. With no list, the retry layout
        // is shown, and its retry calls onRetry here.
        if (adapter != null) {
            showOfflineStatus();
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Must be called before onCreateView. Values set later change neither the title nor which list
     * is requested.
     */
    public void setPageInfo(String pageType, String screenType) {
        this.pageType = pageType;
        this.sourceScreen = screenType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on the application's LocalBroadcastManager and removed in onStop, so updates
        // arrive only between start and stop.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).
                registerReceiver(connectivityReceiver, new IntentFilter
                        ("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(connectivityReceiver);
    }

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a visible tab reacts. A missing network_status extra counts as offline.
            if (isVisible()) {
                onConnectivityChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
