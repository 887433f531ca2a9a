/*
 * Feeds a RecyclerView with either anchors or authors, chosen by the constructor and kept in
 * isAuthorList; the other list stays null. A row whose item carries an injected ad object becomes
 * an ad row, and all others become author rows. While binding, the adapter starts loading an ad
 * AD_PRELOAD_OFFSET rows ahead into the shared adView field and hands an ad row the view that
 * field held before that preload. Author rows get row, follow and Twitter click handlers, and a
 * follow click updates the icon at once and lets FollowResultHandler set the final state.
 */
package com.drarotor.ui.anchors.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.anchors.AnchorCallbacks;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.SpacerViewHolder;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.FollowHelper;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

import java.util.List;

public class AnchorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only these two values, and onCreateViewHolder builds a spacer row
     * for any other value.
     */
    private static final int AUTHOR_VIEW_TYPE = 1;
    private static final int AD_VIEW_TYPE = 2;
    private final Activity activity;
    List<AdSize> adSizes;
    /**
     * Most recent preloaded ad view; each loadAdForPosition call replaces it, and onBindViewHolder
     * reads it.
     */
    AdManagerAdView adView;
    private List<Anchor> anchors;
    private List<Author> authors;
    private final String contentUrl;
    /**
     * Every method picks its list with this flag; reading the list the constructor did not set
     * would throw NullPointerException.
     */
    boolean isAuthorList;
    AnchorCallbacks.TwitterClickListener callback;
    Fragment fragment;

    public AnchorListAdapter(List<Anchor> models, Activity activity, AnchorCallbacks.TwitterClickListener onTwitterClick, Fragment fragment, String contentUrl) {
        anchors = models;
        this.contentUrl = contentUrl;
        this.activity = activity;
        this.fragment = fragment;
        this.callback = onTwitterClick;
        isAuthorList = false;
    }

    public AnchorListAdapter(List<Author> models, AnchorCallbacks.TwitterClickListener onTwitterClick, Activity activity, String contentUrl) {
        authors = models;
        this.contentUrl = contentUrl;
        this.activity = activity;
        this.callback = onTwitterClick;
        isAuthorList = true;
    }

    /**
     * Lets FollowResultHandler get the activity for its error toast.
     */
    static Activity getActivity(AnchorListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Logged-out users are sent to the login screen, which needs the activity to be a
     * HomeActivityRevamp. A follow request is only built for anchor lists.
     */
    private void onFollowClicked(AnchorAuthorViewHolder holder, View view) {
        if (AppHelper.isUserLoggedIn()) {
            // The position is read at click time; a row already removed gives -1, and anchors.get
            // then throws.
            int pos = holder.getAdapterPosition();
            if (!isAuthorList) {
                Anchor anchorData = anchors.get(pos);
                FollowAnchorRequest followAnchorRequest = new FollowAnchorRequest();
                followAnchorRequest.setAnchorId(anchorData.getAId());
                followAnchorRequest.setAuthtokenId(AppHelper.getLoggedInUser() != null ?
                        AppHelper.getLoggedInUser().authToken : null);
                followAnchorRequest.setUserId(AppHelper.getLoggedInUser() != null ?
                        AppHelper.getLoggedInUser().userId : null);

                // The click toggles the stored state: a followed anchor sends "0" to unfollow,
                // otherwise "1". The icon changes before the result arrives, and the handler gets
                // the requested state. For example, if the user is not following, the request is
                // "1", the icon becomes ic_following and the handler expects true; a false result
                // sets ic_follow and shows the error toast.
                boolean hasFollowed = UserFollowStatus.hasCompletedFollow(activity, anchorData.getAId(), false);

                String isFollow = hasFollowed ? "0" : "1";
                followAnchorRequest.setIsfollow(isFollow);
                holder.followButton.setImageResource(followAnchorRequest.getIsfollow().equalsIgnoreCase("1") ? R.drawable.ic_following
                        : R.drawable.ic_follow);
                FollowHelper.followFromImage(activity, anchorData.getAId(), false, holder.followButton,
                        new FollowResultHandler(this, holder, !hasFollowed), AppHelper.getLoggedInUser());
            }

        } else {
            ((HomeActivityRevamp) activity).showLoginScreen();
        }
    }

    private void onTwitterClicked(AnchorAuthorViewHolder holder, View view) {
        // For anchor lists the row's Twitter handle is passed to the callback supplied to the
        // constructor.
        int pos = holder.getAdapterPosition();
        if (isAuthorList) {
            Author author = authors.get(pos);
        } else {
            Anchor anchor = anchors.get(pos);
            callback.onTwitterClick(anchor.getATwitterHandler());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the constructor set.
        return isAuthorList ? authors.size() : anchors.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A row is an ad row exactly when its item carries an injected ad object.
        if (isAuthorList) {
            return authors.get(position).getInjectedAdObject() == null ? AUTHOR_VIEW_TYPE : AD_VIEW_TYPE;
        } else {
            return anchors.get(position).getInjectedAdObject() == null ? AUTHOR_VIEW_TYPE : AD_VIEW_TYPE;
        }
    }

    public List<Anchor> getAnchors() {
        return anchors;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int nextADPosition = position + AppConstants.AD_PRELOAD_OFFSET;
        AdManagerAdView currentAdView = adView;

        // Check if the position AppConstants.AD_PRELOAD_OFFSET items ahead is within the bounds of the list
        if ((isAuthorList ? authors.size() : anchors.size()) > nextADPosition && getItemViewType(nextADPosition) == AD_VIEW_TYPE) {
            AdsZone adObject = isAuthorList ? authors.get(nextADPosition).getInjectedAdObject() : anchors.get(nextADPosition).getInjectedAdObject();

            // Check if Ad for next position is enabled
            if ((AdsHelper.isZoneEnabled(adObject))) {
                // load ad for this position
                loadAdForPosition(nextADPosition);
            }
        }

        // The holder gets the view preloaded before this bind's own preload (this row's, when rows
        // bind in order), not the one just started for a row further down. When it is null, the
        // holder builds its own.
        if (getItemViewType(position) == AD_VIEW_TYPE) {
            AnchorAdViewHolder anchorAdViewHolder = (AnchorAdViewHolder) holder;
            // The ad row gets its own item's zone, so bindAd still hides the row when that zone is
            // disabled, even if a view was preloaded.
            anchorAdViewHolder.bindAd(isAuthorList ? authors.get(position).getInjectedAdObject() : anchors.get(position).getInjectedAdObject(), currentAdView);

        } else {
            AnchorAuthorViewHolder anchorAuthorViewHolder = (AnchorAuthorViewHolder) holder;
            anchorAuthorViewHolder.bind(isAuthorList ? authors.get(position) : anchors.get(position));

            //If Anchor view is clicked
            anchorAuthorViewHolder.itemView.setOnClickListener(view -> {
                String followId = null, userId = null;
                Anchor anchor = null;
                Author author = null;

                if (isAuthorList) {
                    author = authors.get(position);
                    userId = author.getAId();
                } else {
                    anchor = anchors.get(position);
                    followId = anchor.getAId();
                }
                ((HomeActivityRevamp) activity).openAnchorDetail(activity.getString(isAuthorList ? R.string
                        .authors : R.string.anchors), followId, userId, anchor, author);
            });

            //If Follow Button clicked
            anchorAuthorViewHolder.followButton.setOnClickListener(view -> onFollowClicked(anchorAuthorViewHolder, view));
            anchorAuthorViewHolder.twitterButton.setOnClickListener(view -> onTwitterClicked(anchorAuthorViewHolder, view));

            // Authors without a handle hide the button, while anchors without one keep it visible
            // at 0.3 alpha; the 1.0 alpha in the other branches resets recycled rows.
            if (isAuthorList) {
                if (TextUtils.isEmpty(authors.get(position).getATwitterHandler())) {
                    anchorAuthorViewHolder.twitterButton.setVisibility(View.GONE);
                } else {
                    anchorAuthorViewHolder.twitterButton.setVisibility(View.VISIBLE);
                    anchorAuthorViewHolder.twitterButton.setAlpha(1.0f);
                }
            } else {
                if (TextUtils.isEmpty(anchors.get(position).getATwitterHandler())) {
                    anchorAuthorViewHolder.twitterButton.setAlpha(0.3f);
                } else {
                    anchorAuthorViewHolder.twitterButton.setAlpha(1.0f);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Each view type inflates its own layout: author rows use activity_author and ad rows use
        // banner_ads.
        if (viewType == AUTHOR_VIEW_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_author, viewGroup, false);
            return new AnchorAuthorViewHolder(view, activity, adSizes, AUTHOR_VIEW_TYPE);
        } else if (viewType == AD_VIEW_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ads, viewGroup, false);
            return new AnchorAdViewHolder(view, activity, contentUrl);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blank_layout, viewGroup, false);
            return new SpacerViewHolder(view);
        }
    }

    /**
     * Creates a new view on every call and stores it in adView, replacing the previous preload.
     * The request carries only the PPID. Sizes and the ad unit are set only when the row's ad
     * object is non-null and has a non-empty unit id, but loadAd runs in every case.
     */
    public void loadAdForPosition(int position) {
        try {

            AppLogger.logDebugTagged("PhotoListAd", "Ads are coming");
            // get a new  AdManagerRequest.
            AdManagerAdRequest.Builder requestBuilder;
            requestBuilder = new AdManagerAdRequest.Builder();
            requestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.
                    getInstance()).getPpidValue());
            final AdManagerAdRequest adRequest = requestBuilder.build();

            // create a adView for given  position.
            adView = new AdManagerAdView(activity);

            if ((isAuthorList ? authors.get(position).getInjectedAdObject() : anchors.get(position).getInjectedAdObject()) != null) {

                if (!(isAuthorList ? authors.get(position).getInjectedAdObject() : anchors.get(position).getInjectedAdObject()).getAdUnitId().isEmpty()) {

                    try {
                        List<AdSize> adSizes = AdsHelper.parseAdSizes((isAuthorList ? authors.get(position).getInjectedAdObject() :
                                anchors.get(position).getInjectedAdObject()).getAdSizes());
                        adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
                    } catch (Exception e) {
                        // If parsing the size string throws, the view uses the same three fallback
                        // sizes as the ad holder.
                        adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                        e.printStackTrace();
                    }

                    adView.setAdUnitId((isAuthorList ? authors.get(position).getInjectedAdObject() : anchors.get(position).getInjectedAdObject()).getAdUnitId());
                }
            }
            adView.loadAd(adRequest);
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("PhotoListAd", e.getMessage());
        }

    }

}
