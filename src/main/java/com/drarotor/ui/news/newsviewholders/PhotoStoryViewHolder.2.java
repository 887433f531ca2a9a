/*
 * Binds a photo-story news item into a list row, showing its thumbnail, title, photo count, capped
 * comment count and relative date, and setting the bookmark and offline-download icons from the
 * Bookmark and SavedContent stores. bindData must run before any click, because onClick and
 * saveContent read the news field that it stores. A bookmark click toggles a stored Bookmark. A
 * download click fetches photo details by news id, writes one SavedContent record and one
 * PhotoDetails row per photo, then queues the image downloads. Comment and share clicks hand off
 * to the hosting activity and to the base class share helper.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DateUtils2;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoStoryViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
  private final ImageView smallPlayButton;
  private final ImageView largeThumbnail;
  private final ImageView imageCountIcon, photoStoryIcon;
  private final ImageView commentIcon;
  private final ImageView shareIcon;
  private final ImageView downloadIcon;
  private final ImageView bookmarkIcon;
  private final TextView dateText;
  private final TextView descriptionText;
  private final TextView titleText;
  private final TextView imageCountText;
  private final RelativeLayout imageCountBackground;
  private final TextView commentCountText;
  /**
   * Used for Glide, resources and the stores; the comment click casts it to HomeActivityRevamp, so
   * that path needs that activity.
   */
  private final Context context;
  private TextView headerText;
  /**
   * Written by each non-null bind and read by every click case and by saveContent; it is null
   * until the first such bind.
   */
  private News news;
  /**
   * Parsed comment count from the last bind, or 0 when parsing failed; only bindData writes it.
   */
  private int commentTotal;

  /**
   * Each view is looked up once by id here so that later binds only update its contents.
   */
  public PhotoStoryViewHolder(View itemView,Context context) {
    super(itemView);
    this.context = context;
    smallPlayButton = itemView.findViewById(R.id.small_play_btn);

    largeThumbnail = itemView.findViewById(R.id.large_thumbnail);

    imageCountIcon = itemView.findViewById(R.id.ic_img_count);

    commentIcon = itemView.findViewById(R.id.ic_comment);

    shareIcon = itemView.findViewById(R.id.ic_share);

    downloadIcon = itemView.findViewById(R.id.ic_download);

    bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);

    dateText = itemView.findViewById(R.id.news_date);

    descriptionText = itemView.findViewById(R.id.news_description);

    titleText = itemView.findViewById(R.id.med_news_title);

    imageCountText = itemView.findViewById(R.id.img_count);

    imageCountBackground = itemView.findViewById(R.id.img_count_bg);

    commentCountText = itemView.findViewById(R.id.comment_count);

    photoStoryIcon = itemView.findViewById(R.id.smallphotostoryicon);
  }

  /**
   * A null item skips the whole bind, so the row keeps its previous contents and listeners.
   */
  @Override public void bindData(NewsData news, int position) {
    if (news != null) {
      // Only items whose type is "photostory" get the story icon and the count badge shown and the
      // description hidden; for other types these views keep the visibility they had from the last
      // bind.
      if (news.primaryNews.getNewsType().equals("photostory")){
        photoStoryIcon.setVisibility(View.VISIBLE);
        smallPlayButton.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.GONE);
        largeThumbnail.setVisibility(View.VISIBLE);
        smallPlayButton.setVisibility(View.GONE);
        imageCountBackground.setVisibility(View.VISIBLE);
      }
      // The large thumbnail is shown for every item type, not just for photostories.
      largeThumbnail.setVisibility(View.VISIBLE);
      this.news = news.primaryNews;

      // Glide loads the large image only when a URL exists and AppHelper allows autoplay.
      // Otherwise the placeholder is set directly, which also replaces any image left from an
      // earlier bind.
      if (this.news.getNewsLargeImage() != null && AppHelper.isAutoplayAllowed(context)) {
        Glide.with(context)
            .load(news.primaryNews.getNewsLargeImage())
            .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
            .into(largeThumbnail);
      } else {
        largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
      }

      titleText.setText(news.primaryNews.getNewsTitle());
      // The badge shows the number of photos, for example 12 for a list of 12. When the photo list
      // is null, the text from the previous bind stays.
      if (news.primaryNews.getNewsPhotos() != null && news.primaryNews.getNewsPhotos().getPhotos() != null) {
        imageCountText.setText(String.valueOf(news.primaryNews.getNewsPhotos().getPhotos().size()));
      }
      try {
        // The comment count arrives as a string. "150" shows the R.string.ninty_nine text, while
        // "42" shows 42. A null or non-numeric value is caught and clears the text and
        // commentTotal.
        commentTotal = Integer.parseInt(news.primaryNews.getNewsCommentCount());
        if (commentTotal > 99) {
          commentCountText.setText(R.string.ninty_nine);
        } else {
          commentCountText.setText(String.valueOf(commentTotal));
        }
      } catch (Exception e) {
        e.printStackTrace();
        commentTotal = 0;
        commentCountText.setText("");
      }
      dateText.setText(DateUtils2.getTimeAgo(news.primaryNews.getNewsUpdatedDatetime()));

      // The icons reflect the stores at bind time, and onClick queries the stores again instead of
      // reading the icon state.
      if (Bookmark.isBookmarked(context, news.primaryNews.getNewsId())) {
        bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
      } else {
        bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
      }
      bookmarkIcon.setOnClickListener(this);
      if (SavedContent.existsWithId(context, news.primaryNews.getNewsId())) {
        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
      } else {
        downloadIcon.setImageResource(R.drawable.ic_offline_reading);
      }
      downloadIcon.setOnClickListener(this);

      commentIcon.setOnClickListener(this);
      shareIcon.setOnClickListener(this);
    }
  }

  @Override public void onClick(View v) {
    // Dispatches on the clicked view's id; an id that matches none of the four icons does nothing.
    switch (v.getId()) {
      case R.id.ic_bookmark:
        // An existing bookmark is removed and a toast is shown. Otherwise saveContent writes a new
        // bookmark and the icon turns active, with no toast.
        if (Bookmark.isBookmarked(context, news.getNewsId())) {
          Bookmark.removeBookmark(context, news.getNewsId());
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
          Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
        } else {
          saveContent(context.getString(R.string.bookmark_content));
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        }
        break;
      // Opens comments through the hosting activity, passing the id, share link and title with the
      // type "story".
      case R.id.ic_comment:
        ((HomeActivityRevamp) context).openComments(news.getNewsId(),news.getNewsShareLink(),news.getNewsTitle(),"story");
        break;
      case R.id.ic_download:
        // Download needs a network. When photos for this id are already saved, the click does
        // nothing.
        if (NetworkUtils.isNetworkAvailable(context)) {
          if (!SavedContent.hasSavedContent(context, news.getNewsId(), context.getString(R.string.photos))) {
            // The icon turns active before the request completes, and onPhotoDetailError resets
            // it.
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            PhotoDetailFetcher.fetchPhotoDetail(new PhotoDetailCallback() {
              @Override public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
                AppLogger.logDebug("type tab grid ::: photo API success");
                int i;
                String contentType = context.getString(R.string.photos);

                ArrayList<HashMap<String, String>> imgArrayList = new ArrayList<HashMap<String, String>>();

                String folderPath = AppUtils.getExternalFolder(context, contentType);

                // Nothing is saved or queued when the returned photo list is null or empty, and
                // the icon then stays active because only the error callback resets it.
                if (photoDetailStatus.getPhotoListDetails().getPhotos() != null
                    && photoDetailStatus.getPhotoListDetails().getPhotos().size() > 0) {
                  // The SavedContent record is written once, before the per-photo rows, with its
                  // status set to R.string.started.
                  saveContent(context.getString(R.string.saved_content));
                  // One instance is refilled and passed to insert5 on each pass of the loop.
                  PhotoDetails pDetails = new PhotoDetails();
                  for (i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotos().size(); i++) {
                    HashMap<String, String> imgMap = new HashMap<String, String>();
                    // setPCount gets the list id, the same value on every pass.
                    pDetails.setPCount(photoDetailStatus.getPhotoListDetails().getListId());
                    pDetails.setPId(photoDetailStatus.getPhotoListDetails().getPhotos().get(i).getPId());
                    pDetails.setPImage(photoDetailStatus.getPhotoListDetails().getPhotos().get(i).getPImage());
                    pDetails.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotos().get(i).getPCaption());
                    pDetails.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotos().get(i).getPCredit());
                    pDetails.setIsDownloaded(context.getString(R.string.download_status));
                    // The path is folderPath/<id>/<id><n>.jpg with n counting from 1; for news id
                    // "77", the third photo (i = 2) maps to folderPath/77/773.jpg.
                    pDetails.setFilePath(folderPath + File.separator + news.getNewsId() + File.separator + news.getNewsId()
                        + (i + 1) + ".jpg");
                    PhotoDetails.insert5(context, pDetails);
                    AppLogger.logDebug("type tab grid :::" + pDetails.getPImage());
                    // Each map holds a single entry, keyed by the list id, whose value is that
                    // photo's image. Because entry i is added at index i, the list stays in photo
                    // order.
                    imgMap.put(photoDetailStatus.getPhotoListDetails().getListId(), pDetails.getPImage());
                    imgArrayList.add(i, imgMap);
                  }

                  if (imgArrayList.size() > 0) {
                    AppUtils.enqueueDownloads(context, imgArrayList, news.getNewsId(),false);
                  }
                }
              }

              @Override public void onPhotoDetailError(ApiError error) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
              }
            }, news.getNewsId());
          }
        } else if (!NetworkUtils.isNetworkAvailable()) {
          Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.ic_share:
         // Sharing goes through the base class helper with the type "photostory".
         shareNews(context, news,"photostory");
        break;
    }
  }

  /**
   * Builds a Bookmark or a SavedContent from the current news item, chosen by a case-insensitive
   * match of contentType against the two resource strings; any other value does nothing. Both
   * record types use the R.string.photos type.
   */
  private void saveContent(String contentType) {
    if (contentType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
      Bookmark bookmark = new Bookmark();
      bookmark.setId(news.getNewsId());
      bookmark.setType(context.getString(R.string.photos));
      bookmark.setShareLink(news.getNewsShareLink());
      bookmark.setTitle(news.getNewsTitle());
      bookmark.setShortDesc(news.getNewsShortDesc());
      bookmark.setCommentCount(news.getNewsCommentCount());
      bookmark.setSmallImage(news.getNewsSmallImage());
      bookmark.setLargeImage(news.getNewsLargeImage());
      bookmark.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      bookmark.setPcategoryName(news.getNewsPCategoryName());
      Bookmark.addBookmark(context, bookmark);
    } else if (contentType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
      SavedContent savedContent = new SavedContent();
      savedContent.setId(news.getNewsId());
      savedContent.setType(context.getString(R.string.photos));
      savedContent.setShareLink(news.getNewsShareLink());
      savedContent.setTitle(news.getNewsTitle());
      savedContent.setShortDesc(news.getNewsShortDesc());
      savedContent.setCommentCount(news.getNewsCommentCount());
      savedContent.setSmallImage(news.getNewsSmallImage());
      savedContent.setLargeImage(news.getNewsLargeImage());
      savedContent.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
      savedContent.setPcategoryTitle(news.getNewsPCategoryName());
      SavedContent.saveContent(context, savedContent);
    }
  }
}
