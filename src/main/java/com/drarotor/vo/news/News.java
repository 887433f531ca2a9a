package com.drarotor.vo.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.article.newsarticle.Highlight;
import com.drarotor.vo.blogs.BlogData;
import com.drarotor.vo.topnews.widget.CarousalMasterConfig;
import com.drarotor.vo.topnews.widget.MultiLiveTv;
import com.drarotor.vo.topnews.widget.NNativeMasterConfig;
import com.drarotor.vo.topnews.widget.NWidget;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * news infomation which will fetch for each news updated listings
 */
public class News implements Parcelable {
	private String addId;
	private String addType;
	private BlogData blogData;
	private String mainCategoryId;
	/**
	 * PArent Id for differntiating between different categories
	 */
	private String newsParentId;
	private MultiLiveTv multiLiveTv;
	private ArrayList<NWidget> n_election_widgets;

	private ArrayList<NWidget> n_native_widgets;
	private ArrayList<VisualStoryMasterConfig> visualStories;
	/**
	 * News Id of the article updated
	 */
	@SerializedName("n_id")
	private String newsId;

	@SerializedName("update_title")
	private String updateTitle;

	@SerializedName("redirection_url")
	private String redirectionUrl;

	/**
	 * News type
	 */
	@SerializedName("n_type")
	private String newsType;

	@SerializedName("n_image_one_to_one")
	private String newsOneToOneImage;

	/**
	 * News Share link
	 */
	@SerializedName("n_share_link")
	private String newsShareLink;

	@SerializedName("n_is_sponsored")
	private String newsSponsered;

	@SerializedName("n_slug")
	private String nSlug;

	@SerializedName("thumbnail_mp4")
	private String thumbnailUrl;

	/**
	 * This object handles news is coming from blogs or not
	 */
	@SerializedName("n_is_blog")
	private String newsIsBlog;

	/**
	 * @return it will return news short description
	 */
	@SerializedName("n_short_desc")
	private String newsShortDesc;
	/**
	 * @return it will return news title
	 */
	@SerializedName("n_title")
	private String newsTitle;

	@SerializedName("n_pcategory_id")
	private String newsPCategoryId;

	@SerializedName("n_pcategory_name")
	private String newsPCategoryName;

    /**
	 * News rating
	 */
	@SerializedName("n_rating")
	private String newsRating;

	@SerializedName("n_comment_count")
	private String newsCommentCount;

	/**
	 * Small image of the news
	 */
	@SerializedName("n_small_image")
	private String newsSmallImage;

	/**
	 * Large image of the news
	 */
	@SerializedName("n_large_image")
	private String newsLargeImage;

	/**
	 * News updated datetime
	 */
	@SerializedName("n_updated_datetime")
	private String newsUpdatedDatetime;

	/**
	 * News Photos are belonged to particular news ids
	 */
	@SerializedName("n_photo")
	private Nphotos newsPhotos;

	/**
	 * News Videos are belonged to particular news ids
	 */
	@SerializedName("n_video")
	private NewsVideos newsVideos;

	/**
	 * News Highlights are from newsarticlee
	 */
	@SerializedName("n_highlight")
	private List<Highlight> newsHighlight = null;

	/**
	 * News offline data
	 */
	@SerializedName("n_offline_data")
	private NewsOfflineData newsOfflineData;

	@SerializedName("n_blog")
	private NBlog newsBlog;

	/**
	 * News widgets model
	 */
	private NWidgetMasterCOnfig nWidget = null;
	private NNativeMasterConfig nNativeWidget = null;
	private CarousalMasterConfig nCarousalWidget;

