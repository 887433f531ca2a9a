/*
 * Static helpers for download files, views, display units and text. Downloads go two ways:
 * startDownload and deleteDownload send Intents to DownloadService, while downloadSplash and
 * removeDownload go through DownloadManager2. The file paths they use sit under the app's external
 * files directory; getExternalFolder builds them and deleteRecursive removes them.
 * updateDownloadStatus reads a SavedContent's status string, matches it against string resources,
 * and sets visibility and progress on the views the caller passes in. The public static
 * downloadInProgress flag is state that other classes can read. The other methods convert dp and
 * sp to pixels, snapshot views, store the current category, find a local IPv4 address, build
 * ExoPlayer media items and highlight search matches.
 */
package com.drarotor.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.util.downloader.DownloadItem;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.util.downloader.PhotoDownloader;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Utility class
 */
public class AppUtils {

    public static double percentChange(String priceBefore, String priceAfter) {
        // If either string is empty the result is 0. Otherwise it is the relative change in
        // percent: before "80" and after "100" give (100-80)*100/80 = 25.0. Text that is not a
        // number makes parseDouble throw NumberFormatException, and a before value of 0 gives
        // Infinity or NaN under double division.
        if (!priceBefore.isEmpty() && !priceAfter.isEmpty()) {
            double before = Double.parseDouble(priceBefore);
            return (Double.parseDouble(priceAfter) - before) * 100 / before;
        } else {
            return 0;
        }
    }

    public static String getExternalFolder(Context context, String folder) {
        // The path stays "" when context is null or getExternalFilesDir returns null, so callers
        // get an empty string instead of a path.
        String filepath = "";
        if (context != null) {
            File fileDir = context.getExternalFilesDir(null);
            if (fileDir != null) {
                filepath = fileDir.getPath();
                File dir = new File(filepath + File.separator + folder);
                // The folder and any missing parent folders are created on first use.
                if (!dir.exists()) dir.mkdirs();
                filepath = dir.getAbsolutePath();
            }
        }
        return filepath;
    }

