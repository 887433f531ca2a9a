/*
 * Stores whole article detail responses as JSON in a content-provider table keyed by article id,
 * and starts the background download of their resources. downloadArticle deletes any existing row
 * for a SavedContent and fetches either a paged story or a photo article, depending on the content
 * type. It serializes the response with Gson and saves it; a failed fetch deletes the SavedContent
 * entry instead. save inserts the row and then hands the JSON and id to
 * ArticleResourcesDownloadService. refresh clears the story download folder before starting that
 * service again from the stored row.
 */
package com.drarotor.ui.articledetailview;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.database.DBProvider;
import com.drarotor.ui.articledetailview.articledetailsv2.Data;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback;
import com.drarotor.ui.articledetailview.photoarticle.PhotoArticleCallback;
import com.drarotor.ui.articledetailview.photoarticle.PhotoArticleRequests;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.util.savedcontent.ArticleResourcesDownloadService;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.photoarticle.PhotoArticleBase;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.Objects;

public class SavedArticleDetail {
	public static final String TABLE_NAME = "ARTICLE_DETAIL_RESPONSE_TABLE";
	private static final String ID_COLUMN = "id";
	private static final String DESCRIPTION_COLUMN = "description";
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL "
			+ " ," + ID_COLUMN + " VARCHAR " + ", " + DESCRIPTION_COLUMN
			+ " VARCHAR )";

	private static final String[] PROJECTION = new String[] { "_id", ID_COLUMN,
			DESCRIPTION_COLUMN };

	private String id;
	private String description;

	/**
	 * Returns the first row whose id matches, or null when the context is null, nothing matches,
	 * or reading the row throws. Any cursor that is opened is closed on every path.
	 */
	public static SavedArticleDetail findById(Context context, String resourceId) {
		SavedArticleDetail resource = null;
		Cursor cursor = null;
		if (context != null) {
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context),
					TABLE_NAME);
			String where = "id = ?";
			String[] args = new String[] { resourceId };
			cursor = context.getContentResolver().query(uri, PROJECTION, where,
					args, null);
			if (cursor != null && cursor.getCount() != 0) {
				try {
					if (cursor.moveToFirst()) {
						resource = fromCursor(cursor);
					} else {
						// The finally block still closes the cursor before this null is returned.
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return resource;
	}

	private static ContentValues toContentValues(SavedArticleDetail resource) {
		ContentValues values = new ContentValues();
		values.put(ID_COLUMN, resource.getId());
		values.put(DESCRIPTION_COLUMN, resource.getDescription());
		return values;
	}

	public static SavedArticleDetail fromCursor(Cursor cursor) {
		SavedArticleDetail resource = new SavedArticleDetail();
		resource.id = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
		resource.description = cursor.getString(cursor.getColumnIndex(DESCRIPTION_COLUMN));
		return resource;
	}

	/**
	 * The table has no unique constraint on id, so each call adds a row; downloadArticle deletes
	 * the old row before fetching.
	 */
	public static void save(Context context, SavedArticleDetail articleDetail) {
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context),
				TABLE_NAME);
		ContentValues values = toContentValues(articleDetail);
		context.getContentResolver().insert(uri, values);
		// The resource job starts right after the insert, with the same JSON the new row holds.
		startResourceDownload(context, articleDetail);
	}

	/**
	 * Deletes every row whose id equals the content's id, using the application context.
	 */
	private static void deleteByContent(SavedContent content) {
		String where = "id = ?";
		String[] args = new String[] { content.getId() };
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(DraroTorApplication.getInstance()), TABLE_NAME);
		DraroTorApplication.getInstance().getContentResolver().delete(uri, where, args);
	}

	/**
	 * The story folder is removed even when no saved row exists; only with a row is the resource
	 * download started again from its stored JSON.
	 */
	public static void refresh(Context context, String resourceId) {
		DownloadManager2.getInstance(context).removeFolder(
				DownloadManager2.DownloadTypes.TYPE_STORY, resourceId);
		SavedArticleDetail articleDetail = findById(context, resourceId);
		if (articleDetail != null) {
			startResourceDownload(context, articleDetail);
		}
	}

	public static void downloadArticle(final SavedContent content) {
		// The old row is deleted before the fetch starts. If the fetch fails, the article has no
		// detail row and, after the error callback, no SavedContent entry.
		deleteByContent(content);
		// The type is compared case-insensitively against string resources; a type matching
		// neither starts no fetch, leaving only the deletion above.
		if (content.getType().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.stories))) {
			ArticleRequests.fetchStoryDetailPaged(new StoryDetailCallback(){
				@Override
				public void onStoryDetailLoaded(ArticleDetailModel articleDetailModel) {
					SavedArticleDetail detail = new SavedArticleDetail();
					Data data = articleDetailModel.getData();
					// A response without data throws here, before anything is saved.
					Objects.requireNonNull(data);

					detail.setId(data.getId());
					// The whole model, not just its data, is serialized, so readers must parse it
					// back as ArticleDetailModel; the photo branch stores a PhotoArticleBase
					// instead.
					detail.setDescription(new Gson().toJson(articleDetailModel, ArticleDetailModel.class));
					save(DraroTorApplication.getInstance(), detail);
				}

				@Override
				public void onArticleLoadError(ApiError error) {
					SavedContent.deleteById(DraroTorApplication.getInstance(), content.getId());
				}
			}, content.getId(), "2");
		} else if (content.getType().equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.photo_story))) {
			PhotoArticleRequests.fetchPhotoArticle(new PhotoArticleCallback() {
				@Override
				public void onPhotoArticleLoaded(PhotoArticleBase photoArticleBase) {
					SavedArticleDetail detail = new SavedArticleDetail();

					detail.setId(photoArticleBase.getData().getId());
					detail.setDescription(new Gson().toJson(photoArticleBase, PhotoArticleBase.class));
					save(DraroTorApplication.getInstance(), detail);
				}
				@Override
				public void onError(ApiError error) {
					SavedContent.deleteById(DraroTorApplication.getInstance(), content.getId());
				}
			},content.getId());
		}
	}


	/**
	 * The JSON goes under the service's resource extra and the id under "resource_id"; how the job
	 * is scheduled is left to startResourceJob.
	 */
	private static void startResourceDownload(Context context,
			SavedArticleDetail articleDetail) {
		Intent downloadIntent = new Intent(context, ArticleResourcesDownloadService.class);
		downloadIntent.putExtra(ArticleResourcesDownloadService.resourceObjectExtra, articleDetail.getDescription());
		downloadIntent.putExtra("resource_id", articleDetail.getId());
		ArticleResourcesDownloadService.startResourceJob(context, downloadIntent);
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

}