	/**
	 * Set only through setAdd or a JSON key of the same name. It is not stored in the table or the
	 * parcel, so a copy rebuilt from either is always false.
	 */
	private boolean isAdd = false;
	/**
	 * Table name and Columns
	 */
	public static final String TABLE_NEWS_LIST_DATA = "news_list";
	/**
	 * These strings are the stored column names, including the spelling "news_raing". Renaming one
	 * makes reads and writes target a column that existing tables do not have.
	 */
	private static final String NEWS_PARENT_FORIEGN_ID = "news_parent_id";
	private static final String NEWS_ID = "news_id";
	private static final String NEWS_TYPE = "news_type";
	private static final String NEWS_SHARE_LINK = "news_shared_link";
	private static final String NEWS_SPONSORED = "news_sponsered";
	private static final String NEWS_TITLE = "news_title";
	private static final String NEWS_SHORT_DESC = "news_short_desc";
	private static final String NEWS_SMALL_IMAGE = "news_small_image";
	private static final String NEWS_LARGE_IMAGE = "news_large_image";
	private static final String NEWS_RATING = "news_raing";
	private static final String NEWS_COMMENT_COUNT = "news_comment_count";
	private static final String NEWS_P_CATEGORY_ID = "news_cat_id";
	private static final String NEWS_P_CAT_NAME = "news_p_cat_name";
	private static final String NEWS_UPDATED_TIME = "news_updated_time";
	public static final String NEWS_PHOTOS = "news_photos";
	public static final String NEWS_VIDEOS = "news_videos";
	public static final String NEWS_HIGHLIGHTS = "news_highlight";
	public static final String NEWS_OFFLINE_DATA = "news_offline_data";
	private static final String NEWS_IS_BLOG = "news_is_blog";
	public static final String NEWS_Blog = "news_blog";

	/**
	 * Because of IF NOT EXISTS, a table already on the device keeps its old columns, so a column
	 * added here exists only on fresh tables. Nested objects (photos, videos, highlights, offline
	 * data) live in VARCHAR columns as JSON text. newsIsBlog, nSlug and the widget fields have no
	 * column at all.
	 */
	public static final String CREATE_TABLE_NEWS_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NEWS_LIST_DATA
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"
			+ NEWS_ID + " VARCHAR , " + NEWS_TYPE + " VARCHAR , "
			+ NEWS_SPONSORED + " VARCHAR ," + NEWS_SHARE_LINK + " VARCHAR , "
			+ NEWS_TITLE + " VARCHAR , " + NEWS_SHORT_DESC + " VARCHAR , "
			+ NEWS_PARENT_FORIEGN_ID + " VARCHAR , " + NEWS_P_CAT_NAME
			+ " VARCHAR , " + NEWS_P_CATEGORY_ID + " VARCHAR , " + NEWS_RATING
			+ " VARCHAR , " + NEWS_COMMENT_COUNT + " VARCHAR , "
			+ NEWS_SMALL_IMAGE + " VARCHAR , " + NEWS_LARGE_IMAGE
			+ " VARCHAR , " + NEWS_UPDATED_TIME + " VARCHAR , " + NEWS_PHOTOS
			+ " VARCHAR , " + NEWS_VIDEOS + " VARCHAR , " + NEWS_HIGHLIGHTS
			+ " VARCHAR , " + NEWS_OFFLINE_DATA + " VARCHAR)";

	/**
	 * Global Projection for the News list
	 */
	private static final String[] newsListDbProjections = { 
		BaseColumns._ID, 
		NEWS_TYPE,
		NEWS_ID,
		NEWS_SPONSORED,
		NEWS_SHARE_LINK,
		NEWS_TITLE, 
		NEWS_SHORT_DESC,
		NEWS_PARENT_FORIEGN_ID, 
		NEWS_P_CAT_NAME, 
		NEWS_P_CATEGORY_ID,
		NEWS_RATING,
		NEWS_COMMENT_COUNT,
		NEWS_SMALL_IMAGE, 
		NEWS_LARGE_IMAGE, 
		NEWS_UPDATED_TIME, 
		NEWS_PHOTOS, 
		NEWS_VIDEOS, 
		NEWS_HIGHLIGHTS,
		NEWS_OFFLINE_DATA
	};

