package in.ralnedex.filedownloader;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Background service to perform file download
 */
public class DownloadService extends IntentService {
    String Tag = "DownloadService";
    /**
     * Shared by every instance in the process, so onHandleIntent must clear it again after an
     * earlier onDestroy set it. The download loop reads it once per chunk.
     */
    private static volatile boolean destroyed = false;
    private NotificationHelper mNotificationHelper;
    /**
     * Chunk size in bytes (1 MiB). Chunk i covers bytes i*chunkSize through (i+1)*chunkSize-1, and
     * the stored chunk count times this gives the resume offset.
     */
    private static long chunkSize = 1048576;//Saving file in chunks of 1MB

    public DownloadService() {
        super("DownloadService");
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The system may recreate the service after a kill. onHandleIntent never reads its intent,
        // so a restart with a null intent still resumes from the queue.
        return START_STICKY;
    }

    /**
     * Entry point of download
     *
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        destroyed = false;
        downloadFiles();
    }

    /**
     * Reads the database for file URI to be downloaded and starts the download if not completed.
     */
    private void downloadFiles() {
        // Sets FileDownloader's application context before anything here reads it.
        FileDownloader.getInstance(getApplicationContext());
        DownloadQueueDB downloadQueueDB = DownloadQueueDB.getInstance();
        // STARTED is taken before WAITING, so an interrupted download resumes before a new one
        // begins. Each intent handles one file.
        FileURI uri = downloadQueueDB.getFileURIs(Status.STARTED);
        if (uri == null) {
            uri = downloadQueueDB.getFileURIs(Status.WAITING);
            if (uri == null)
                return;
        }
        uri.setStatus(Status.STARTED);
        broadcastStatus(uri);
        if (FileDownloader.getInstance() != null && FileDownloader.getInstance().getFileURICallback() != null) {
            FileDownloader.getInstance().getFileURICallback().onProgressChanged(0, 100);
            FileDownloader.getInstance().getFileURICallback().onStatusChanged(Status.STARTED);
        }
        //creating notification for background download.
        mNotificationHelper = new NotificationHelper(getApplicationContext(), uri, 0);
        mNotificationHelper.createNotification();
        // The record is persisted here only when the server answered 200 and chunking ran.
        if (uri != null && downloadFileURI(uri)) {
            DownloadQueueDB.getInstance().updateFileUri(uri);
            if (Status.DOWNLOAD_COMPLETED.equals(uri.getStatus())) {
                broadcastStatus(uri);
            }
        }

    }

    /**
     * Marks the service as destroyed and cancels the notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread is not stopped here; the loop notices the flag only at the next chunk
        // boundary.
        destroyed = true;
        if (mNotificationHelper != null) {
            mNotificationHelper.cancel();
        }
        mNotificationHelper = null;
    }

    /**
     * Checks for the total file size an decides the number of chunk blocks.
     * @param uri: File URI to download
     * @return
     */
    public boolean downloadFileURI(FileURI uri) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(uri.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(true);

            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            //Check for response, if ok proceed otherwise stop.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length. Then blockNos is 0 and no chunk is fetched.
                long lenghtOfFile = urlConnection.getContentLength(); //Total file size
                urlConnection.disconnect();
                // Ceiling division. 2,500,000 bytes gives 2 full chunks plus 402,848 bytes, so 3
                // blocks; exactly 2,097,152 bytes gives 2.
                long blockNos = (lenghtOfFile % chunkSize > 0) ? ((lenghtOfFile / chunkSize) + 1) : (lenghtOfFile / chunkSize); //Calculating number of chunks.
                uri.getCurrentFileNumber();
                // Bytes already on disk when resuming. For example, 3 chunks done is 3,145,728
                // bytes, which is 62% of a 5,000,000-byte file after truncation.
                long completedByte = uri.getCurrentFileNumber() * chunkSize;// calculation to check progress
                double completedFraction = (double) completedByte / lenghtOfFile;

                int percent = (int) (completedFraction * 100);
                updateProgress(percent);//updating the progress status
                downloadChunkBlocks(uri, lenghtOfFile, blockNos);//Start downloading
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return false;
    }

