/*
 * Shows one magazine story row with category, title, lock state, date and comment count, and
 * handles its bookmark, offline-download, comment and share icons. bind copies the story from
 * MagazineScreenData and refreshes each icon from stored bookmark and saved-content state, because
 * the holder is reused for other stories. onClick acts on the story bound last. Adding a bookmark
 * or download passes a login check and then saveStory, which builds the Bookmark or SavedContent
 * record and switches the icon to its active image.
 */
package com.drarotor.ui.magazine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.AppHelper;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.magazine.MagazineScreenData;
import com.drarotor.vo.magazine.MagazineStoryDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

import java.util.List;

public class TextWithImageViewHolder extends MagazineViewHolder implements View.OnClickListener {

    private final CustomFontTextView headingView, titleView;
    private final ImageView lockIcon;
    /**
     * The layout's own lock image, kept so bind can restore it when a reused row goes from a
     * locked story to an unlocked one.
     */
    private final Drawable layoutLockDrawable;
    private final TextView dateView;
    private final ImageView commentIcon;
    private final TextView commentCountView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private List<String> ids;
    private MagazineStoryDetails storyDetails;
    private final Context context;

    public TextWithImageViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        headingView = itemView.findViewById(R.id.news_heading);
        titleView = itemView.findViewById(R.id.tv_title);
        lockIcon = itemView.findViewById(R.id.ic_lock);
        layoutLockDrawable = lockIcon.getDrawable();
        dateView = itemView.findViewById(R.id.news_date);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentCountView = itemView.findViewById(R.id.comment_count);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);

    }


    /**
     * type is matched case-insensitively against the bookmark and saved-content string resources;
     * any other value does nothing.
     */
    private void saveStory(MagazineStoryDetails storyDetails, final String type) {
        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            // An empty sType marks an in-house story and anything else an external one. The same
            // split decides the share type and whether the download icon shows.
            if (storyDetails!=null && this.storyDetails.getSType().equals(""))
                bookmark.setType(context.getString(R.string.stories));
            else
                bookmark.setType(context.getString(R.string.external_stories));
            bookmark.setId((storyDetails.getSId()));
            bookmark.setShareLink((storyDetails.getSShareLink()));
            bookmark.setTitle((storyDetails.getSTitle()));
            bookmark.setTitle((storyDetails.getSTitle()));
            bookmark.setShortDesc((storyDetails.getSShortDesc()));
            bookmark.setCommentCount(((storyDetails.getSCommentCount())));
            bookmark.setSmallImage((storyDetails.getSSmallImage()));
            bookmark.setLargeImage((storyDetails.getSLargeImage()));
            bookmark.setUpdatedDatetime((storyDetails.getSUpdatedDatetime()));
            bookmark.setPcategoryTitle((storyDetails.getSPcategoryTitle()));
            Bookmark.addBookmark(context, bookmark);
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);

        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            // Saving for offline use requires a connection. When offline, a toast appears only if
            // NetworkUtils.showNoInternetError() returns false.
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId((storyDetails.getSId()));
                // Saved content is always typed as a story, the same type onClick passes to
                // hasSavedContent.
                savedContent.setType(context.getString(R.string.stories));
                savedContent.setShareLink((storyDetails.getSShareLink()));
                savedContent.setTitle((storyDetails.getSTitle()));
                savedContent.setShortDesc((storyDetails.getSShortDesc()));
                savedContent.setCommentCount(((storyDetails.getSCommentCount())));
                savedContent.setSmallImage((storyDetails.getSSmallImage()));
                savedContent.setLargeImage((storyDetails.getSLargeImage()));
                savedContent.setUpdatedDatetime((storyDetails.getSUpdatedDatetime()));
                savedContent.setPcategoryTitle((storyDetails.getSPcategoryTitle()));
                SavedContent.saveContent(context, savedContent);
                SavedArticleDetail.downloadArticle(savedContent);
                if (downloadIcon != null)
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        }
    }

    @Override
    public void bind(MagazineScreenData data, FragmentManager manager, MagazineActionListener callback) {

        ids = data.ids;
        storyDetails = data.magazineStoryDetails;
        if (storyDetails != null) {
            // The download icon is shown only for in-house stories, those with an empty sType.
            if (downloadIcon != null) {
                if (storyDetails.getSType().equals(""))
                    downloadIcon.setVisibility(View.VISIBLE);
                else
                    downloadIcon.setVisibility(View.GONE);
            }
            headingView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.VISIBLE);
            headingView.setText(storyDetails.getSPcategoryTitle());
            titleView.setText(storyDetails.getSTitle());
            // A locked story (flag "1") shows the subscribe icon and dims and disables the
            // download icon. Otherwise the saved lock drawable, full opacity and enabled state are
            // restored.
            if (storyDetails.getSIsLocked().equalsIgnoreCase("1")) {
                lockIcon.setImageResource(R.drawable.ic_subscribe);
                downloadIcon.setAlpha((float) 0.5);
                downloadIcon.setEnabled(false);
            } else {
                lockIcon.setImageDrawable(layoutLockDrawable);
                downloadIcon.setAlpha((float) 1.0);
                downloadIcon.setEnabled(true);
            }
            // Integer.parseInt throws on a non-numeric count. Counts above 99 show the ninty_nine
            // string, so 150 displays that text while 42 shows "42".
            int commentCount = Integer.parseInt(storyDetails.getSCommentCount());
            if (commentCount > 99) {
                commentCountView.setText(context.getString(R.string.ninty_nine));
            } else {
                commentCountView.setText(String.valueOf(commentCount));
            }
            dateView.setText(DateUtils3.formatDisplayDate(storyDetails.getSUpdatedDatetime()));
            // Bookmark and saved states are read from storage on every bind, so a reused row never
            // keeps the previous story's active icon.
            if (Bookmark.isBookmarked(context, storyDetails.getSId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }
            bookmarkIcon.setOnClickListener(this);

            if (SavedContent.existsWithId(context, storyDetails.getSId())) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }
            downloadIcon.setOnClickListener(this);


            commentIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_bookmark:
                // The icon toggles: an existing bookmark is removed with a toast. Adding one needs
                // a logged-in user unless AppPreferences.isLimitedMagazineSelected returns true
                // for this story id; otherwise the login alert is shown.
                if (Bookmark.isBookmarked(context, storyDetails.getSId())) {
                    Bookmark.removeBookmark(context, storyDetails.getSId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    if (!AppHelper.isUserLoggedIn() && !AppPreferences.isLimitedMagazineSelected(storyDetails.getSId())) {
                        DialogUtils.showLoginAlert(context);
                    } else {
                        saveStory(storyDetails, context.getString(R.string.bookmark_content));
                    }
                }

                break;
            // The comment screen opens through a cast to HomeActivityRevamp, so a holder built
            // with any other Context throws ClassCastException here.
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openCommentScreen(storyDetails.getSId(),storyDetails.getSShareLink(),storyDetails.getSTitle(),"story");
                break;
            case R.id.ic_download:
                // Checks the network, then skips stories already saved with the stories type, then
                // applies the same login gate as bookmarking. saveStory checks the network again.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (SavedContent.hasSavedContent(context
                                    , storyDetails.getSId()
                                , context.getString(R.string.stories))) {
                        // Already saved on the device; nothing to do.
                    } else {
                        if (!AppHelper.isUserLoggedIn() && !AppPreferences.isLimitedMagazineSelected(storyDetails.getSId())) {
                            DialogUtils.showLoginAlert(context);
                        } else {
                            saveStory(storyDetails, context.getString(R.string.saved_content));
                        }
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_share:
                // "story" is used for an empty sType and "external" otherwise. ShareHelper needs
                // the Context to be a FragmentActivity.
                ShareData shareData = new ShareData();
                if (storyDetails != null && this.storyDetails.getSType().equals(""))
                    shareData.setItemType("story");
                else
                    shareData.setItemType("external");
                shareData.setContentUrl(this.storyDetails.getSShareLink());
                shareData.setItemDesc(storyDetails.getSShortDesc());
                shareData.setItemID(storyDetails.getSId());
                shareData.setImageUrl(storyDetails.getSLargeImage());
                shareData.setItemTitle(storyDetails.getSTitle());
                shareData.setMainCategoryTitle(storyDetails.getSPcategoryTitle());
                ShareHelper.shareFromSource(((FragmentActivity) context), shareData);
                break;
        }
    }

}