	public News() {

	}

	/**
	 * Reads must mirror writeToParcel exactly, same fields in the same order. A single extra or
	 * missing read shifts every later value into the wrong field. Only these eighteen values and
	 * the highlight list travel; every other field starts null.
	 */
	public News(Parcel in) {
		this.newsId = in.readString();
		this.newsParentId = in.readString();
		this.newsType = in.readString();
		this.newsIsBlog = in.readString();
		this.newsSponsered = in.readString();
		this.newsShareLink = in.readString();
		this.newsTitle = in.readString();
		this.newsShortDesc = in.readString();
		this.newsPCategoryId = in.readString();
		this.nSlug = in.readString();
		this.newsPCategoryName = in.readString();
		this.newsRating = in.readString();
		this.newsCommentCount = in.readString();
		this.newsSmallImage = in.readString();
		this.newsLargeImage = in.readString();
		this.newsUpdatedDatetime = in.readString();
		this.newsPhotos = (Nphotos) in.readValue(Nphotos.class.getClassLoader());
		this.newsVideos = (NewsVideos) in.readValue(NewsVideos.class.getClassLoader());
		// The marker byte tells a null list from an empty one. With 0x01 the list follows and is
		// filled in place; with 0x00 nothing follows.
		if (in.readByte() == 0x01) {
			newsHighlight = new ArrayList<Highlight>();
			in.readList(newsHighlight, Highlight.class.getClassLoader());
		} else {
			newsHighlight = null;
		}
	}

	/**
	 * convert News data into content values to be store into the database
	 * 
	 * @param news
	 *            current news whose values to be stored
	 * 
	 * @return content values ready to be inserted
	 */
	private static ContentValues convertToContentValues(final News news){
		// Every column gets a value, so a null field becomes SQL NULL rather than being skipped.
		// Gson writes a null object as the text "null", which fromJson turns back into null on
		// read. newsIsBlog, nSlug, newsOneToOneImage and the widget fields are not stored.
		ContentValues cv = new ContentValues();
		cv.put(NEWS_ID, news.newsId);
		cv.put(NEWS_TYPE,news.newsType);
		cv.put(NEWS_SPONSORED,news.newsSponsered);
		cv.put(NEWS_SHARE_LINK,news.newsShareLink);
		cv.put(NEWS_TITLE,news.newsTitle);
		cv.put(NEWS_SHORT_DESC,news.newsShortDesc);
		cv.put(NEWS_P_CAT_NAME,news.newsPCategoryName);
		cv.put(NEWS_P_CATEGORY_ID,news.newsPCategoryId);
		cv.put(NEWS_RATING,news.newsRating);
		cv.put(NEWS_COMMENT_COUNT,news.newsCommentCount);
		cv.put(NEWS_SMALL_IMAGE,news.newsSmallImage);
		cv.put(NEWS_LARGE_IMAGE,news.newsLargeImage);
		cv.put(NEWS_UPDATED_TIME,news.newsUpdatedDatetime);
		cv.put(NEWS_PARENT_FORIEGN_ID,news.newsParentId);
		cv.put(NEWS_PHOTOS, new Gson().toJson(news.newsPhotos, Nphotos.class));
		cv.put(NEWS_VIDEOS, new Gson().toJson(news.newsVideos, NewsVideos.class));
		// No type is given here because the runtime list serializes fine. The read side needs a
		// TypeToken to get Highlight objects back.
		cv.put(NEWS_HIGHLIGHTS, new Gson().toJson(news.newsHighlight));
		cv.put(NEWS_OFFLINE_DATA, new Gson().toJson(news.newsOfflineData, NewsOfflineData.class));
		return cv;
	}

