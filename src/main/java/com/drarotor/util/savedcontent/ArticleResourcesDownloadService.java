/*
 * Takes a resource id and a JSON string from the work intent and walks the JSON tree recursively,
 * collecting every string value that AppHelper.isValidUrl accepts into a list for that id. An
 * AsyncTask then requests each collected URL and keeps only those whose Content-Type starts with
 * "image/". The surviving URLs replace the id's list and are enqueued with DownloadManager2 as
 * story downloads to numbered .jpg paths. Once the downloads load, a download listener is
 * attached. The resourceUrls map is shared between the job worker and the task, and both guard it
 * with the service's monitor.
 */
package com.drarotor.util.savedcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.util.downloader.DownloadItem;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleResourcesDownloadService extends JobIntentService {

    /**
     * Intent extra key for the resource id; onHandleWork does nothing when this extra is missing
     * or empty.
     */
    public static final String resourceIdExtra = "resource_id";
    public static String resourceObjectExtra = "resource_object";
    /**
     * Maps each resource id to the URLs found for it. It is created lazily and filled by
     * addResourceUrl, and the check task later overwrites each list with only the verified image
     * URLs.
     */
    HashMap<String, List<String>> resourceUrls;

    /**
     * Queues the intent for onHandleWork. JobIntentService expects the same job id on every
     * enqueue for this class.
     */
    public static void startResourceJob(Context context, Intent intent) {
        enqueueWork(context, ArticleResourcesDownloadService.class, 2256, intent);
    }

    private void registerDownloadListener(List<? extends Download> downloads, final String id) {
        // Attaches a callback to the shared DownloadManager2 instance; every callback method has
        // an empty body, so events arrive but nothing is done with them.
        DownloadManager2.getInstance(getApplicationContext()).attachListener(new DownloadManager2.DownloadCallback() {
            @Override
            public void onAdded(Download download,@Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onWaiting(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onPaused(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onCancelled(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onFailed(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onStarted(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onRemoved(Download download, @Nullable SavedContent downloadsSaved) {

            }

            @Override
            public void onFinished(Download download, @Nullable SavedContent downloadsSaved) {

            }
        });
    }

    /**
     * Runs under the service's monitor, which doInBackground also takes to read and replace the
     * id's list. A parse failure is only logged. The check task starts only when at least one URL
     * was found, so doInBackground can rely on a non-empty list.
     */
    private synchronized void collectResourceUrls(String id, String jsonResponse) {
        try {
            JSONObject responseObject = new JSONObject(jsonResponse);
            collectFromObject(id, responseObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resourceUrls.containsKey(id) && resourceUrls.get(id) != null && resourceUrls.get(id).size() != 0) {

            new ImageUrlCheckTask().execute(id);
        }
    }

    private void collectFromArray(String id, JSONArray jsonArray) {

        try {
            // Nested objects and arrays recurse; numbers, booleans and nulls are skipped. A
            // JSONException stops the walk of this array's remaining elements but not the caller's
            // loop.
            for (int index = 0; index < jsonArray.length(); index++) {
                Object object = jsonArray.get(index);

                if (object instanceof JSONObject) {
                    collectFromObject(id, (JSONObject) object);
                } else if (object instanceof String) {
                    if (AppHelper.isValidUrl(object))
                        addResourceUrl(id, (String) object);
                } else if (object instanceof JSONArray)
                    collectFromArray(id, (JSONArray) object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void collectFromObject(String id, JSONObject jsonObject) {

        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // Each key has its own try block, so a failure on one key is logged and the loop
            // continues. Example: {"a": u1, "b": {"c": [u2]}} adds both u1 and u2 under the id.
            try {
                if (jsonObject.get(key) instanceof JSONObject) {
                    JSONObject childObject = (JSONObject) jsonObject.get(key);
                    collectFromObject(id, childObject);
                } else if (jsonObject.get(key) instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get(key);
                    collectFromArray(id, jsonArray);
                } else {
                    Object value = jsonObject.get(key);
                    if (value != null && value instanceof String && AppHelper.isValidUrl(value)) {
                        addResourceUrl(id, (String) value);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * URLs are appended with no duplicate check, so a URL that occurs twice in the JSON is listed,
     * requested and downloaded twice.
     */
    private void addResourceUrl(String id, String url) {
        if (resourceUrls == null)
            resourceUrls = new HashMap<>();

        List<String> list;
        if (resourceUrls.containsKey(id))
            list = resourceUrls.get(id);
        else
            list = new ArrayList<>();

        list.add(url);

        resourceUrls.put(id, list);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The map lives as long as this service instance, so URLs from earlier intents stay under
        // their own ids.
        if (resourceUrls == null)
            resourceUrls = new HashMap<>();

        String id = intent.getStringExtra(resourceIdExtra);
        String responseObject = intent.getStringExtra(resourceObjectExtra);

        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(responseObject)) {
            collectResourceUrls(id, responseObject);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ImageUrlCheckTask extends AsyncTask<String, Void, List<String>> {

        List<String> imageUrls = new ArrayList<>();
        List<String> validImageUrls = new ArrayList<>();
        /**
         * Position of the URL being checked. verifyImageUrl advances it and calls itself for the
         * next URL, so the recursion depth equals the number of URLs.
         */
        int index = 0;
        String resourceId = "";
        private String contentType = "";

        // Checks each collected URL in turn and keeps those served with an image content type.
        private void verifyImageUrl(String imageUrl) {

            boolean isValid = false;
            URLConnection connection = null;
            try {
                URL url = new URL(imageUrl);
                connection = url.openConnection();
                // Opening the connection does not connect; reading the header sends the request.
                // If the header is absent, contentType is null, startsWith throws, and the catch
                // drops that URL.
                contentType = connection.getHeaderField("Content-Type");
                isValid = contentType.startsWith("image/");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the check passed,
                // failed or threw.
                if (connection instanceof HttpURLConnection)
                    ((HttpURLConnection) connection).disconnect();
            }

            if (isValid)
                validImageUrls.add(imageUrl);

            index++;
            if (index < imageUrls.size())
                verifyImageUrl(imageUrls.get(index));
        }

        @Override
        protected List<String> doInBackground(String... resource) {

            resourceId = resource[0];
            synchronized (ArticleResourcesDownloadService.this) {
                // Copies the id's list under the monitor so that the recursive check works on a
                // snapshot rather than on the shared list.
                imageUrls = new ArrayList<>(resourceUrls.get(resourceId));
            }

            verifyImageUrl(imageUrls.get(index));
            synchronized (ArticleResourcesDownloadService.this) {
                // Replaces the id's collected URLs with only those that passed, stored as a copy
                // separate from the list handed to onPostExecute.
                resourceUrls.put(resourceId, new ArrayList<>(validImageUrls));
            }

            return validImageUrls;
        }

        @Override
        protected void onPostExecute(List<String> imageUrls) {

            super.onPostExecute(imageUrls);

            String extFilesPath = AppUtils.getExternalFolder(DraroTorApplication.getInstance(), getString(R.string.stories));

            List<DownloadItem> downloadItems = new ArrayList<>();
            // This local counter starts at 1 and shadows the task's index field. Example: id 42
            // with two valid URLs gives 42/421.jpg and 42/422.jpg under the stories folder, with a
            // .jpg name whatever the image's real format.
            int index = 1;
            for (String url : imageUrls) {
                downloadItems.add(new DownloadItem(url, extFilesPath + File.separator + resourceId + File.separator + resourceId + (index++) + ".jpg"));
            }

            // Enqueues the items as TYPE_STORY downloads. Errors reach an empty onError, and once
            // the downloads load, the listener is attached for this id.
            DownloadManager2.getInstance(getApplicationContext()).enqueue(downloadItems, DownloadManager2.DownloadTypes.TYPE_STORY, new DownloadManager2.DownloadsCallback() {
                @Override
                public void onError(FetchError error) {

                }

                @Override
                public void onDownloadsLoaded(List<? extends Download> downloads) {
                    registerDownloadListener(downloads, resourceId);
                }
            }, null);
        }
    }
}
