/*
 * Binds a list row that shows a main program and a related program side by side, plus an ad slot.
 * bindItem stores the item in listItem, requests a Google Ad Manager banner when the item has an
 * ad zone, and fills both halves with image, heading, title, capped comment count, relative date
 * and icons taken from stored bookmark and saved-content state. onClick reads listItem, so it
 * depends on bindItem having run. Bookmark and offline taps write local records and start
 * downloads; other taps go to ProgramClickListener. A failed Ad Manager load falls back to a
 * Facebook banner, and every ad callback first checks that the holder still shows the same item.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.programlist.ProgramClickListener;
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.HashMap;

class ProgramHeaderViewHolder extends ProgramViewHolder implements View.OnClickListener {
    /**
     * Sequence number taken from the static instanceCount in the constructor, so the first holder
     * built gets 1, the next 2, and so on.
     */
    protected Integer instanceId;
    private final ImageView smallCommentButton;
    private final LinearLayout smallListContainer;
    private final View itemView;
    private final LinearLayout headerView;
    private final RelativeLayout adBannerContainer;
    private final View verticalDivider;
    private final ImageView playButton;
    private final ImageView smallPlayButton;
    private final ImageView largeThumbnail;
    private final TextView largeTitle;
    private final TextView largeDescription;
    private final TextView dateView;
    private final ImageView shareButton;
    private final ImageView downloadButton;
    private final ImageView bookmarkButton;
    private final ImageView commentButton;
    private final TextView commentCountView;
    private final LinearLayout adParentView, adRoot;
    private final ImageView adPlaceholder;
    private final TextView adText;
    private final Context context;
    /**
     * When true, both subcategory headings are shown even if the item's isHeadingVisible() returns
     * false.
     */
    private final boolean alwaysShowTitle;
    private final ProgramClickListener listener;
    /**
     * Scratch value reused by bindItem for both halves; after a bind it holds the related
     * program's count, not the main one.
     */
    private int commentCount;
    /**
     * Set by onClick to the half that was tapped, listItem.details or listItem.relatedDetails,
     * before that half's action runs; share and comment taps leave it unchanged.
     */
    private ProgramPhotoListDetails details;
    private final ImageView smallThumbnail;
    private final TextView smallTitle;
    private final TextView smallDescription;
    private final TextView smallCommentCount;
    private final TextView smallDateView;
    private final ImageView smallShareButton;
    private final ImageView smallDownloadButton;
    private final ImageView smallBookmarkButton;
    private String sectionName;
    /**
     * Item from the latest bindItem call; ad callbacks compare against it to drop results for an
     * item this holder no longer shows, and onClick reads both detail sets from it.
     */
    private ProgramListItem listItem;
    /**
     * Shared by all instances and bumped once per constructor call.
     */
    private static Integer instanceCount = 1;
    private final HashMap<Integer, AdManagerAdView> adViews = new HashMap<>();
    /**
     * Ad Manager view from the latest request, kept so the previous one can be destroyed and so
     * callbacks from an older view can be recognised.
     */
    private AdManagerAdView adManagerAdView;

    public ProgramHeaderViewHolder(View itemView, boolean alwaysShowTitle, Context context, ProgramClickListener listener) {
        super(itemView);
        this.context = context;
        this.alwaysShowTitle = alwaysShowTitle;
        this.listener = listener;
        adBannerContainer = itemView.findViewById(R.id.banner_ads);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);
        playButton = itemView.findViewById(R.id.btn_play);
        smallPlayButton = itemView.findViewById(R.id.small_btn_play);
        largeThumbnail = itemView.findViewById(R.id.large_vid_thumbnail);
        largeTitle = itemView.findViewById(R.id.large_news_title);
        largeDescription = itemView.findViewById(R.id.large_news_desc);
        dateView = itemView.findViewById(R.id.news_date);
        commentButton = itemView.findViewById(R.id.ic_comment);
        commentCountView = itemView.findViewById(R.id.comment_count);
        bookmarkButton = itemView.findViewById(R.id.ic_bookmark);
        downloadButton = itemView.findViewById(R.id.ic_download);
        shareButton = itemView.findViewById(R.id.ic_share);
        smallListContainer = itemView.findViewById(R.id.small_list_container);
        headerView = itemView.findViewById(R.id.header_view);
        smallThumbnail = itemView.findViewById(R.id.small_vid_thumbnail);
        smallDateView = itemView.findViewById(R.id.small_news_date);
        smallTitle = itemView.findViewById(R.id.small_news_title);
        smallDescription = itemView.findViewById(R.id.small_news_desc);
        smallCommentCount = itemView.findViewById(R.id.small_comment_count);
        smallBookmarkButton = itemView.findViewById(R.id.small_ic_bookmark);
        smallDownloadButton = itemView.findViewById(R.id.small_ic_download);
        smallCommentButton = itemView.findViewById(R.id.small_ic_comment);
        smallShareButton = itemView.findViewById(R.id.small_ic_share);

        adParentView = itemView.findViewById(R.id.ad_parent_view);
        adRoot = itemView.findViewById(R.id.adroot);
        adPlaceholder = itemView.findViewById(R.id.iv_ad_placeholder);
        adText = itemView.findViewById(R.id.tv_ad_text);

        // Take the current count, then increment it: with instanceCount at 3, this holder gets 3
        // and the next one built gets 4.
        instanceId = instanceCount;
        instanceCount++;
        this.itemView = itemView;
    }

    /**
     * Copies the given program's fields into a new local record typed with the videos string and
     * stores it. storeType is matched case-insensitively against the bookmark_content and
     * saved_content strings, and any other value stores nothing. Both record kinds put the
     * duration value into their anchor-id field.
     */
    private void handleContentAction(ProgramPhotoListDetails details, String storeType) {
        if (storeType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(details.getPId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(details.getPShareUrl());
            bookmark.setTitle(details.getPTitle());
            bookmark.setShortDesc(details.getPShortDesc());
            bookmark.setCommentCount(details.getPCommentCount());
            bookmark.setSmallImage(details.getPSmallImage());
            bookmark.setLargeImage(details.getPLargeImage());
            bookmark.setUpdatedDatetime(details.getPUpdatedDatetime());
            bookmark.setUrl(details.getPDownloadUrl());
            bookmark.setDefaultPlayer(details.getPIsDefaultPlayer());
            bookmark.setPcategoryTitle(details.getPSubcategoryTitle());
            bookmark.setVideoRatio(details.getPRatio());
            bookmark.setPAnchorId(details.getPDuration());
            Bookmark.addBookmark(context, bookmark);
        } else if (storeType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent content = new SavedContent();
            content.setId(details.getPId());
            content.setType(context.getString(R.string.videos));
            content.setShareLink(details.getPShareUrl());
            content.setTitle(details.getPTitle());
            content.setShortDesc(details.getPShortDesc());
            content.setCommentCount(details.getPCommentCount());
            content.setSmallImage(details.getPSmallImage());
            content.setLargeImage(details.getPLargeImage());
            content.setDownloadUrl(details.getPDownloadUrl());
            content.setUpdatedDatetime(details.getPUpdatedDatetime());
            // The saved record starts in the started download state; onClick begins the actual
            // download right after this returns.
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            content.setAnchorId(details.getPDuration());
            content.setPcategoryTitle(details.getPSubcategoryTitle());
            content.setVideoRatio(details.getPRatio());
            SavedContent.saveContent(context, content);
        }
    }

    /**
     * Builds a request carrying the stored publisher-provided id, plus the item's content URL when
     * it is non-empty, then replaces any earlier banner with a new one whose sizes and unit id
     * come from the item's ad zone.
     */
    private void loadAdManagerAd(ProgramListItem programListItem) {
        String ppid = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
        AdManagerAdRequest.Builder adManagerAdRequestBuilder = new AdManagerAdRequest.Builder()
                .setPublisherProvidedId(ppid);
        String contentUrl = programListItem.contentUrl;
        // A null or blank URL is left off the request rather than sent empty.
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("ProgramsTabHeaderViewHolder contentUrl", contentUrl);
            adManagerAdRequestBuilder.setContentUrl(contentUrl);
        }

        AdManagerAdRequest adManagerAdRequest = adManagerAdRequestBuilder.build();

        // Destroy the banner from an earlier bind so that each holder keeps only one live Ad
        // Manager view.
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
        }
        AdManagerAdView adView = new AdManagerAdView(context);
        // Store the new view before loading so the callbacks below can tell whether they belong to
        // the current request.
        adManagerAdView = adView;
        adView.setAdSizes(programListItem.adsZone.getAdSize());
        adView.setAdUnitId(programListItem.adsZone.getAdUnitId());
        adView.loadAd(adManagerAdRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.v("ProgramsTabHeader", "Normal ADS fail");
                // Skip the fallback if a newer request has replaced this view or the holder now
                // shows another item; otherwise the Facebook banner would fill a slot that belongs
                // to a different row.
                if (adView != adManagerAdView || listItem != programListItem) {
                    return;
                }
                // A failed Ad Manager load falls through to a Facebook banner for the same item.
                loadFacebookAd(programListItem);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.v("ProgramsTabHeader", "Normal ADS Success");
                if (adView != adManagerAdView || listItem != programListItem) {
                    return;
                }
                try {
                    // adParentView is hidden while the banner goes into adRoot; removeAllViews
                    // runs first so the slot holds only this banner.
                    adParentView.setVisibility(View.GONE);

                    adRoot.removeAllViews();
                    adRoot.addView(adView);

                    adRoot.setVisibility(View.VISIBLE);
                    adPlaceholder.setVisibility(View.GONE);
                    adText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public void bindItem(final ProgramListItem programListItem) {
        headerView.setOnClickListener(this);
        smallListContainer.setOnClickListener(this);

        // With no context the method returns after the two container listeners are set, leaving
        // listItem and every view untouched.
        if (context == null) {
            return;
        }

        listItem = programListItem;
        sectionName = programListItem.label;

        // Only items with an ad zone request an ad; the slot is emptied first so an ad from an
        // earlier item is not shown while the new one loads.
        if (programListItem.adsZone != null) {
            adRoot.removeAllViews();
            loadAdManagerAd(programListItem);
        }

        // The large image loads only when details exist, its URL is non-empty and
        // AppHelper.isAutoplayAllowed returns true. Otherwise the placeholder is set explicitly so
        // an earlier image is not kept.
        if (programListItem.details != null
                && !programListItem.details.getPLargeImage().isEmpty()
                && AppHelper.isAutoplayAllowed(context)) {
            Glide
                    .with(context)
                    .load(programListItem.details.getPLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(largeThumbnail);
        } else {
            largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        // The heading shows when the item asks for it or the holder was built with
        // alwaysShowTitle.
        if (programListItem.isHeadingVisible() || alwaysShowTitle) {
            largeTitle.setVisibility(View.VISIBLE);
            largeTitle.setText(programListItem.details.getPSubcategoryTitle());
        } else {
            largeTitle.setVisibility(View.GONE);
        }

        largeDescription.setText(programListItem.details.getPTitle());

        // Counts above 99 are capped to the ninty_nine string: "150" shows that string, while "42"
        // shows 42. A null or non-numeric count makes parseInt throw NumberFormatException.
        commentCount = Integer.parseInt(programListItem.details.getPCommentCount());
        if (commentCount > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentCount));
        }
        dateView.setText(DateUtils3.getTimeAgo(programListItem.details.getPUpdatedDatetime()));

        // Same image rule for the related program, using its small image and the small
        // placeholder.
        if (programListItem.relatedDetails != null
                && !programListItem.relatedDetails.getPSmallImage().isEmpty()
                && AppHelper.isAutoplayAllowed(context)) {
            Glide
                    .with(context)
                    .load(programListItem.relatedDetails.getPSmallImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                    .into(smallThumbnail);
        } else {
            smallThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
        }

        if (programListItem.isHeadingVisible() || alwaysShowTitle) {
            smallTitle.setVisibility(View.VISIBLE);
            smallTitle.setText(programListItem.relatedDetails.getPSubcategoryTitle());
        } else {
            smallTitle.setVisibility(View.GONE);
        }

        smallDescription.setText(programListItem.relatedDetails.getPTitle());
        // Reuses commentCount for the related program, overwriting the main program's value.
        commentCount = Integer.parseInt(programListItem.relatedDetails.getPCommentCount());
        if (commentCount > 99) {
            smallCommentCount.setText(R.string.ninty_nine);
        } else {
            smallCommentCount.setText(String.valueOf(commentCount));
        }
        smallDateView.setText(DateUtils3.getTimeAgo(programListItem.relatedDetails.getPUpdatedDatetime()));

        // Each half's bookmark icon reflects the stored state for its own program id.
        if (Bookmark.isBookmarked(context, programListItem.details.getPId())) {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark);
        }

        if (Bookmark.isBookmarked(context, programListItem.relatedDetails.getPId())) {
            smallBookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            smallBookmarkButton.setImageResource(R.drawable.ic_bookmark);
        }

        // Listeners are set again on every bind; onClick finds the program through listItem, not
        // through the tapped view.
        bookmarkButton.setOnClickListener(this);
        smallBookmarkButton.setOnClickListener(this);

        // Check if the item is exists in saved content
        if (SavedContent.existsWithId(context, programListItem.details.getPId())) {
            downloadButton.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadButton.setImageResource(R.drawable.ic_offline_reading);
        }

        // Check if the item is exists in saved content
        if (SavedContent.existsWithId(context, programListItem.relatedDetails.getPId())) {
            smallDownloadButton.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            smallDownloadButton.setImageResource(R.drawable.ic_offline_reading);
        }

        downloadButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        smallDownloadButton.setOnClickListener(this);
        smallShareButton.setOnClickListener(this);
        smallCommentButton.setOnClickListener(this);
    }

    /**
     * Fallback banner from the Facebook SDK, built with the ad zone's format as placement id and a
     * 250-high rectangle. Unlike the Ad Manager path, it keeps no reference to the view and checks
     * only that the holder still shows the same item.
     */
    public void loadFacebookAd(ProgramListItem programListItem) {
        AdView adView = new AdView(context, programListItem.getAdsZone().getFormat(), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (listItem != programListItem) {
                    return;
                }
                // Replaces whatever is in the slot with this banner and shows the ad label.
                adRoot.removeAllViews();
                adRoot.addView(adView);

                adRoot.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listItem != programListItem) {
                    return;
                }
                // With both networks failed, adRoot and the label are hidden, the placeholder is
                // shown, and adParentView is hidden as well.
                adRoot.setVisibility(View.GONE);
                adText.setVisibility(View.GONE);
                adPlaceholder.setVisibility(View.VISIBLE);

                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every branch reads listItem, so it depends on bindItem having run
        // first.
        switch (v.getId()) {
            case R.id.header_view:
                // A tap on the main card passes its details to onVideoBookmark, but only when a
                // listener is set and details is non-null.
                details = listItem.details;
                // The toast appears only when both network checks report no connection. If
                // isNetworkAvailable(context) is false but isNetworkAvailable() is true, the tap is
                // silent.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (listener != null && details != null) {
                        listener.onVideoBookmark(details);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
            // Toggle: a bookmarked id is removed and a toast is shown, otherwise a new bookmark is
            // stored without a toast. The icon is set directly rather than re-read from storage.
            case R.id.ic_bookmark:
                details = listItem.details;
                if (Bookmark.isBookmarked(context, details.getPId())) {
                    Bookmark.removeBookmark(context, details.getPId());
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleContentAction(details, context.getString(R.string.bookmark_content));
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                // Needs the context-based network check to pass. If a video record already exists
                // for the id, nothing happens; otherwise the record is stored before the download
                // starts, so it already exists in the started state.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    details = listItem.details;
                    String displayString = context.getString(R.string.videos);
                    boolean hasSavedContent = SavedContent.hasSavedContent(context, details.getPId(), displayString);

                    if (!hasSavedContent) {
                        handleContentAction(details, context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, details.getPDownloadUrl(), details.getPId());
                        downloadButton.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else {

                    // Check if any internet connection found
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Share and comment forward the main details to the listener with no network check.
            case R.id.ic_share:
                if (listener != null) {

                    listener.onVideoShare(listItem.details);
                }
                break;
            case R.id.ic_comment:
                if (listener != null) {
                    listener.onVideoClick(listItem.details);
                }
                break;
            // Same flow as the main card tap, but with the related program's details.
            case R.id.small_list_container:
                details = listItem.relatedDetails;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (listener != null) {
                        listener.onVideoBookmark(details);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
            // Same bookmark toggle, applied to the related program and its small icon.
            case R.id.small_ic_bookmark:
                details = listItem.relatedDetails;
                if (Bookmark.isBookmarked(context, details.getPId())) {
                    Bookmark.removeBookmark(context, details.getPId());
                    smallBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleContentAction(details, context.getString(R.string.bookmark_content));
                    smallBookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            // Same download flow for the related program and its small icon.
            case R.id.small_ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    details = listItem.relatedDetails;
                    String displayString = context.getString(R.string.videos);
                    boolean hasSavedContent = SavedContent.hasSavedContent(context, details.getPId(), displayString);

                    if (!hasSavedContent) {
                        handleContentAction(details, context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, details.getPDownloadUrl(), details.getPId());
                        smallDownloadButton.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else {
                    // Check if any internet connection found
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Comment and share for the related program forward relatedDetails.
            case R.id.small_ic_comment:
                if (listener != null) {
                    listener.onVideoClick(listItem.relatedDetails);
                }
                break;
            case R.id.small_ic_share:
                if (listener != null) {
                    listener.onVideoShare(listItem.relatedDetails);
                }
                break;
            default:
                break;
        }
    }
}
