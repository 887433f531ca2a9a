package in.ralnedex.filedownloader;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Provides download as services and provides download progress callback over
 * Fileuri object. Check getFileURICallback().
 */
public class FileDownloader {
    /**
     * Eager singleton; getInstance() works before any context is given, but add() does not.
     */
    private static final FileDownloader ourInstance = new FileDownloader();
    private static File destinationFolder;
    private static Context appContext;
    /**
     * Both encryption in the service and decryption in getFile use this key. Changing it leaves
     * chunks already saved unreadable.
     */
    private static String key = "ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * -1 means no limit was set; setMaxSize only stores the value.
     */
    private long size = -1;
    private String location;
    private IConnectionCallback connectionCallback;
    private IFileCallback fileCallback;
    private IFileURICallback fileURICallback;
    /**
     * Synchronized list holding only records added in this process. The persistent queue is
     * DownloadQueueDB.
     */
    private List<FileURI> fileURIs = new Vector<>();

    /**
     * Interface that defines all the actions done by receiver used in filedownloader
     */
    public interface Actions {
        public final static String DOWNLOAD_STATUS = "DownloadStatus";
        public final static String DOWNLOAD_PROGRESS = "DownloadProgress";

    }

    /**
     * Private constructor for single instance.
     */
    private FileDownloader() {

    }

    /**
     * @return instance of FileDwonloader
     */
    public static FileDownloader getInstance() {
        return ourInstance;
    }

    /**
     * Returns the instance of file downloader along with application context in android
     * @param context
     * @return {@link FileDownloader} instance
     */
    public static FileDownloader getInstance(Context context) {
        // Only the first context is kept; later calls ignore theirs.
        if (appContext == null) {
            synchronized (context) {
                appContext = context.getApplicationContext();
            }
        }
        return ourInstance;
    }


    /**
     * @return Key for encryption
     */
    public static String getKey() {
        return key;
    }

    /**
     * Sets the download location to a path location on device
     *
     * @param folderLocation path location of folder where the downloaded file has to be stored.
     * @throws FileNotFoundException   if the path provided is incorrect
     * @throws FilePermissionException if folder has write permissions removed
     */
    public void setFolderLocation(String folderLocation) throws FileNotFoundException, FilePermissionException {
        // A missing folder returns silently, so location is still stored. It is not stored when
        // the folder is a file or read-only, because those throw.
        setFolderLocation(new File(folderLocation));
        ourInstance.location = folderLocation;
    }

    /**
     * Sets the download location to a path location on device. It checks the has write permission and is a existing directory value for a folder;
     *
     * @param folder folder object where the downloaded file has to be stored.
     * @throws FileNotFoundException   declared, not thrown here
     * @throws FilePermissionException if the folder object is a file or has write permissions removed
     */
    public void setFolderLocation(File folder) throws FileNotFoundException, FilePermissionException {
        // No exception for null or nonexistent folders; the call is simply ignored.
        if (folder == null || !folder.exists())
            return;
        if (folder.isFile())
            throw new FilePermissionException("");
        if (!folder.canWrite())
            throw new FilePermissionException("");
        destinationFolder = folder;
    }

    /**
     * Adds a {@link FileURI} object Start downloading and generate a new token for
     * the download.
     *
     * @param fileURI object which contain properties for download
     * @return updated {@link FileURI} object which contains the download token
     */
    public FileURI add(FileURI fileURI) {
        // 64 characters from A-Z and 0-9. The token is the queue key and the seed of the
        // chunk-name chain.
        fileURI.setToken(Utils.randomAlphaNumeric(64));
        fileURIs.add(fileURI);
        DownloadQueueDB downloadQueueDB = DownloadQueueDB.getInstance();
        // Inserted before the service starts so its queue query can find the record.
        downloadQueueDB.insert(fileURI);
        // Requires getInstance(Context) to have run first, or appContext is null.
        Intent intent = new Intent(appContext.getApplicationContext(),
                DownloadService.class);
        appContext.startService(intent);
        return fileURI;
    }

    /**
     * Sets the max size of allocation for files permitted.
     *
     * @param size maximum size of downloads
     */
    public void setMaxSize(long size) {
        this.size = size;
    }

    /**
     * @return maximum size of downloads
     */
    public long getSize() {
        return size;
    }


    /**
     * Does nothing; use {@link #cancel(String, String)}.
     *
     * @param fileURI
     */
    public void cancel(FileURI fileURI) {
    }

    /**
     * @return list of all {@link FileURI} objects
     */
    public List<FileURI> getFileURIs() {
        return fileURIs;
    }

    /**
     * retrieves a list of {@link FileURI} with a particular {@link Status}
     *
     * @param status
     * @return List of {@link FileURI}
     */
    public List<FileURI> getFileURIs(Status status) {
        // Searches only the in-memory list, not the database.
        Iterator iterator = fileURIs.iterator();
        List<FileURI> files = new Vector<FileURI>();
        while (iterator.hasNext()) {
            FileURI uri = (FileURI) iterator.next();
            if (uri.getStatus() == status)
                files.add(uri);
        }
        return files;
    }

