/*
 * Downloads either a photo gallery or a single video in the background, storing progress on the
 * saved-content records and broadcasting it to listeners. onHandleWork reads the request extras
 * into fields and picks the photo loop or the video path. Each path sets the broadcast action and
 * a starting status, then calls a transfer helper that writes its outcome into the shared status,
 * downloadedBytes and totalLength fields. broadcastProgress saves those fields to the database
 * first and then sends them. So broadcastIntent, mediaType and localFile must be set before it
 * runs. Status values are compared against localized resource strings, with a failed value as the
 * only signal of an error.
 */
package com.drarotor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends JobIntentService {

    public static final String EXTRA_PROGRESS = "extraProgress";
    /**
     * Key for the media type extra: it is read from the request and echoed in every broadcast.
     */
    public static final String EXTRA_MEDIA_TYPE = "videos";
    public static final String EXTRA_MEDIA_ID = "mediaId";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_FILE_LENGTH = "fileLength";
    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_PHOTO_ID = "photoid";
    public static final int RESULT = 10;
    public static final int RESULT_CODE_END = 11;


    public static final String EXTRA_URL = "extraUrl";

    /**
     * Action for video broadcasts; photo jobs use PHOTO_UPDATE_ACTION instead.
     */
    public static final String VIDEO_UPDATE_ACTION = "videoUpdate";
    public static final String PHOTO_UPDATE_ACTION = "photoUpdate";
    public static final String STORY_UPDATE_ACTION = "storyUpdate";
    public static final String EXTRA_PHOTO_DETAILS = "photo_details";

    public static final String ACTION_DOWNLOAD = "Download";
    public static final String ACTION_DELETE = "Delete";

    public static final String EXTRA_IS_RETRY = "isRetry";


    private Intent broadcastIntent;
    private File outputFile;
    private File localFile;
    private boolean isRetry;
    private String mediaId, photoKey;
    private String mediaType;
    private long lastUpdateTime;
    private long downloadedBytes = 0;
    private long totalLength = 0;
    /**
     * Holds a localized status string between helpers. The literal start value is only swapped for
     * its localized form in the Hindi edition.
     */
    private String status = "Started";
    private String folderPath;
    private SavedContent savedContent;
    private int photoCount = 0;
    /**
     * Each map links a photo key to its URL; only photo jobs iterate it.
     */
    private ArrayList<HashMap<String, String>> photoDetailslList = new ArrayList<>();
    private boolean allSucceeded = true;

    public static void enqueueDownload(Context context, Intent work) {
        // Every call passes the same job id, as JobIntentService expects for one service class.
        enqueueWork(context, DownloadService.class, 2255, work);
    }

    public DownloadService() {
        super();
    }


    /**
     * Downloads the photos one at a time and stops at the first failure. A single failed photo
     * marks the whole gallery failed.
     */
    private void downloadPhotos() {
        broadcastIntent = new Intent(PHOTO_UPDATE_ACTION);
        if (isRetry){
           this.status =  DraroTorApplication.getInstance().getString(R.string.retry_started);
        }else {
            this.status =  DraroTorApplication.getInstance().getString(R.string.started);
        }

        AppLogger.logDebug("type:::" + mediaType + "::: Download started");
        broadcastProgress(status);
        // Resets the count and the flag, since the fields outlive a single job.
        photoCount = 0;
        allSucceeded = true;
        for (HashMap<String, String> photoUrls : photoDetailslList) {
            for (Map.Entry<String, String> entry : photoUrls.entrySet()) {
                photoKey = entry.getKey();
                String url = entry.getValue();
                // An empty URL is skipped without using up a file number.
                if (url == null || url.isEmpty()) {
                    continue;
                }
                photoCount++;
                // Files go in a per-media folder and are numbered by position. For media id m7,
                // the third photo with a URL becomes folderPath/m7/m73.jpg.
                File path = new File(folderPath + "/" + mediaId);
                if (!path.exists()) {
                    path.mkdirs();
                }
                outputFile = new File(path + File.separator + mediaId + photoCount + ".jpg");
                localFile = new File(outputFile.getAbsolutePath());
                // Also saves the current count and marks the photo about to be fetched with the
                // current status.
                broadcastProgress(status);
                downloadPhoto(url);
                // downloadPhoto reports failure only through the status field, so this check must
                // run right after it.
                if(status.equals(DraroTorApplication.getInstance().getString(R.string.failed))){
                    allSucceeded = false;
                    break;
                }
                updateCurrentPhotoDetails(DraroTorApplication.getInstance().getString(R.string.success));
            }
            if(!allSucceeded){
                break;
            }
        }
        if(allSucceeded) {
            this.status = DraroTorApplication.getInstance().getString(R.string.success);
            broadcastProgress(status);
        }else {
            this.status = DraroTorApplication.getInstance().getString(R.string.failed);
            try {
                // onHandleWork runs off the main thread, so the toast is posted to the main
                // looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(DraroTorApplication.getInstance(), R.string.oops_network, Toast.LENGTH_LONG).show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
          broadcastProgress(status);
        }
    }

    /**
     * Stores the given status, size and path on the record of the current photo.
     */
    private void updateCurrentPhotoDetails(String photoStatus) {
        // savedContent is filled by updatePhotoRecord through broadcastProgress, and photoKey is
        // filled by the loop. Before either has run, nothing is written.
        if (savedContent == null || savedContent.getId() == null || photoKey == null) {
            return;
        }
        PhotoDetails photoDetails = PhotoDetails.findByIds(getApplicationContext(), savedContent.getId(), photoKey);
        if (photoDetails != null) {
            photoDetails.setIsDownloaded(photoStatus);
            // totalLength is the content length reported for the last photo requested.
            photoDetails.setFileSize(String.valueOf(totalLength));
            photoDetails.setFilePath(localFile.toString());
            PhotoDetails.update(getApplicationContext(), photoDetails, savedContent.getId(), photoKey);
        }
    }

    /**
     * Downloads one video into the folder, resuming from any partial file. It broadcasts once
     * before the transfer and once after it with the final status.
     */
    private void downloadVideo(String fileUrl) {
        AppLogger.logDebugTagged("India", "type:::" + mediaType + "::: Download started");
      // The file name is the text after the last slash, so path/clip.mp4 gives clip.mp4.
      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        outputFile = new File(folderPath + File.separator + fileName);
        broadcastIntent = new Intent(VIDEO_UPDATE_ACTION);
        if (isRetry){
            this.status =  DraroTorApplication.getInstance().getString(R.string.retry_started);
        }else {
            this.status =  DraroTorApplication.getInstance().getString(R.string.started);
        }
        // Must be set before the broadcast, because updateVideoRecord stores this path.
        localFile = new File(outputFile.getAbsolutePath());
        broadcastProgress(status);
            downloadWithResume(fileUrl);
        broadcastProgress(status);
    }

    /**
     * Fetches one photo into outputFile. The result shows only in status and totalLength: status
     * is failed on an error and otherwise left as it was.
     */
    private void downloadPhoto(String fileUrl) {
        FileOutputStream output = null;
        HttpURLConnection connection;
        InputStream in = null;
        downloadedBytes = 0;
        try {
            int bytesRead;
            long fileLength;
            byte dataBuffer[] = new byte[1024];
            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            // If the server sends no length, getContentLength returns -1, so any non-empty
            // existing file counts as complete.
            fileLength = connection.getContentLength();
            totalLength = fileLength;
            boolean isFileComplete = false;
            // A shorter existing file is deleted and downloaded again in full, since photos are
            // never resumed.
            if (localFile.exists() && localFile.length() > 0) {
                if (localFile.length() >= fileLength) {
                    isFileComplete = true;
                } else {
                    localFile.delete();
                }
            }
            if (isFileComplete) {
                connection.disconnect();
                // Returns with status untouched, which the caller treats as success.
                return;
            } else {
                output = new FileOutputStream(outputFile.getAbsolutePath(), false);
            }
            int responseCode = connection.getResponseCode();
            in = connection.getInputStream();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                while ((bytesRead = in.read(dataBuffer)) > 0) {
                    // responseCode is read again after each chunk, and any code other than 200 or
                    // 206 marks failure and stops the loop.
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        AppLogger.logDebugTagged("Connection", "Length" + responseCode);
                    } else {
                        this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
                        break;
                    }
                    this.status =  DraroTorApplication.getInstance().getString(R.string.downloading);
                    downloadedBytes += bytesRead;
                    output.write(dataBuffer, 0, bytesRead);
                    responseCode = connection.getResponseCode();
                }

                // Only a transfer that has not failed is flushed.
                if(!this.status.equals(DraroTorApplication.getInstance().getString(R.string.failed))) {
                    output.flush();
                }
            } else {
                this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            }

        } catch (SocketException e) {
            this.status = DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } catch (MalformedURLException e) {
            this.status = DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } catch (IOException e) {
            this.status = DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        }catch (Exception e) {
            this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } finally {
            // The streams are closed whatever the outcome, and errors on close are ignored.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Downloads with an HTTP Range header, so a partial file is continued rather than fetched
     * again. Ends with status set to success or failed.
     */
    private void downloadWithResume(String url) {
        FileOutputStream output = null;
        HttpURLConnection connection;
        InputStream in = null;
        boolean isAppend = false;
        downloadedBytes = 0;
        totalLength = 0;
        try {
            int bytesRead;
            byte dataBuffer[] = new byte[1024];
            isAppend = false;
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);

            // Resumes from the bytes already on disk. With 4000 bytes stored, the header asks for
            // bytes=4000-, and a 206 reply carrying 6000 bytes gives totalLength 10000.
            if (localFile.exists() && localFile.length() > 0) {
                isAppend = true;
                downloadedBytes = localFile.length();
                totalLength+=downloadedBytes;
            }
            connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
            connection.connect();
            int responseCode = connection.getResponseCode();
            totalLength+= connection.getContentLength();
            // range not satisfiable: drop the partial file and start over
            if(responseCode==416 && localFile.exists() && localFile.length()>0){
                isAppend = false;
                localFile.delete();
                downloadedBytes = 0;
                connection.disconnect();
                connection = (HttpURLConnection) requestUrl.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
              connection.setRequestProperty("Range", "bytes=0-");
                connection.connect();
               responseCode = connection.getResponseCode();
              totalLength = connection.getContentLength();
            }
            // The server ignored the Range and sent the whole file with 200, so the file is
            // overwritten rather than appended to, and the counters restart.
            if (responseCode == HttpURLConnection.HTTP_OK && isAppend) {
                isAppend = false;
                downloadedBytes = 0;
                totalLength = connection.getContentLength();
            }
            // The file is opened, truncating it unless appending, before the response code is
            // checked.
            output = new FileOutputStream(outputFile.getAbsolutePath(), isAppend);
            in = connection.getInputStream();
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                this.status = DraroTorApplication.getInstance().getString(R.string.failed);
                return;
            }

            while ((bytesRead = in.read(dataBuffer)) > 0) {
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {

                } else {
                    AppLogger.logDebugTagged("India ", "failed" + responseCode);
                    this.status = DraroTorApplication.getInstance().getString(R.string.failed);
                    break;
                }
                // Only the first chunk of a download that is still at the started status sends an
                // extra broadcast.
                if (this.status.equals(DraroTorApplication.getInstance().getString(R.string.started))) {
                    broadcastProgress(status);
                }
                this.status =  DraroTorApplication.getInstance().getString(R.string.downloading);
                downloadedBytes += bytesRead;
                output.write(dataBuffer, 0, bytesRead);
                // Progress broadcasts are limited to one per second; lastUpdateTime is a field, so
                // the limit carries across jobs.
                long curTime = System.currentTimeMillis();
                if (curTime - lastUpdateTime >= 1000) {
                    lastUpdateTime = curTime;
                    this.status = DraroTorApplication.getInstance().getString(R.string.downloading);
                    broadcastProgress(status);
                }
               responseCode = connection.getResponseCode();
            }
            // Success is set only here, after the stream ends without a failure.
            if(!this.status.equals(DraroTorApplication.getInstance().getString(R.string.failed))) {
                output.flush();
                this.status =   DraroTorApplication.getInstance().getString(R.string.success);
            }
        } catch (SocketException e) {
            AppLogger.logDebugTagged("India ","failedsocket exception");
            this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } catch (MalformedURLException e) {
            AppLogger.logDebugTagged("India ","failedmalformed");
            this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } catch (IOException e) {
            AppLogger.logDebugTagged("India ","failed:::io:::"+e.getMessage());
            this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        }catch (Exception e) {
            AppLogger.logDebugTagged("India ","failed"+e.getMessage());
            this.status =  DraroTorApplication.getInstance().getString(R.string.failed);
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Saves the gallery's status and photo count to its saved-content record. A success also shows
     * a toast. The current photo's detail then gets the same status.
     */
    private void updatePhotoRecord() {
        savedContent = SavedContent.findContent(getApplicationContext(), mediaId, getString(R.string.photos));
        AppLogger.logDebugTagged("India ", "in update pic count:::" + photoCount + ":::" + status + ":::" + savedContent.getTitle());
        savedContent.setType(getString(R.string.photos));
        savedContent.setIsDownloaded(String.valueOf(this.status));
        savedContent.setDownloadedPicCount(photoCount);
        // Progress for photos is the photo count as text, not a byte count.
        savedContent.setProgressSize("" + photoCount);
 if(this.status.equals(DraroTorApplication.getInstance().getString(R.string.downloading)) ||  this.status.equals(DraroTorApplication.getInstance().getString(R.string.success))) {
     if( this.status.equals(DraroTorApplication.getInstance().getString(R.string.success))) {
         try {
             Handler handler = new Handler(Looper.getMainLooper());
             handler.post(new Runnable() {
                 public void run() {
                     Toast.makeText(DownloadService.this, getString(R.string.gallery_downloaded), Toast.LENGTH_LONG).show();
                 }
             });
         }catch (Exception e){

         }
     }
 }

        SavedContent.updateContent(getApplicationContext(), savedContent, mediaId, getString(R.string.photos));
        updateCurrentPhotoDetails(String.valueOf(this.status));
    }

    /**
     * Writes the matching record before sending, so a receiver that reloads from the database sees
     * the same state. The extras carry the type, id, bytes so far, message and total length.
     */
    private void broadcastProgress(String status) {
        if (mediaType.equalsIgnoreCase(getString(R.string.videos))) {
            updateVideoRecord();
        } else if (mediaType.equalsIgnoreCase(getString(R.string.photos))) {
            updatePhotoRecord();
        }
        broadcastIntent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        broadcastIntent.putExtra(EXTRA_MEDIA_ID, mediaId);
        broadcastIntent.putExtra(EXTRA_PROGRESS, downloadedBytes);
        broadcastIntent.putExtra(EXTRA_MESSAGE, status);
        broadcastIntent.putExtra(EXTRA_FILE_LENGTH, totalLength);
        AppLogger.logDebugTagged("India ","sending boradcast");
        sendBroadcast(broadcastIntent);
    }


    /**
     * Saves status and path to the video's record. The file size is written only while downloading
     * or on success, and success also shows a toast.
     */
    private void updateVideoRecord() {
        savedContent = SavedContent.findContent(getApplicationContext(), mediaId, getString(R.string.videos));
        savedContent.setType(getString(R.string.videos));
        if(this.status.equals(DraroTorApplication.getInstance().getString(R.string.downloading)) ||  this.status.equals(DraroTorApplication.getInstance().getString(R.string.success))) {
            savedContent.setFileSize(String.valueOf(totalLength));
            if( this.status.equals(DraroTorApplication.getInstance().getString(R.string.success))){
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(DownloadService.this, getString(R.string.video_downloaded), Toast.LENGTH_LONG).show();
                        }
                    });
                }catch (Exception e){

                }
            }}
        savedContent.setIsDownloaded(String.valueOf(this.status));
        savedContent.setFilePath(localFile.toString());
        SavedContent.updateContent(getApplicationContext(), savedContent, mediaId, getString(R.string.videos));

    }

    /**
     * In the Hindi edition the literal start value is replaced by its localized string, since it
     * is compared with localized strings later.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent)
    {if (AppHelper.isHindiEdition()){
 if (this.status!=null){
     if (this.status.equalsIgnoreCase("Started") ){
         this.status =  DraroTorApplication.getInstance().getString(R.string.started);
     }
 }
 }
        final String action = intent.getAction();
        // A download request supplies the URL, id, type, retry flag, folder and, for galleries,
        // the photo map list.
        if(ACTION_DOWNLOAD.equals(action)) {
            final String url = intent.getStringExtra(EXTRA_URL);
             mediaId = intent.getStringExtra(EXTRA_MEDIA_ID);
            AppLogger.logDebugTagged("Intent Service ", "Action Download"+mediaId);
            mediaType = intent.getStringExtra(EXTRA_MEDIA_TYPE);
            isRetry = intent.getBooleanExtra(EXTRA_IS_RETRY, false);
            folderPath = intent.getStringExtra(EXTRA_FOLDER);
            photoDetailslList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(EXTRA_PHOTO_DETAILS);

            // Any type other than the photos string takes the video path.
            if(mediaType.equals(getString(R.string.photos))) {
                downloadPhotos();
            }else{
                downloadVideo(url);
            }
        } else if (ACTION_DELETE.equals(action)) {
            mediaId = intent.getStringExtra(EXTRA_MEDIA_ID);
            AppLogger.logDebugTagged("Intent Service ", "Action Delete "+mediaId);
        }

    }

    /**
     * START_REDELIVER_INTENT asks the system to restart the service and deliver the last intent
     * again if the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logDebugTagged("Intent Service ", "onStart Command "+mediaId);
        super.onStartCommand(intent, flags, startId);

        return START_REDELIVER_INTENT;
    }
}