    /**
     * @param uri            : Fileuri object to identify file downloaded
     * @param lenghtOfFile   : total file length
     * @param blockNos: Total number of chunk block
     */
    private void downloadChunkBlocks(FileURI uri, long lenghtOfFile, long blockNos) {
        int curBlocksCount = uri.getCurrentFileNumber();//for checking the current progress
        // Resume range is inclusive at both ends. With 2 chunks done, the next request is
        // 2,097,152-3,145,727.
        long startByte = uri.getCurrentFileNumber() * chunkSize;// caltulating start byte for current chunk
        long endByte = (chunkSize) + startByte - 1; // caltulating start Ending for current chunk
        if (curBlocksCount == blockNos - 1) // the last chunk ends at the file length, as the loop sets it below
            endByte = lenghtOfFile;
        String currentFilename;
        // Chunk names form a chain: the first is the hash of the token and each next is the hash
        // of the previous name. Resuming therefore continues from the last saved name.
        if (curBlocksCount == 0)
            currentFilename = Utils.getChunkName(uri.getToken(), 1);
        else
            currentFilename = Utils.getChunkName(uri.getLastFileName(), 1);
        uri.setTotalSize(lenghtOfFile);
        ErrorCode errorCode = null;
        try {
            for (int i = curBlocksCount; i < blockNos; i++) { //looping through for each chunk block

                // Cancellation is seen only between chunks; a chunk already in flight finishes
                // first.
                if (destroyed) {
                    uri.setStatus(Status.CANCELED);
                    broadcastStatus(uri);
                }
                if (uri.getStatus().equals(Status.STARTED)) {
                    //Name of chunk block File
                    errorCode = downloadChunk(uri.getUrl(), startByte, endByte, new File(uri.getLocation() + "/" + currentFilename + ".mp4"));
                    // On failure only the current chunk file is removed. Earlier chunks and the
                    // saved count stay, so a later run resumes here.
                    if (!errorCode.equals(ErrorCode.OK)) {
                        //on error remove the partial chunk and stop.
                        File file = new File(uri.getLocation() + "/" + currentFilename + ".mp4");
                        if (file != null)
                            file.delete();
                        break;
                    } else {
                        // Saved after every chunk so a restart continues at chunk i+1 with the
                        // right name.
                        uri.setLastFileName(currentFilename);
                        uri.setCurrentFileNumber(i + 1);
                        //updating file entry with current download status
                        DownloadQueueDB.getInstance().updateFileUri(uri);
                        // For a 2,500,000-byte file this gives 41% after chunk 0 (1,048,575) and
                        // 83% after chunk 1. The last chunk's endByte equals the length, so it
                        // reports 100.
                        double completedFraction = (double) endByte / lenghtOfFile;
                        int percent = (int) (completedFraction * 100);
                        updateProgress(percent);

                        // Completion is judged from the percentage, not the loop index. It needs
                        // endByte to equal lenghtOfFile, which the next-to-last iteration sets (or
                        // the start, when the first chunk fetched is the last).
                        if (percent == 100) {
                            uri.setStatus(Status.DOWNLOAD_COMPLETED);
                            broadcastStatus(uri);
                            DownloadQueueDB.getInstance().updateFileUri(uri);
                            NotificationHelper helper = mNotificationHelper;
                            if (helper != null)
                                helper.completed();
                            if (FileDownloader.getInstance() != null && FileDownloader.getInstance().getFileURICallback() != null) {
                                FileDownloader.getInstance().getFileURICallback().onStatusChanged(Status.DOWNLOAD_COMPLETED);
                            }
                        }
                        if (FileDownloader.getInstance() != null && FileDownloader.getInstance().getFileURICallback() != null) {
                            FileDownloader.getInstance().getFileURICallback().onProgressChanged(percent, 100 - percent);
                        }
                        currentFilename = Utils.getChunkName(currentFilename, 1);

                        startByte = startByte + chunkSize;
                        // The last range ends at the file length, one past the final index. Under
                        // HTTP range rules the server clips it to the real end.
                        if (i == blockNos - 2) {// next end byte for chunk
                            endByte = lenghtOfFile;
                        } else
                            endByte = endByte + chunkSize;
                    }
                } else if (uri.getStatus().equals(Status.CANCELED)) {
                    String filename = Utils.getChunkName(uri.getToken(), 1);
                    for (int delCount = uri.getCurrentFileNumber(); delCount > 0; delCount--) {
                        new File(uri.getLocation() + "/" + filename + ".mp4").delete();
                        filename = Utils.getChunkName(filename, 1);
                    }
                    DownloadQueueDB.getInstance().delete(uri.getToken());
                    if (FileDownloader.getInstance() != null && FileDownloader.getInstance().getFileURICallback() != null) {
                        FileDownloader.getInstance().getFileURICallback().onStatusChanged(Status.CANCELED);
                    }
                    broadcastStatus(uri);
                    return;
                }


            }
            if (errorCode != null && errorCode.equals(ErrorCode.OK))
                DownloadQueueDB.getInstance().updateFileUri(uri);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Downloads the chunk block in the specified filepath
     *
     * @param url        :file url to be downloaded
     * @param mStartByte formula to get the startbyte
     * @param mEndByte   formula to get the end byte
     * @param mOutputFile file to save the chunk block
     * @return
     */
    public ErrorCode downloadChunk(String url, long mStartByte, long mEndByte, File mOutputFile) {
        URL mURL;
        FileOutputStream outStream = null;
        HttpURLConnection conn = null;
        BufferedInputStream in = null;
        RandomAccessFile raf = null;
        try {

            mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();

            // HTTP byte ranges include both endpoints.
            String byteRange = mStartByte + "-" + mEndByte;

            conn.setRequestProperty("Range", "bytes=" + byteRange);
            System.out.println("bytes=" + byteRange);
            conn.connect();

            // A 200 carries the whole file, which is this chunk only when the file fits in it.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL && (conn.getResponseCode() != HttpURLConnection.HTTP_OK
                    || mStartByte > 0 || conn.getContentLength() > mEndByte + 1)) {
                error();
                return ErrorCode.IO_ERROR;
            }

            in = new BufferedInputStream(conn.getInputStream());
            raf = new RandomAccessFile(mOutputFile, "rw");
            raf.seek(mStartByte);

            byte[] buff = new byte[8 * 1024];
            // Each chunk is a separate file. Opening without append truncates it, so a retried
            // chunk starts empty.
            outStream = new FileOutputStream(mOutputFile);
            int len;
            while ((len = in.read(buff)) != -1) {
                outStream.write(buff, 0, len);
            }
            try {
                outStream.close();
            } catch (Exception ex) {
            }

            // Runs only after the stream is closed, so the whole chunk is encrypted. Any cipher
            // exception maps to ENCRYPTION_ERROR.
            CryptoUtils.encrypt(FileDownloader.getKey(), mOutputFile);

        } catch (IOException e) {
            try {
                outStream.close();
            } catch (Exception ex) {
                return ErrorCode.IO_ERROR;
            }
            return ErrorCode.IO_ERROR;
        } catch (NoSuchPaddingException e) {
            return ErrorCode.ENCRYPTION_ERROR;
        } catch (NoSuchAlgorithmException e) {
            return ErrorCode.ENCRYPTION_ERROR;
        } catch (InvalidKeyException e) {
            return ErrorCode.ENCRYPTION_ERROR;
        } catch (BadPaddingException e) {
            return ErrorCode.ENCRYPTION_ERROR;
        } catch (IllegalBlockSizeException e) {
            return ErrorCode.ENCRYPTION_ERROR;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            if (conn != null)
                conn.disconnect();
        }

        // OK means both the transfer and the encryption finished.
        return ErrorCode.OK;
    }

    /**
     * TODO: Handle the error condition
     */
    private void error() {

    }

    /**
     * Broadcast status about download in service
     *
     * @param fileURI
     */
    public synchronized void broadcastStatus(FileURI fileURI) {
        Intent localIntent = new Intent();
        localIntent.putExtra("fileURI", fileURI);
        // Receivers match on this action string and read the record from the "fileURI" extra.
        localIntent.setAction("com.ralnedex.drarotor.PROGRESS");
        sendBroadcast(localIntent);

    }



    /**
     * Update the download progress in notification
     * @param percentageComplete
     */
    private void updateProgress(int percentageComplete) {
        // The percentage serves as both the progress value and the shown count, against a fixed
        // maximum of 100.
        NotificationHelper helper = mNotificationHelper;
        if (helper != null)
            helper.progressUpdate(percentageComplete, 100, percentageComplete);
    }
}