    /**
     * Checks the download queue for downloads of the given token.
     *
     * @return result of the download queue lookup for the token
     */
    public boolean hasActiveDownload(String token) {
        DownloadQueueDB downloadQueueDB = DownloadQueueDB.getInstance();
        return downloadQueueDB.hasDownloads(token);
    }

    /**
     * Does nothing.
     *
     * @param token         token of the download
     * @param iFileCallback callback for the file
     */
    public void getFile(String token, IFileCallback iFileCallback) {

    }

    /**
     * Deletes a file from downloaded file.
     *
     * @param token Token of file to be deleted
     * @param url   url of file to be deleted
     */
    public void delete(String token, String url) {
        DownloadQueueDB downloadQueueDB = DownloadQueueDB.getInstance();
        String filename = "";
        String location = Utils.getFilePath(appContext);
        // Read before the row is deleted, because the chunk count comes from this record.
        ArrayList<FileURI> files = downloadQueueDB.getFileURI(token);
        downloadQueueDB.delete(token);
        int blocksCount = 0;
        if (files != null && files.size() > 0) {
            blocksCount = files.get(0).getCurrentFileNumber();
        }
        // Rebuilds the same name chain the service used: hash of the token, then the hash of each
        // previous name, once per completed chunk.
        for (int count = 0; count < blocksCount; count++) {
            if (count == 0)
                filename = Utils.getChunkName(token, 1);
            else
                filename = Utils.getChunkName(filename, 1);
            File file = new File(location + "/" + filename + ".mp4");
            file.delete();
        }
        if (fileURICallback != null)
            fileURICallback.onCanceled(url);
    }

    /**
     * Cancels the download
     *
     * @param token token
     * @param url   url
     */
    public void cancel(String token, String url) {
        delete(token, url);
    }

    /**
     * @param location
     */
    public void setLocation(String location) {
        // Null is ignored and the previous location is kept.
        if (location != null) {
            this.location = location;
        }
    }

    /**
     * @return Location for offline files
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return Callback for network changes
     */

    public IConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    /**
     * @param connectionCallback Callback for network changes
     */
    public void setConnectionCallback(IConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * @return Callback for file
     */
    public IFileCallback getFileCallback() {
        return fileCallback;
    }

    /**
     * @param fileCallback Callback for file
     */
    public void setFileCallback(IFileCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    /**
     * @return Callback for progress change of downloads
     */
    public IFileURICallback getFileURICallback() {
        return fileURICallback;
    }

    /**
     * @param fileURICallback Callback for download status
     */
    public void setFileURICallback(IFileURICallback fileURICallback) {
        this.fileURICallback = fileURICallback;
    }

    /**
     * @return instance of this class
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning returns the singleton, so no second instance appears.
        return ourInstance;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Returns the downloaded file
     *
     * @param token token for which the file to be retrieved
     * @return
     */
    public File getFile(String token) {
        OutputStream outputStream = null;
        try {
            // Output always goes to temp.mp4 in the location and overwrites any earlier assembly.
            outputStream = new FileOutputStream(getLocation() + "/temp.mp4");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ArrayList<FileURI> fileURIs = DownloadQueueDB.getInstance().getFileURI(token);
        // Expects at least one record for the token; an empty result makes get(0) throw.
        int chunksLeft = fileURIs.get(0).getCurrentFileNumber();
        String chunkFileName = Utils.getChunkName(fileURIs.get(0).getToken(), 1);
        while (chunksLeft > 0) {
            File file = new File(FileDownloader.getInstance().getLocation() + "/" + chunkFileName + ".mp4");
            File decrptedFile;
            boolean chunkDone = false;
            try {
                decrptedFile = CryptoUtils.decrypt(getKey(), file);
                appendFile(outputStream, decrptedFile);

                // Each decrypted chunk is removed once appended; the encrypted chunk stays.
                decrptedFile.delete();
                chunkFileName = Utils.getChunkName(chunkFileName, 1);
                chunkDone = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
            if (!chunkDone) {
                IOUtils.closeQuietly(outputStream);
                return null;
            }
            chunksLeft--;
        }
        IOUtils.closeQuietly(outputStream);
        File outFile = new File(FileDownloader.getInstance().getLocation() + "/temp.mp4");//remove this file after usage
        return outFile;
    }

    /**
     * Append one file to other
     *
     * @param o
     * @param source file to append
     * @throws IOException
     */
    private static void appendFile(final OutputStream o, final File source) throws IOException {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            // Copies into the caller's stream without closing it.
            IOUtils.copy(in, o);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * @return true if there is any download active
     */
    public boolean hasDownloads() {
        DownloadQueueDB downloadQueueDB = DownloadQueueDB.getInstance();
        // Any STARTED or WAITING row counts, matching what the service picks up.
        FileURI uri = downloadQueueDB.getFileURIs(Status.STARTED);
        if (uri != null) {
            return true;
        } else {
            uri = downloadQueueDB.getFileURIs(Status.WAITING);
            if (uri != null)
                return true;
        }
        return false;
    }
}
