/*
 * Holds and binds either the magazine header or a story tile, and handles the tile's bookmark,
 * offline-save, share and comment taps as well as the header's subscribe tap. bindHeader or
 * bindStory fills the views from the given data and registers this holder as the click listener.
 * onClick then switches on the tapped view's id and acts on the story stored by bindStory.
 * Bookmark and saved state are read from Bookmark and SavedContent storage when binding and
 * written through saveStory, which also sends an items-modified broadcast. Sharing casts the
 * context to FragmentActivity, so the holder must be created with such a context.
 */
package com.drarotor.ui.magazine.magazinedetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.magazine.MagazineStoryDetails;
import com.drarotor.vo.magazinedetail.MagazineDetailData;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View rootView;
    private final Context context;

    private final CustomFontTextView newsHeading;
    private final CustomFontTextView titleView;

    private final ImageView lockIcon;
    private final TextView dateView;
    private final ImageView commentIcon;
    private final TextView commentCount;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final View dividerView;
    private final ImageView coverImage;
    private final TextView editionView;
    private final TextView articleView;
    private final TextView subscribeView;
    private final TextView companyView;
    /**
     * Story from the last non-null bindStory call; onClick and getStoryId read it.
     */
    private MagazineStoryDetails story;
    /**
     * Header data from the last bindHeader call, including a null one.
     */
    MagazineDetailData detailData;

    /**
     * Looks up the view ids of both layouts; findViewById returns null for ids missing from the
     * inflated layout, so which fields are non-null depends on whether a header or a story tile
     * was inflated.
     */
    public StoryViewHolder(View itemView, Context context) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;

        this.newsHeading = itemView.findViewById(R.id.news_heading);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.lockIcon = itemView.findViewById(R.id.ic_lock);
        this.dateView = itemView.findViewById(R.id.news_date);
        this.commentIcon = itemView.findViewById(R.id.ic_comment);
        this.commentCount = itemView.findViewById(R.id.comment_count);
        this.bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        this.downloadIcon = itemView.findViewById(R.id.ic_download);
        this.shareIcon = itemView.findViewById(R.id.ic_share);
        this.dividerView = itemView.findViewById(R.id.vertical_divider);
        this.coverImage = itemView.findViewById(R.id.mag_cover);
        this.companyView = itemView.findViewById(R.id.tv_company);
        this.editionView = itemView.findViewById(R.id.tv_edition);
        this.articleView = itemView.findViewById(R.id.tv_article);
        this.subscribeView = itemView.findViewById(R.id.tv_subscribe);
    }
    /**
     * from chooses the action by matching the bookmark_content or saved_content string, ignoring
     * case; any other value does nothing.
     */
    private void saveStory(MagazineStoryDetails story,String from) {
        if (from.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            // An empty type means an in-app story, bookmarked as stories; any other type is
            // bookmarked as external_stories.
            if (story != null && story.getSType().equals("")) {
                bookmark.setType(context.getString(R.string.stories));
            } else {
                bookmark.setType(context.getString(R.string.external_stories));
            }
            bookmark.setId(story.getSId());
            bookmark.setShareLink(story.getSShareLink());
            bookmark.setTitle(story.getSTitle());
            bookmark.setShortDesc(story.getSShortDesc());
            bookmark.setCommentCount(story.getSCommentCount());
            bookmark.setSmallImage(story.getSSmallImage());
            bookmark.setLargeImage(story.getSLargeImage());
            bookmark.setUpdatedDatetime(story.getSUpdatedDatetime());
            bookmark.setPcategoryTitle(story.getSPcategoryTitle());
            Bookmark.addBookmark(context, bookmark);
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            AppHelper.sendItemsModifiedBroadcast(context);
        } else if (from.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            // Saving for offline needs network because the article is downloaded right after the
            // record is stored; saved entries are always typed as stories.
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId(story.getSId());
                savedContent.setType(context.getString(R.string.stories));
                savedContent.setShareLink(story.getSShareLink());
                savedContent.setTitle(story.getSTitle());
                savedContent.setShortDesc(story.getSShortDesc());
                savedContent.setCommentCount(story.getSCommentCount());
                savedContent.setSmallImage(story.getSSmallImage());
                savedContent.setLargeImage(story.getSLargeImage());
                savedContent.setUpdatedDatetime(story.getSUpdatedDatetime());
                savedContent.setPcategoryTitle(story.getSPcategoryTitle());
                SavedContent.saveContent(context, savedContent);
                SavedArticleDetail.downloadArticle(savedContent);
                if (downloadIcon != null) {
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                }
                AppHelper.sendItemsModifiedBroadcast(context);
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        }
    }


    /**
     * Null data leaves the views as they were but still clears detailData.
     */
    public void bindHeader(MagazineDetailData data) {
        detailData=data;
        if (data != null) {
            // The cover is fetched only when AppHelper.isAutoplayAllowed allows it, center-cropped
            // with 8-pixel rounded corners; otherwise only the placeholder is shown.
            if (AppHelper.isAutoplayAllowed(context)) {
                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(context)
                        .load(data.getIssueCoverImage())
                        .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_magazine))
                        .into(coverImage);
            } else {
                coverImage.setImageResource(R.drawable.ic_india_today_ph_magazine);
            }

            // Issue dates arrive as yyyy-MM-dd and are shown after the edition label as
            // abbreviated month, two-digit day and year. A parse failure is printed and leaves the
            // edition text unchanged.
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat.parse(data.getIssueDate());
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
                String formattedDate = outputFormat.format(date);
                editionView.setText(context.getString(R.string.edition) + formattedDate);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Taps on subscribe reach onClick's tv_subscribe case.
            subscribeView.setOnClickListener(this);
        }
    }

    /**
     * A null story leaves the holder's previous story and views untouched.
     */
    public void bindStory(MagazineStoryDetails story, int position) {
         if(story!=null){
           this.story = story;

            if (downloadIcon != null) {
                // Offline saving is offered only for in-app stories, which have an empty type.
                if (story.getSType().equals("")) {
                    downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    downloadIcon.setVisibility(View.GONE);
                }
            }

             newsHeading.setVisibility(View.VISIBLE);
             titleView.setVisibility(View.VISIBLE);
             lockIcon.setVisibility(View.VISIBLE);

             newsHeading.setText(story.getSPcategoryTitle());
             titleView.setText(story.getSTitle());
             // Locked stories ("1", in any case) get the subscribe icon and a dimmed, disabled
             // download button; all others get ic_unsubscribe and a fully opaque, enabled button.
             if (story.getSIsLocked().equalsIgnoreCase("1")) {
                 lockIcon.setImageResource(R.drawable.ic_subscribe);
                 downloadIcon.setAlpha(0.5f);
                 downloadIcon.setEnabled(false);

             } else {
                 lockIcon.setImageResource(R.drawable.ic_unsubscribe);
                 downloadIcon.setAlpha(1f);
                 downloadIcon.setEnabled(true);
             }

             // The count must be an integer string, since Integer.parseInt throws otherwise.
             // Counts above 99 show the ninty_nine string, so 150 shows that string while 42 shows
             // "42".
             int cCount = Integer.parseInt(story.getSCommentCount());
             if (cCount > 99) {
                 commentCount.setText(R.string.ninty_nine);
             } else {
                 commentCount.setText(String.valueOf(cCount));
             }

             dateView.setText(DateUtils3.getTimeAgo(story.getSUpdatedDatetime()));

             // Tablets show the square image, and the divider is hidden on every third position:
             // positions 0, 3 and 6 hide it, while 1, 2, 4 and 5 show it.
             if (AppHelper.isTabletScreen(context)) {
                 if (dividerView != null) {
                     if (position % 3 == 0) {
                         dividerView.setVisibility(View.GONE);
                     } else {
                         dividerView.setVisibility(View.VISIBLE);
                     }
                 }
                 ImageView largeThumbnail = itemView.findViewById(R.id.large_thumbnail);
                 largeThumbnail.setVisibility(View.VISIBLE);
                 if (AppHelper.isAutoplayAllowed(context)) {

                     Glide.with(context).load(story.getSImageOneToOne())
                             .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                             .into(largeThumbnail);
                 } else {
                     largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
                 }
             } else {
                 // Phones show the small image, center-cropped with 8-pixel rounded corners, when
                 // images are allowed.
                 ImageView largeThumbnail = itemView.findViewById(R.id.large_thumbnail);
                 largeThumbnail.setVisibility(View.VISIBLE);
                 if (AppHelper.isAutoplayAllowed(context)) {
                     RequestOptions requestOptions = new RequestOptions()
                             .transforms(new CenterCrop(), new RoundedCorners(8));
                     Glide.with(context)
                             .load(story.getSSmallImage())
                             .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small)) // Placeholder image
                             .into(largeThumbnail);
                 } else {
                     largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
                 }
             }

             // Both icons are reset from storage on every bind, so a recycled holder never keeps
             // the previous story's state.
             if (Bookmark.isBookmarked(
                     context, story.getSId())) {
                 bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
             } else {
                 bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
             }
             // The bookmark, download, comment and share icons all route to onClick.
             bookmarkIcon.setOnClickListener(this);


             if (SavedContent.existsWithId(context, story
                     .getSId())) {
                 downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
             } else {
                 downloadIcon.setImageResource(R.drawable.ic_offline_reading);
             }
             downloadIcon.setOnClickListener(this);


             commentIcon.setOnClickListener(this);
             shareIcon.setOnClickListener(this);
         }
    }

    /**
     * Returns an empty string until a story has been bound, which is always the case for header
     * holders.
     */
    public String getStoryId() {
        if (story!=null){
            return story.getSId();
        }
        return "";
    }

    /**
     * Switches on the tapped view's id; every branch except subscribe reads story, so those taps
     * rely on bindStory having run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_bookmark:
                // An existing bookmark is removed at once. Adding one needs a logged-in user or a
                // story id accepted by isLimitedMagazineSelected, otherwise the login alert is
                // shown.
                if (
                        Bookmark.isBookmarked(context, story.getSId())) {
                    Bookmark.removeBookmark(context, story.getSId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                    AppHelper.sendItemsModifiedBroadcast(context);
                } else {

                    if (!AppHelper.isUserLoggedIn() && !AppPreferences.isLimitedMagazineSelected(story.getSId())) {
                        DialogUtils.showLoginAlert(context);
                        return;
                    }
                    saveStory(story,context.getString(R.string.bookmark_content));
                }
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    // Content that is already saved is left as is, with no feedback.
                    if (SavedContent.hasSavedContent(context, story.getSId(), context.getString(R.string.stories))) {
                        return;
                    }
                    // The same login-or-limited-id gate as bookmarking applies before saving.
                    if (!AppHelper.isUserLoggedIn() && !AppPreferences.isLimitedMagazineSelected(story.getSId())) {
                        DialogUtils.showLoginAlert(context);
                        return;
                    }
                    saveStory(story,context.getString(R.string.saved_content));
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ic_share:
                ShareData sharingData = new ShareData();
                // The share type follows the same empty-type rule: story for in-app stories,
                // external otherwise.
                if (story!=null && story.getSType().equals("")) {
                    sharingData.setItemType("story");
                } else
                    sharingData.setItemType("external");
                sharingData.setContentUrl(story.getSShareLink());
                sharingData.setItemDesc(story.getSShortDesc());
                sharingData.setItemID(story.getSId());
                sharingData.setImageUrl(story.getSLargeImage());
                sharingData.setItemTitle(story.getSTitle());
                sharingData.setMainCategoryTitle(story.getSPcategoryTitle());

                ShareHelper.shareFromSource((FragmentActivity) context, sharingData);
                break;
            case R.id.tv_subscribe:
                // Passes a fixed subscription address with campaign parameters to
                // AppHelper.openUrl.
                AppHelper.openUrl(context,"https://subscriptions.publisher.example/magazine?utm_source=app&utm_campaign=internal&utm_medium=cpm");
                break;
            case R.id.ic_comment:
                // Comments open only when the holder is hosted by HomeActivityRevamp; otherwise
                // the tap does nothing.
                if (context instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp) context).openComments(story.getSId(), story.getSShareLink(), story.getSTitle(), "story");
                }
                break;
            default:
                break;
        }
    }
}
