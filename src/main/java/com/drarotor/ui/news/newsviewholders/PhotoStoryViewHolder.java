/*
 * Binds one photo-story news item to a feed row: a horizontal photo carousel, a heading from the
 * slug or category, the title, a relative date, a comment count, and bookmark, download, comment
 * and share icons. bindData keeps the item in the news field, which the tap handlers and listener
 * callbacks read later, so it must run before any tap. A carousel tap reaches onItemClick, which
 * opens a PhotoViewFragment at the tapped index through HomeActivityRevamp.addFragment. Icon taps
 * go through onClick. Bookmarks and saved records are typed with the photo_story string, and a
 * download tap saves a record and hands it to SavedArticleDetail.downloadArticle.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.topnews.PhotoViewFragment;
import com.drarotor.ui.topnews.TopNewsListener;
import com.drarotor.ui.topnews.TopNewsPhotoAdapter;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsPhotos;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.Magazine;
import com.drarotor.vo.topnews.Photo;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;

class PhotoStoryViewHolder extends BaseNewsViewHolder implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TopNewsPhotoAdapter.OnItemClickListener, TopNewsListener {

  public RecyclerView photoRecyclerView;
  /**
   * Rebuilt on every bind, and emptied when the item has no photo list.
   */
  ArrayList<Photo> photos;
  private final FragmentActivity activity;
  /**
   * Holds the same object as activity; both come from the constructor's activity argument.
   */
  private final Context context;
  private final TextView photoStoryHeading;
  private final TextView newsHeadingView;
  private final TextView dateView;
  private final TextView commentCountView;
  private final ImageView thumbnailView;
  private final ImageView bookmarkIcon;
  private final ImageView downloadIcon;
  private final ImageView shareIcon;
  private final ImageView commentIcon;
  private final ImageView storyIcon;
  private final NewsListAdapter newsActionListener;
  private News news;
  /**
   * Keeps the last count that parsed; when parsing throws, it keeps the previous bind's value.
   */
  private int commentCount;

  public PhotoStoryViewHolder(View itemView, FragmentActivity activity, NewsListAdapter newsActionListener) {
    super(itemView);
    this.context = activity;
    this.activity = activity;
    this.newsActionListener = newsActionListener;
    photoRecyclerView = itemView.findViewById(R.id.photo_detail_view);
    photoStoryHeading = itemView.findViewById(R.id.photostory_heading);
    newsHeadingView = itemView.findViewById(R.id.photostroy_news_heading);
    dateView = itemView.findViewById(R.id.news_date);
    commentCountView = itemView.findViewById(R.id.comment_count);
    thumbnailView = itemView.findViewById(R.id.large_thumbnail_image);
    bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
    downloadIcon = itemView.findViewById(R.id.ic_download);

    // The story icon, heading and title start visible; bindData may still hide the heading.
    storyIcon = itemView.findViewById(R.id.photostory_icon);
    storyIcon.setVisibility(View.VISIBLE);
    photoStoryHeading.setVisibility(View.VISIBLE);
    newsHeadingView.setVisibility(View.VISIBLE);
    shareIcon = itemView.findViewById(R.id.ic_share);
    commentIcon = itemView.findViewById(R.id.ic_comment);
  }

  /**
   * newsData.primaryNews must be non-null, because its fields are read directly. Every view is set
   * on each bind, since the row is recycled.
   */
  @Override
  public void bindData(NewsData newsData, int position) {
    this.news = newsData.primaryNews;

    // The carousel is rebuilt only when a photo list is present; otherwise its adapter is
    // cleared.
    if (newsData.primaryNews.getNewsPhotos() != null
        && newsData.primaryNews.getNewsPhotos().getPhotos() != null) {
      this.photos = new ArrayList<>();
      for (NewsPhotos nPhoto : newsData.primaryNews.getNewsPhotos().getPhotos()) {
        Photo photo = new Photo();
        photo.setCaption(nPhoto.getnPhotoCaption());
        photo.setCredit(nPhoto.getnPhotoCredit());
        photo.setId(nPhoto.getnPhotoId());
        photo.setImage(nPhoto.getnPhotoImage());
        this.photos.add(photo);
      }

      LinearLayoutManager horizontalLayoutManagaer =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
      photoRecyclerView.setLayoutManager(horizontalLayoutManagaer);
      photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
      // Passing this holder as the adapter listener routes photo taps to onItemClick.
      TopNewsPhotoAdapter photoAdapter = new TopNewsPhotoAdapter(photos, context, this);
      photoRecyclerView.setAdapter(photoAdapter);
    } else {
      this.photos = new ArrayList<>();
      photoRecyclerView.setAdapter(null);
    }

    this.newsHeadingView.setText(newsData.primaryNews.getNewsTitle());

    // Shown only when the adapter's isVisible() is true and the category name is non-empty. A
    // non-empty slug wins over the category name; otherwise the category name is shown.
    if (newsActionListener.isVisible()
        && !TextUtils.isEmpty(newsData.primaryNews.getNewsPCategoryName())) {
      this.photoStoryHeading.setVisibility(View.VISIBLE);
      if(newsData.primaryNews.getNSlug() != null && !newsData.primaryNews.getNSlug().isEmpty()){
        this.photoStoryHeading.setText(newsData.primaryNews.getNSlug());
      }else {
        this.photoStoryHeading.setText(newsData.primaryNews.getNewsPCategoryName());
      }
    } else {
      this.photoStoryHeading.setVisibility(View.GONE);
    }

    // Above 99 the ninty_nine string is shown: 100 shows that string, 7 shows "7". A null or
    // non-numeric count is caught and the text is cleared.
    try {
      commentCount = Integer.parseInt(newsData.primaryNews.getNewsCommentCount());
      if (commentCount > 99) {
        this.commentCountView.setText(context.getString(R.string.ninty_nine));
      } else {
        this.commentCountView.setText(String.valueOf(commentCount));
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.commentCountView.setText("");
    }
    this.dateView.setText(DateUtils3.getTimeAgo(newsData.primaryNews.getNewsUpdatedDatetime()));
    // Bookmark and saved states are re-read from storage on each bind, so the icons reflect
    // changes made elsewhere.
    if (Bookmark.isBookmarked(context, newsData.primaryNews.getNewsId())) {
      bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
    } else bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
    bookmarkIcon.setOnClickListener(this);

    // Checks by id only, while the download tap also checks the photo_story type.
    if (SavedContent.existsWithId(context, newsData.primaryNews.getNewsId())) {
      downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
    } else downloadIcon.setImageResource(R.drawable.ic_offline_reading);
    downloadIcon.setOnClickListener(this);
    this.commentIcon.setOnClickListener(this);
    this.shareIcon.setOnClickListener(this);
  }

  /**
   * Writes a bookmark or a saved-content record typed with the photo_story string, which must
   * match the type onClick passes to hasSavedContent. Neither record gets a photo count. A type
   * matching neither string writes nothing.
   */
  private void saveContent(String savedImageType) {
    if (savedImageType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
      Bookmark bookmarkdata = new Bookmark();
      bookmarkdata.setId(news.getNewsId());
      bookmarkdata.setType(context.getString(R.string.photo_story));
      bookmarkdata.setShareLink(news.getNewsShareLink());
      bookmarkdata.setTitle(news.getNewsTitle());
      bookmarkdata.setShortDesc(news.getNewsShortDesc());
      bookmarkdata.setCommentCount(news.getNewsCommentCount());
      bookmarkdata.setSmallImage(news.getNewsSmallImage());
      bookmarkdata.setLargeImage(news.getNewsLargeImage());
      bookmarkdata.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      bookmarkdata.setPcategoryTitle(news.getNewsPCategoryName());
      Bookmark.addBookmark(context, bookmarkdata);
    } else if (savedImageType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
      SavedContent content = new SavedContent();
      content.setId(news.getNewsId());
      content.setType(context.getString(R.string.photo_story));
      content.setShareLink(news.getNewsShareLink());
      content.setTitle(news.getNewsTitle());
      content.setShortDesc(news.getNewsShortDesc());
      content.setCommentCount(news.getNewsCommentCount());
      content.setSmallImage(news.getNewsSmallImage());
      content.setLargeImage(news.getNewsLargeImage());
      content.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      content.setPcategoryTitle(news.getNewsPCategoryName());
      SavedContent.saveContent(context, content);
      // The saved record is passed straight on to downloadArticle after it is stored.
      SavedArticleDetail.downloadArticle(content);
    }
  }

  @Override
  public void onNewsClick(com.drarotor.ui.quanorel.api.model.News news) {}

  @Override
  public void onWidgetShare(NWidget widget) {}

  @Override
  public void onTopNewsShare(TopNews news) {}

  @Override
  public void onWidgetBookmark(NWidget widget) {}

  @Override
  public void onTopNewsBookmark(TopNews news) {}

  @Override
  public void onMagazineClick(Magazine magazine) {}

  /**
   * Opens comments with type "story"; the comment icon in onClick passes "photo". The host must be
   * a HomeActivityRevamp, or the cast throws.
   */
  @Override
  public void onTopNewsComment(TopNews news) {
    ((HomeActivityRevamp) activity)
        .openComments(news.getNId(), news.getNShareLink(), news.getNTitle(), "story");
  }

  @Override
  public void onWidgetRefresh(NWidget widget) {}

  @Override
  public void onWidgetDismiss(NWidget widget) {}

  @Override
  public void onWidgetClick(NWidget widget) {}

  @Override
  public void onCarouselItemClick(CarousalItem item) {}

  @Override
  public void onCarouselLinkClick(CarousalItem item, String url, String title) {}

  @Override
  public void onRetryClick() {}

  @Override
  public void onTopNewsOpen(TopNews news) {}

  @Override
  public void onTagClick(String tag) {}

  @Override
  public void onWidgetItemClick(NWidget widget, String itemId) {}

  @Override
  public void onWidgetSectionClick(NWidget widget, String sectionId) {}

  @Override
  public void onWidgetViewAll(NWidget widget) {}

  @Override
  public void onShareUrl(String shareUrl, String subject, String shareTitle) {}

  @Override
  public void onLinkClick(String link, String title) {}

  /**
   * Shares as item type "photostory" with source tag "fromWidget", taking every field, the
   * category included, from the argument.
   */
  @Override
  public void onTopNewsRead(TopNews news) {
    ShareData shareData = new ShareData();
    shareData.setContentUrl(news.getNShareLink());
    shareData.setItemDesc(news.getNTitle());
    shareData.setItemID(news.getNId());
    shareData.setImageUrl(news.getNLargeImage());
    shareData.setItemTitle(news.getNTitle());
    shareData.setItemType("photostory");
    shareData.setMainCategoryTitle(news.getNPcategoryName());
    ShareHelper.shareFromSource(activity, shareData, "fromWidget");
  }

  @Override
  public void onPageSelected(int position) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageScrollStateChanged(int state) {}

  /**
   * Copies the bound News fields into a TopNews and opens the photo viewer at the tapped index
   * with this holder as its listener. Offline, a toast is shown only when showNoInternetError()
   * returns false.
   */
  private void openStoryView(int position) {
    if (NetworkUtils.isNetworkAvailable(context)) {
      TopNews newsItem = new TopNews();
      newsItem.setNId(news.getNewsId());
      newsItem.setNType(news.getNewsType());
      newsItem.setNIsSponsored(news.getNewsSponsered());
      newsItem.setNShareLink(news.getNewsShareLink());
      newsItem.setNTitle(news.getNewsTitle());
      newsItem.setNDescription(news.getNewsShortDesc());
      newsItem.setNPcategoryId(news.getNewsPCategoryId());
      newsItem.setNPcategoryName(news.getNewsPCategoryName());
      newsItem.setNCommentCount(news.getNewsCommentCount());
      newsItem.setNSmallImage(news.getNewsSmallImage());
      newsItem.setNLargeImage(news.getNewsLargeImage());
      newsItem.setNUpdatedDatetime(news.getNewsUpdatedDatetime());

      PhotoViewFragment fragment = new PhotoViewFragment(news.getNewsId());
      fragment.setTopNewsList(null);
      fragment.setTopNewsArgs(position, false, false,
              false, false, newsItem, this);
      ((HomeActivityRevamp) context).addFragment(fragment, "activity_fragment_photo_view");
    } else if (!NetworkUtils.showNoInternetError()) {
      DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
    }
  }

  @Override
  public void onItemClick(int position) {
    openStoryView(position);
  }

  /**
   * One listener serves every icon; the view id picks the action.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ic_share:
        shareNews(context,this.news,"photostory");
        break;
      case R.id.ic_bookmark:
        // Toggles from the stored bookmark state read at tap time. Removing shows a toast, and
        // adding writes the bookmark record.
        if (Bookmark.isBookmarked(this.context, news.getNewsId())) {
          Bookmark.removeBookmark(this.context, news.getNewsId());
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
          Toast.makeText(this.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
        } else {
          this.saveContent(this.context.getString(R.string.bookmark_content));
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        }
        break;
      case R.id.ic_comment:
        ((HomeActivityRevamp) context)
            .openComments(news.getNewsId(), news.getNewsShareLink(), news.getNewsTitle(), "photo");
        break;
      case R.id.ic_download:
        // Works only when online and no photo_story record exists for this id. The record is saved
        // and handed to downloadArticle inside saveContent, and then the icon is set active, so a
        // second tap does nothing.
        if (NetworkUtils.isNetworkAvailable(context)) {
          boolean isContentExists =
              SavedContent.hasSavedContent(
                  context, news.getNewsId(), this.context.getString(R.string.photo_story));
          if (!isContentExists) {
            this.saveContent(this.context.getString(R.string.saved_content));
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
          }
        } else if (!NetworkUtils.showNoInternetError()) {
          Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
