/*
 * Binds one author article row with its image, title, relative date, comment count and bookmark
 * and offline-save state, and handles taps on its share, download, comment and bookmark icons.
 * bind stores the current article, which onClick and handleSaveAction read, and the icon listeners
 * are attached only in bind, so clicks always see a bound article. Bookmarks and offline saves are
 * both built from that article by handleSaveAction, which picks its path by comparing its argument
 * with string resources. Bookmark and saved state are read again on every bind because holders are
 * recycled.
 */
package com.drarotor.ui.anchors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.author.AuthorArticleNews;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

public class AuthorStoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView dateView;
    private final ImageView storyImage;
    private final TextView headingView;
    private final TextView commentCountView;
    private final ImageView shareIcon;
    private final ImageView downloadIcon;
    private final ImageView commentIcon;
    private final ImageView bookmarkIcon;
    private final View verticalDivider;
    /**
     * Only a scratch value for formatting the count in bind.
     */
    private int commentCount;
    private final Context context;
    private AuthorArticleNews article;

    public AuthorStoryViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        storyImage = view.findViewById(R.id.story_image);
        headingView = view.findViewById(R.id.news_heading);
        dateView = view.findViewById(R.id.news_date);
        commentCountView = view.findViewById(R.id.comment_count);
        shareIcon = view.findViewById(R.id.ic_share);
        downloadIcon = view.findViewById(R.id.ic_download);
        commentIcon = view.findViewById(R.id.ic_comment);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        // The layout may lack this view, which is why bind checks it for null.
        verticalDivider  = view.findViewById(R.id.vertical_divider);

    }

    /**
     * saveType is compared case-insensitively with the bookmark_content and saved_content
     * resources, and any other value does nothing.
     */
    private void handleSaveAction(String saveType) {
        if (saveType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(article.getNId());
            // The type is set only when the article type matches one of the two resource strings,
            // and is otherwise left at the Bookmark default.
            if (article.getNType().equalsIgnoreCase(context.getString(R.string.stories))) {
                bookmark.setType(context.getString(R.string.stories));
            } else if (article.getNType().equalsIgnoreCase(context.getString(R.string.photo_story))) {
                bookmark.setType(context.getString(R.string.photo_story));
            }
            bookmark.setShareLink(article.getNShareLink());
            bookmark.setTitle(article.getNTitle());
            bookmark.setShortDesc(article.getNShortDesc());
            bookmark.setCommentCount(article.getNCommentCount());
            bookmark.setSmallImage(article.getNSmallImage());
            bookmark.setLargeImage(article.getNLargeImage());
            bookmark.setUpdatedDatetime(article.getNUpdatedDatetime());
            bookmark.setPcategoryId(article.getNPcategoryId());
            Bookmark.addBookmark(context, bookmark);
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else if (saveType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            // The network is checked again here even though the download branch of onClick already
            // checks it.
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId(article.getNId());
                if (article.getNType().equalsIgnoreCase(context.getString(R.string.stories))) {
                    savedContent.setType(context.getString(R.string.stories));
                } else if (article.getNType().equalsIgnoreCase(context.getString(R.string.photo_story))) {
                    savedContent.setType(context.getString(R.string.photo_story));
                }
                savedContent.setShareLink(article.getNShareLink());
                savedContent.setTitle(article.getNTitle());
                savedContent.setShortDesc(article.getNShortDesc());
                savedContent.setCommentCount(article.getNCommentCount());
                savedContent.setSmallImage(article.getNSmallImage());
                savedContent.setLargeImage(article.getNLargeImage());
                savedContent.setUpdatedDatetime(article.getNUpdatedDatetime());
                // Unlike the bookmark, which stores the category id, the saved record stores the
                // category title.
                savedContent.setPcategoryTitle(article.getNPcategoryName());
                SavedContent.saveContent(context, savedContent);
                // The record is saved before downloadArticle is called, and the active icon is set
                // right after without waiting for the download.
                SavedArticleDetail.downloadArticle(savedContent);
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        }
    }


    public void bind(AuthorArticleNews article, boolean showDivider) {
        this.article = article;
        headingView.setText(article.getNTitle());
        // setPadding takes pixels, so the 10 is not scaled for screen density.
        headingView.setPadding(0, 10, 0, 0);
        if (AppHelper.isTabletScreen(context)) {
            if (verticalDivider != null) {
                // Only on tablets: true hides the divider. On phones its visibility is never
                // touched.
                if (showDivider) {
                    verticalDivider.setVisibility(View.GONE);
                } else {
                    verticalDivider.setVisibility(View.VISIBLE);

                }
            }
        }
         // When there is no URL or autoplay is off, Glide.clear cancels any request still pending
         // from a recycled row, so it cannot overwrite the placeholder later.
         if (article.getNSmallImage() != null && AppHelper.isAutoplayAllowed(context)) {
             // RoundedCorners takes a radius in pixels.
             RequestOptions cornerOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
             Glide.with(context)
                     .load(article.getNSmallImage())
                     .apply(cornerOptions.placeholder(R.drawable.ic_india_today_ph_small))
                     .into(storyImage);
        } else {
            Glide.with(context).clear(storyImage);
            storyImage.setImageResource(R.drawable.ic_india_today_ph_small);
        }
        dateView.setText(DateUtils3.getTimeAgo(article.getNUpdatedDatetime()));
        if (article.getNCommentCount() != null && !article.getNCommentCount().isEmpty()) {
            // The count must be a decimal integer, because a NumberFormatException from parseInt
            // is not caught. For example, "150" shows the ninty_nine resource, "0" shows blank and
            // "42" shows "42".
            commentCount = Integer.parseInt(article.getNCommentCount());
            if (commentCount > 99) {
                commentCountView.setText(R.string.ninty_nine);
            } else if (commentCount == 0) {
                commentCountView.setText("");
            } else {
                commentCountView.setText(String.valueOf(commentCount));
            }
        } else {
            commentCountView.setText("");
        }
        if (Bookmark.isBookmarked(context, article.getNId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        if (SavedContent.existsWithId(context, article.getNId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }

        // One handler serves all four icons, and onClick tells them apart by view id.
        shareIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        bookmarkIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ic_share:
                ShareData shareData = new ShareData();
                shareData.setContentUrl(article.getNShareLink());
                shareData.setItemDesc(article.getNShortDesc());
                shareData.setItemID(article.getNId());
                shareData.setImageUrl(article.getNSmallImage());
                shareData.setItemTitle(article.getNTitle());
                // The item type is always sent as "story", and the context must be an
                // AppCompatActivity for the cast below.
                shareData.setItemType("story");
                shareData.setMainCategoryTitle(article.getNPcategoryName());
                ShareHelper.shareFromSource((AppCompatActivity) context, shareData);
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The content is saved only if no saved record exists for this id and type, so
                    // a second tap does nothing.
                    if (!SavedContent.hasSavedContent(context, article.getNId(), article.getNType()))
                        handleSaveAction(context.getString(R.string.saved_content));
                } else if (!NetworkUtils.showNoInternetError()) {
                    // When offline, the toast is shown only if showNoInternetError() returns
                    // false.
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            // The context must be an AnchorDetailActivity, which shows the comment dialog.
            case R.id.ic_comment:
                ((AnchorDetailActivity) context).showCommentDialog(article.getNId(), article.getNShareLink(), article.getNTitle(), "story");
                break;
            case R.id.ic_bookmark:
                // The bookmark toggles. Removing it resets the icon and shows a toast, while
                // adding goes through handleSaveAction, which sets the active icon.
                if (Bookmark.isBookmarked(context, article.getNId())) {
                    Bookmark.removeBookmark(context, article.getNId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleSaveAction(context.getString(R.string.bookmark_content));
                }
        }
    }
}