	/**
	 * delete all data from the database table
	 * 
	 * @param context
	 *            Present context
	 */
	public static void deleteAllNewsList(Context context) {
		// Any failure is printed and swallowed, so the caller cannot tell whether rows were
		// removed.
		try {
			Uri uri = DBProvider.getContentUri(context);
			uri = Uri.withAppendedPath(uri, TABLE_NEWS_LIST_DATA);
			if (uri != null) {
				context.getContentResolver().delete(uri, null, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * delete particular news data which is related to particul categories
	 * 
	 * @param context
	 *            Present context
	 * @param parentId
	 *            category id to be removed
	 */
	public static void deleteNewsByParentId(Context context, String parentId) {
		// parentId is bound through the ? placeholder, so its text is compared as a value and
		// never becomes part of the SQL.
		String selection = NEWS_PARENT_FORIEGN_ID + " = ?";
		String selectionArgs[] = { parentId };
		try {
			Uri uri = DBProvider.getContentUri(context);
			uri = Uri.withAppendedPath(uri, TABLE_NEWS_LIST_DATA);
			if (uri != null) {
				context.getContentResolver().delete(uri, selection, selectionArgs);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * return news from the table according to the category
	 * 
	 * @param context
	 *            present context
	 * @param parentId
	 *            category id to be fetched
	 * @return list of news according to id
	 */
	public static ArrayList<News> getNews(Context context, String parentId) {
		// The result is never null. It is empty when the cursor is null or holds no rows. If a row
		// throws while being read, the rows already added are still returned.
		String selectionArgs[] = { parentId };
		String selection = NEWS_PARENT_FORIEGN_ID + " = ?";
		ArrayList<News> newsList = new ArrayList<News>();

		Uri uri = DBProvider.getContentUri(context);
		uri = Uri.withAppendedPath(uri, TABLE_NEWS_LIST_DATA);
		Cursor cursor = context.getContentResolver().query(uri,
				newsListDbProjections, selection, selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						newsList.add(getValuesFromCursor(context, cursor));
					} while (cursor.moveToNext());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return newsList;
	}

	/**
	 * return values from the cursor into the news object 
	 * @param context present context
	 * @param cursor database cursor containg current news elements
	 * @return news article containg values 
	 */
	public static News getValuesFromCursor(Context context, Cursor cursor) {

		News news = new News();
		// Columns are looked up by name, so their order in the projection does not matter. Every
		// name read here must be in newsListDbProjections, or getColumnIndex gives -1 and the read
		// fails. Fields without a column stay null on the rebuilt object.
		news.newsId = cursor.getString(cursor.getColumnIndex(NEWS_ID));
		news.newsType = cursor.getString(cursor.getColumnIndex(NEWS_TYPE));
		news.newsSponsered = cursor.getString(cursor.getColumnIndex(NEWS_SPONSORED));
		news.newsShareLink = cursor.getString(cursor.getColumnIndex(NEWS_SHARE_LINK));
		news.newsTitle = cursor.getString(cursor.getColumnIndex(NEWS_TITLE));
		news.newsShortDesc = cursor.getString(cursor.getColumnIndex(NEWS_SHORT_DESC));
		news.newsPCategoryName = cursor.getString(cursor.getColumnIndex(NEWS_P_CAT_NAME));
		news.newsPCategoryId = cursor.getString(cursor.getColumnIndex(NEWS_P_CATEGORY_ID));
		news.newsRating = cursor.getString(cursor.getColumnIndex(NEWS_RATING));
		news.newsCommentCount = cursor.getString(cursor.getColumnIndex(NEWS_COMMENT_COUNT));
		news.newsSmallImage = cursor.getString(cursor.getColumnIndex(NEWS_SMALL_IMAGE));
		news.newsLargeImage = cursor.getString(cursor.getColumnIndex(NEWS_LARGE_IMAGE));
		news.newsUpdatedDatetime = cursor.getString(cursor.getColumnIndex(NEWS_UPDATED_TIME));
		news.newsParentId = cursor.getString(cursor.getColumnIndex(NEWS_PARENT_FORIEGN_ID));
		news.newsPhotos = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(NEWS_PHOTOS)), Nphotos.class);
		news.newsVideos = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(NEWS_VIDEOS)), NewsVideos.class);
		// The TypeToken keeps the element type Highlight. With a raw List type Gson would fill the
		// list with its own map objects instead.
		news.newsHighlight = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(NEWS_HIGHLIGHTS)), new TypeToken<List<Highlight>>() {
		}.getType());
		news.newsOfflineData = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(NEWS_OFFLINE_DATA)), NewsOfflineData.class);
		return news;
	}

	/**
	 * Insert News object for single record into the news database table
	 * 
	 * @param context
	 *            Present context
	 * @param news
	 *            News to be inserted
	 */
	public static long insertNewsData(final Context context, final News news) {
		ContentValues cv = convertToContentValues(news);
		Uri uri = DBProvider.getContentUri(context);
		uri = Uri.withAppendedPath(uri, TABLE_NEWS_LIST_DATA);
		long result = AppHelper.parseLongOrZero(DBProvider
				.getTableName(context.getContentResolver().insert(uri, cv)));
		System.out.println("RESULT"+ result);
		return result;
	}

	/**
	 * Update news article to be stored into the news table
	 * 
	 * @param context
	 *            present context
	 * @param news
	 *            news article to be updated
	 * @param whereClause
	 *            where clause selecting the rows to update
	 * @return number of records updated
	 */
	public static int updateNews(final Context context, News news, String whereClause) {
		// All columns are overwritten, so a null field in news clears the stored value.
		// whereClause is sent with no selection arguments, so any values it compares against must
		// be written into the clause itself.
		ContentValues cv = convertToContentValues(news);
		Uri uri = DBProvider.getContentUri(context);
		uri = Uri.withAppendedPath(uri, TABLE_NEWS_LIST_DATA);
		return context.getContentResolver().update(uri, cv, whereClause, null);
	}

	/**
	 * @return AddId
	 */
	public String getAddId() {
		return addId;
	}

	public String getAddType() {
		return addType;
	}

	/**
	 * 
	 * @return news blog data
	 */
	public BlogData getBlogData() {
		return blogData;
	}

	/**
	 * 
	 * @return news highlights
	 */
	public List<Highlight> getHighlight() {
		return newsHighlight;
	}

	/**
	 * 
	 * @return main category id
	 */
	public String getMainCategoryId() {
		return mainCategoryId;
	}

	public MultiLiveTv getMultilivetvwdgets()
	{
		return multiLiveTv;
	}

	public String getNSlug() {
		return nSlug;
	}

	public ArrayList<NWidget> getN_election_widgets() {
		return n_election_widgets;
	}

	public ArrayList<NWidget> getN_native_widgets() {
		return n_native_widgets;
	}

	public NBlog getNewsBlog() {
		return newsBlog;
	}

	public String getNewsCommentCount() {
		return newsCommentCount;
	}

	/**
	 * 
	 * @return news Id
	 */
	public String getNewsId() {
		return newsId;
	}

	public String getNewsIsBlog() {
		return newsIsBlog;
	}

	public String getNewsLargeImage() {
		return newsLargeImage;
	}

	public NewsOfflineData getNewsOfflineData() {
		return newsOfflineData;
	}

	public String getNewsOneToOneImage() {
		return newsOneToOneImage;
	}

	public String getNewsPCategoryId() {
		return newsPCategoryId;
	}

	/**
	 * return news category name
	 * 
	 * @return
	 */
	public String getNewsPCategoryName() {
		return newsPCategoryName;
	}

	/**
	 * 
	 * @return parent id news to be updated
	 */
	public String getNewsParentId() {
		return newsParentId;
	}

	/**
	 * 
	 * @return News photos for news galleries
	 */
	public Nphotos getNewsPhotos() {
		return newsPhotos;
	}

	/**
	 * 
	 * @return news rating
	 */
	public String getNewsRating() {
		return newsRating;
	}

	/**
	 * 
	 * @return news share link
	 */
	public String getNewsShareLink() {
		return newsShareLink;
	}

	/**
	 * 
	 * @return news short description
	 */
	public String getNewsShortDesc() {
		return newsShortDesc;
	}

	/**
	 * return news small image
	 * 
	 * @return
	 */
	public String getNewsSmallImage() {
		return newsSmallImage;
	}

	/**
	 * 
	 * @return Get news sponsered Status
	 */
	public String getNewsSponsered() {
		return newsSponsered;
	}

	/**
	 * 
	 * @return return News title
	 */
	public String getNewsTitle() {
		return newsTitle;
	}

	/**
	 * 
	 * @return news type for current news
	 */
	public String getNewsType() {
		return newsType;
	}

	/**
	 * 
	 * @return news updated datetime for current news
	 */
	public String getNewsUpdatedDatetime() {
		return newsUpdatedDatetime;
	}

	/**
	 * 
	 * @return News videos associated for there news articles
	 */
	public NewsVideos getNewsVideos() {
		return newsVideos;
	}

	public String getRedirectionUrl() {
		return redirectionUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public ArrayList<VisualStoryMasterConfig> getVisualStories() {
		return visualStories;
	}

	public CarousalMasterConfig getnCarousalWidget() {
		return nCarousalWidget;
	}

	public NNativeMasterConfig getnNativeWidget() {
		return nNativeWidget;
	}

	/**
	 * it will return Widgets fetched from the api
	 * 
	 * @return NWidgetMasterCOnfig n widgets
	 */
	public NWidgetMasterCOnfig getnWidgets() {
		return nWidget;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	/**
	 * set the AddId of the Particular Item
	 * @param addId
	 */
	public void setAddId(String addId) {
		this.addId = addId;
	}

	public void setAddType(String addType) {
		this.addType = addType;
	}

	/**
	 * Set Blog data for the article which is blog type
	 */
	public void setBlogData(BlogData blogData) {
		this.blogData = blogData;
	}

	/**
	 * set News highlights for the current article
	 */
	public void setHighlight(List<Highlight> newsHighlight) {
		this.newsHighlight = newsHighlight;
	}

	/**
	 * Set MainCategory Id
	 */
	public void setMainCategoryId(String mainCategoryId) {
		this.mainCategoryId = mainCategoryId;
	}

	/**
	 * Set multi live tv widget
	 * @param multilivetvwdgets
	 */
	public void setMultilivetvwdgets(MultiLiveTv multilivetvwdgets)
	{
		this.multiLiveTv=multilivetvwdgets;
	}

	public void setN_election_widgets(ArrayList<NWidget> n_election_widgets) {
		this.n_election_widgets = n_election_widgets;
	}

	public void setN_native_widgets(ArrayList<NWidget> n_native_widgets) {
		this.n_native_widgets = n_native_widgets;
	}

	public void setNewsBlog(NBlog newsBlog) {
		this.newsBlog = newsBlog;
	}

	public void setNewsCommentCount(String newsCommentCount) {
		this.newsCommentCount = newsCommentCount;
	}

	/**
	 * sets News Id of the News
	 * 
	 * @param newsId
	 */
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setNewsIsBlog(String newsIsBlog) {
		this.newsIsBlog = newsIsBlog;
	}

	public void setNewsLargeImage(String newsLargeImage) {
		this.newsLargeImage = newsLargeImage;
	}

	public void setNewsOfflineData(NewsOfflineData newsOfflineData) {
		this.newsOfflineData = newsOfflineData;
	}

	public void setNewsOneToOneImage(String newsOneToOneImage) {
		this.newsOneToOneImage = newsOneToOneImage;
	}

	public void setNewsPCategoryId(String newsPCategoryId) {
		this.newsPCategoryId = newsPCategoryId;
	}

	/**
	 * Loaded News Category
	 * 
	 * @param newsPCategoryName
	 */
	public void setNewsPCategoryName(String newsPCategoryName) {
		this.newsPCategoryName = newsPCategoryName;
	}

	/**
	 * set Parent News Id for sql
	 * 
	 * @param newsParentId
	 */
	public void setNewsParentId(String newsParentId) {
		this.newsParentId = newsParentId;
	}

	/**
	 * set News photos for the current article
	 */
	public void setNewsPhotos(Nphotos newsPhotos) {
		this.newsPhotos = newsPhotos;
	}

	/**
	 * Load news Rating
	 * 
	 * @param newsRating
	 */
	public void setNewsRating(String newsRating) {
		this.newsRating = newsRating;
	}

	/**
	 * Load news Share link into the news article
	 * 
	 * @param newsShareLink
	 */
	public void setNewsShareLink(String newsShareLink) {
		this.newsShareLink = newsShareLink;
	}

	/**
	 * Set News Short Description
	 * 
	 * @param newsShortDesc
	 */
	public void setNewsShortDesc(String newsShortDesc) {
		this.newsShortDesc = newsShortDesc;
	}

	public void setNewsSmallImage(String newsSmallImage) {
		this.newsSmallImage = newsSmallImage;
	}

	public void setNewsSponsered(String newsSponsered) {
		this.newsSponsered = newsSponsered;
	}

	/**
	 * Set News Title for the current article loaded
	 * 
	 * @param newsTitle
	 */
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	/**
	 * Set news type
	 */
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public void setNewsUpdatedDatetime(String newsUpdatedDatetime) {
		this.newsUpdatedDatetime = newsUpdatedDatetime;
	}

	/**
	 * Set news videos for the current article
	 */
	public void setNewsVideos(NewsVideos newsVideos) {
		this.newsVideos = newsVideos;
	}

	public void setRedirectionUrl(String redirectionUrl) {
		this.redirectionUrl = redirectionUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public void setNSlug(String nSlug) {
		this.nSlug = nSlug;
	}

	public void setVisualStories(ArrayList<VisualStoryMasterConfig> visualStories) {
		this.visualStories = visualStories;
	}

	public void setnCarousalWidget(CarousalMasterConfig nCarousalWidget) {
		this.nCarousalWidget = nCarousalWidget;
	}

	public void setnNativeWidget(NNativeMasterConfig nNativeWidget) {
		this.nNativeWidget = nNativeWidget;
	}

	/**
	 * Set processed Widget MAster config
	 * 
	 * @param nWidget
	 */
	public void setnWidgets(NWidgetMasterCOnfig nWidget) {
		this.nWidget = nWidget;
	}

	/**
	 * The parcel holds no file descriptors, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order here defines the parcel layout read by News(Parcel). Any field added to one side must
	 * go to the same position on the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.newsId);
		dest.writeString(this.newsParentId);
		dest.writeString(this.newsType);
		dest.writeString(this.newsIsBlog);
		dest.writeString(this.newsSponsered);
		dest.writeString(this.newsShareLink);
		dest.writeString(this.newsTitle);
		dest.writeString(this.newsShortDesc);
		dest.writeString(this.newsPCategoryId);
		dest.writeString(this.nSlug);
		dest.writeString(this.newsPCategoryName);
		dest.writeString(this.newsRating);
		dest.writeString(this.newsCommentCount);
		dest.writeString(this.newsSmallImage);
		dest.writeString(this.newsLargeImage);
		dest.writeString(this.newsUpdatedDatetime);
		dest.writeValue(this.newsPhotos);
		dest.writeValue(this.newsVideos);
		// Writes the presence marker checked by the Parcel constructor. The list is written only
		// when it is not null, so null and empty stay distinct.
		if (newsHighlight == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(newsHighlight);
		}
	}

	/**
	 * Parcel uses createFromParcel to rebuild a News through the Parcel constructor. newArray
	 * supplies typed arrays for parcelled arrays of News.
	 */
	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		@Override
		public News createFromParcel(Parcel source) {
			return new News(source);
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};
}