    public static boolean deleteRecursive(File filetoDelete) {
        if (filetoDelete != null) {
            // Children are deleted depth-first before the directory itself, because File.delete
            // removes only empty directories.
            if (filetoDelete.isDirectory()) {
                String[] children = filetoDelete.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursive(new File(filetoDelete, children[i]));
                    // The first child that cannot be deleted stops the walk. The remaining
                    // children and this directory stay in place.
                    if (!success) return false;
                }
                return filetoDelete.delete();
            } else if (filetoDelete.isFile()) return filetoDelete.delete();
        }
        // Null input returns false, as does a path that is neither a directory nor a file, such as
        // one that does not exist.
        return false;
    }

    /**
     * Flag that other classes can read. In this file it is only set to false, in the branch where
     * startDownload refuses a new download.
     */
    public static boolean downloadInProgress;

    public static void deleteDownload(Context context, String id) {
        // Deletion goes through DownloadService with the "Delete" action and the media id; this
        // method touches no files itself.
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("Delete");
        intent.putExtra("mediaId", id);
        DownloadService.enqueueDownload(context, intent);
    }

    public static void deleteDownloadFolders(Context context) {
        // getExternalFilesDir must return a directory here. The videos and photos subfolders named
        // by string resources are removed with all their contents, and the results of
        // deleteRecursive are ignored.
        String filepath = context.getExternalFilesDir(null).getPath();
        File videoPath = new File(filepath + File.separator + context.getString(R.string.videos));
        deleteRecursive(videoPath);

        File photoPath = new File(filepath + File.separator + context.getString(R.string.photos));
        deleteRecursive(photoPath);
    }

    public static void disableTouch(View v) {

        // Returning true consumes every touch event, so the view's own touch handling, including
        // clicks, never runs.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

    }

    public static void startDownload(final Context context, String videoUrl, String headId, String savedType, String photoid, boolean isRetry) {

        // When isSaveContents reports true, no service is started: the user sees the
        // already-downloading toast and downloadInProgress is cleared.
        if (!AppPreferences.getInstance(context).isSaveContents()) {
            // An empty URL does nothing at all; a null URL throws NullPointerException here.
            if (!videoUrl.isEmpty()) {
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("Download");
                intent.putExtra("extraUrl", videoUrl);
                intent.putExtra("mediaId", headId);
                // The saved type is stored under the key "videos" even for photos, and the same
                // value picks the destination folder below.
                intent.putExtra("videos", savedType);
                intent.putExtra("isRetry", isRetry);
                intent.putExtra("folder", getExternalFolder(context, savedType));
                // photoid is attached only for the photos type and only when it is non-null.
                if (photoid != null && savedType.equals(context.getString(R.string.photos))) {
                    intent.putExtra("photoid", photoid);
                }
                context.startService(intent);

                // The toast appears as soon as the service start is requested, not when the
                // download finishes.
                Toast.makeText(context, R.string.saved_done, Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(context, context.getString(R.string.already_downloading), Toast.LENGTH_SHORT).show();
            downloadInProgress = false;
        }
    }

    public static void enqueueDownloads(Context context, ArrayList<HashMap<String, String>> urls, String headId, boolean ret) {
        // Both callback methods are empty, so neither completion nor errors from PhotoDownloader
        // reach the caller.
        PhotoDownloader.getInstance().downloadPhotos(context, new DownloadManager2.DownloadsCallback() {
            @Override
            public void onDownloadsLoaded(List<? extends Download> downloads) {
            }

            @Override
            public void onError(FetchError error) {

            }
        }, headId);
    }

    public static void updateDownloadStatus(SavedContent savedContent, TextView tvDownload, TextView tvSizeCurrent, FrameLayout mainProgress, CircularProgressBar progressBar, ImageView check) {
        // Any exception, such as a size string that cannot be parsed, ends the update silently and
        // leaves the views as far as they got.
        try {
            // A null status leaves every view untouched. Statuses are compared with localized
            // string resources, so stored values must come from those same resources.
            if (savedContent.getIsDownloaded() != null) {
                AppLogger.logDebugTagged("India", "util download status:::" + savedContent.getIsDownloaded() + "::::" + savedContent.getId());
                // Failed is checked on its own because it cannot match any branch of the chain
                // that follows.
                if (savedContent.getIsDownloaded().equals(DraroTorApplication.getInstance().getString(R.string.failed))) {

                    progressBar.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.VISIBLE);
                    mainProgress.setVisibility(View.GONE);

                    check.setVisibility(View.VISIBLE);
                    tvSizeCurrent.setText(DraroTorApplication.getInstance().getString(R.string.failed));

                }

                // Started and retry-started both show a plain downloading label and hide the
                // progress frame.
                if (savedContent.getIsDownloaded().equals(DraroTorApplication.getInstance().getString(R.string.started)) || savedContent.getIsDownloaded().equals(DraroTorApplication.getInstance().getString(R.string.retry_started))) {

                    tvSizeCurrent.setVisibility(View.VISIBLE);
                    tvDownload.setVisibility(View.GONE);

                    tvSizeCurrent.setText(DraroTorApplication.getInstance().getString(R.string.downloading_));
                    mainProgress.setVisibility(View.GONE);

                } else if (savedContent.getIsDownloaded().equals(DraroTorApplication.getInstance().getString(R.string.downloading))) {

                    mainProgress.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    tvDownload.setVisibility(View.GONE);
                    tvSizeCurrent.setVisibility(View.VISIBLE);

                    AppLogger.logDebugTagged("India", "util type:::" + savedContent.getType());
                    if (savedContent.getType().equals(DraroTorApplication.getInstance().getString(R.string.videos))) {

                        long totalSize = 0;
                        long currentSize = 0;
                        int currVal = 0;
                        if (savedContent.getProgressSize() != null) {
                            // Sizes are stored as numeric strings, possibly with decimals, and are
                            // cut to whole bytes.
                            currentSize = (long) Double.parseDouble(savedContent.getProgressSize());
                        }
                        if (savedContent.getFileSize() != null)
                            totalSize = (long) Double.parseDouble(savedContent.getFileSize());

                        AppLogger.logDebugTagged("India", "Util:::" + totalSize);
                        mainProgress.setVisibility(View.VISIBLE);

                        // Sizes become whole megabytes by truncation. For example, 5,242,880 of
                        // 20,971,520 bytes gives 5 and 20 MB, so the progress is 5*100/20 = 25. A
                        // total under 1 MB gives 0, which skips setProgress to avoid dividing by
                        // zero, while the text reads 0 MB / 0 MB.
                        currVal = (int) (currentSize / 1024) / 1024;
                        int totVal = (int) (totalSize / 1024) / 1024;
                        if (totVal != 0) {
                            progressBar.setProgress((int) (currVal * 100L / totVal));
                        }
                        tvSizeCurrent.setText(DraroTorApplication.getInstance().getString(R.string.saving) + " " + currVal + " MB" + " / " + totVal + " MB");
                    } else {
                        long totalSize = 0;
                        long currentSize = 0;
                        // For photos, a non-null downloaded size only signals that counting has
                        // begun. The count itself comes from getDownloadedPicCount, with 1
                        // assumed otherwise.
                        if (savedContent.getProgressSize() != null) {
                            currentSize = savedContent.getDownloadedPicCount();
                        } else {
                            currentSize = 1;
                        }

                        // Without a photo count, neither the progress nor the text changes. For
                        // example, 3 pictures of a count of "12" give 3*100/12 = 25.
                        if (savedContent.getPhotoCount() != null) {
                            totalSize = (long) Double.parseDouble(savedContent.getPhotoCount());
                            if (totalSize != 0)
                                progressBar.setProgress((int) (currentSize * 100L / totalSize));
                            tvSizeCurrent.setText(DraroTorApplication.getInstance().getString(R.string.saving) + " " + savedContent.getDownloadedPicCount() + " / " + (long) Double.parseDouble(savedContent.getPhotoCount()));
                        }
                    }


                } else if (savedContent.getIsDownloaded().equals(DraroTorApplication.getInstance().getString(R.string.success))) {

                    // On success only the check mark stays visible; the progress and labels are
                    // hidden.
                    check.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvSizeCurrent.setVisibility(View.GONE);
                    mainProgress.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);

                }
            }
        } catch (Exception e) {
        }
    }

    public static void downloadSplash(Context context, String splashUrl, String bannerUrl, String time) {
        String splashDir = context.getApplicationContext().getString(R.string.splash_image);
        String savedDir = AppUtils.getExternalFolder(context.getApplicationContext(), splashDir);
        // Fixed file names mean each new splash or banner replaces the earlier one in the same
        // folder, and any existing file is deleted before the download is queued.
        String splashPath = savedDir + File.separator + "splash.png";
        File localPath = new File(splashPath);
        if (localPath.exists()) {
            localPath.delete();
        }
        AppLogger.logError("splash download url: " + splashUrl);
        DownloadItem downloadSPlashItem = new DownloadItem(splashUrl, splashPath);
        List<DownloadItem> fileList = new ArrayList<>();
        fileList.add(downloadSPlashItem);
        DownloadManager2.getInstance(context).enqueue(fileList, DownloadManager2.DownloadTypes.GROUP_SPLASH, null, new DownloadManager2.CompletionCallback() {
            @Override
            public void onSuccess(Download download) {
                // On success the image URI and update time are stored together. On error both are
                // cleared, so a failed download does not leave an earlier image and time behind.
                AppPreferences.getInstance(context).setSplashImageUri(download.getFile());
                AppPreferences.getInstance(context).setSplashImageUpdatedTime(time);
            }

            @Override
            public void onError(FetchError error) {
                AppPreferences.getInstance(context).setSplashImageUpdatedTime(null);
                AppPreferences.getInstance(context).setSplashImageUri(null);
            }
        });
        // The banner is optional and queued as a separate download. A failed banner leaves the
        // preferences unchanged.
        if (bannerUrl != null && !bannerUrl.isEmpty()) {
            String bannerPath = savedDir + File.separator + "banner.png";
            File localBannerPath = new File(bannerPath);
            if (localBannerPath.exists()) {
                localBannerPath.delete();
            }
            DownloadItem downloadBanner = new DownloadItem(bannerUrl, bannerPath);
            List<DownloadItem> fileBanner = new ArrayList<>();
            fileBanner.add(downloadBanner);
            DownloadManager2.getInstance(context).enqueue(fileBanner, DownloadManager2.DownloadTypes.GROUP_SPLASH, null, new DownloadManager2.CompletionCallback() {
                @Override
                public void onSuccess(Download download) {
                    AppPreferences.getInstance(context).setSplashBannerUri(download.getFile());
                }

                @Override
                public void onError(FetchError error) {

                }
            });
        }
    }

    /**
     * density pixels to pixels
     */
    public static float dipToPx(Resources resources, float dipValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The 0.5 rounding offset stays in the float result: 10 dp at density 2.0 returns 20.5,
        // not 20.
        return dipValue * metrics.density + 0.5f;
    }

    /**
     * density pixels to rounded pixel count
     */
    public static int dipToPxInt(Context context, int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer: 3 dp
        // at density 1.5 gives 4.5+0.5 = 5.0, so 5, and 10 dp gives 15.5, so 15.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * scaled pixels to pixels
     */
    public static float spToPx(Resources resources, float spValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, and the result is not rounded.
        return spValue * metrics.scaledDensity;
    }

    /**
     * capture given view and return bitmap
     */
    @NonNull
    public static Bitmap captureView(@NonNull View view) {
        // The view must already be laid out, since a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        // The background, or white when there is none, is painted first, so transparent parts of
        // the view show that color instead of transparent pixels.
        if (bgDrawable != null) bgDrawable.draw(c);
        else c.drawColor(Color.WHITE);
        view.draw(c);
        return b;
    }

    public static String getCurrentCategory(Context context) {
        // Returns "" until setCurrentCategory has stored a value under the same key.
        return new PreferenceHelper(context).getString("current_category", "");
    }

    public static void setCurrentCategory(Context context, String categoryListId) {
        new PreferenceHelper(context).putString("current_category", categoryListId);
    }

    public static String combineKey(String key1, String key2) {
        // Example: "user" and "42" give "user_42".
        return key1 + "_" + key2;
    }

    public static String getLocalIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and
            // addresses are listed, skipping IPv6 addresses. The result is null when there is no
            // such address or when the interfaces cannot be listed.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @NonNull
    public static MediaItem buildMediaItem(String mediaUrl, String adTagUrl, boolean isAdsEnabled){
        // Without ads the plain item is returned. With ads the item is rebuilt, and adTagUrl
        // serves as both the ad tag URI and the ads id.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(mediaUrl).build();
        if (isAdsEnabled) {
            mediaItem =
                    new MediaItem.Builder()
                            .setUri(mediaUrl)
                            .setAdsConfiguration(
                                    new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl))
                                            .setAdsId(adTagUrl)
                                            .build())
                            .build();
        }

        return mediaItem;
    }

    public static void deleteMediaFolder(Context context, String folder) {
        // Deletes the named folder and everything in it under the external files directory, and
        // discards the boolean result.
        String directoryPath = context.getExternalFilesDir(null).getPath();
        File fileToDelete;
        fileToDelete = new File(directoryPath + File.separator + folder);
        AppUtils.deleteRecursive(fileToDelete);
    }

    public static void removeDownload(Context context, String type, String name) {

        String directoryPath = context.getExternalFilesDir(null).getPath();
        File fileToDelete;
        // The files on disk are deleted first. Then DownloadManager2 removes its folder entry for
        // the same name, with the type string converted by typeOf.
        fileToDelete = new File(directoryPath + File.separator + type + File.separator + name);
        AppUtils.deleteRecursive(fileToDelete);
        DownloadManager2.getInstance(context).removeFolder(DownloadManager2.getInstance(context).typeOf(type), name);
    }

    public static SpannableStringBuilder highlightMatch(Context context, String c, String q, int color, boolean underLine) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // A query that is empty or only whitespace returns the text with no styling.
        if (q.length() > 0 && !q.trim().equals("")) {
            // Both strings are lowercased with Locale.US so the match ignores case, and the index
            // found in the lowered text is applied to the original c. For example, c "Hello World"
            // and q "wor" give start 6 and end 9, which styles "Wor".
            String lowerText = c.toLowerCase(Locale.US);
            String lowerQuery = q.toLowerCase(Locale.US);
            int start = lowerText.indexOf(lowerQuery);
            int len = lowerQuery.length();
            int end = start + len;
            // When there is no match, indexOf returns -1 and c comes back unstyled. Only the first
            // occurrence is ever styled.
            if (start < 0 || end < 0) {
                sb.append(c);
            } else {
                if (start >= 0 && end >= 0) {
                    sb.append(c);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                    // RelativeSizeSpan of 1 keeps the original text size. Bold and the given color
                    // mark the match, plus an underline only when underLine is true.
                    sb.setSpan(new RelativeSizeSpan(1f), start, end, 0);
                    sb.setSpan(new ForegroundColorSpan(color), start, end, 0);
                    if (underLine) {
                        sb.setSpan(new UnderlineSpan(), start, end, 0);
                    }
                }
            }
        } else {
            sb.append(c);
        }
        return sb;
    }

}
