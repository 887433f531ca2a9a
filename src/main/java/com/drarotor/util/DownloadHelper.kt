/*
 * Manages saved media under the app's external files directory. startDownload and requestDelete
 * send Intents with the action "Download" or "Delete" to DownloadService, while the delete methods
 * remove folders directly through deleteRecursive. The companion holds a lazily created shared
 * instance and updateDownloadProgress, which turns a saved item's status text into view
 * visibilities. The only instance state is the last error dialog.
 */
package com.drarotor.util

import ads.prefs.AdPrefs
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.util.downloader.DownloadManager2
import com.drarotor.util.downloader.PhotoDownloader
import com.drarotor.util.fetch2.Download
import com.drarotor.util.fetch2.FetchError
import com.drarotor.vo.savedcontent.SavedContent
import java.io.File

class DownloadHelper {

    /**
     * Holds the last dialog built by showErrorAlert, so the next call can dismiss it first.
     */
    private var alertDialog: AlertDialog? = null

    companion object {

        /**
         * The shared instance is created inside a lock on the companion by the first call that
         * finds none. Later calls return the stored instance.
         */
        fun getInstance(): DownloadHelper {

            fun getInstanceOrNull(): DownloadHelper? {
                return instance
            }

            if (getInstanceOrNull() == null) {
                synchronized(this) {
                    fun setInstance(downloadHelper: DownloadHelper?) {
                        DownloadHelper.instance = downloadHelper
                    }
                    setInstance(DownloadHelper())
                }
            }

            return getInstanceOrNull()!!
        }

        private var instance: DownloadHelper? = null

        private fun cancelDialog(di: DialogInterface, i: Int) {
            di.cancel()
        }

        /**
         * isDownloaded is compared with localized resource strings, so stored statuses must use
         * those same strings. A failed status hides the bar and layout and shows the failed text.
         * A started or retry_started status shows only the size. A downloading status shows all
         * three views, and a success status hides all three. Any other status leaves the views
         * unchanged. Exceptions are only logged.
         */
        fun updateDownloadProgress(savedContents: SavedContent, mDownloadSize: TextView,
                                   progressLayout: FrameLayout, mProgressBar: CircularProgressBar, mContext: Context?) {
            try {
                val downloadStatus = savedContents.isDownloaded
                if (downloadStatus == DraroTorApplication.getInstance().applicationContext.getString(R.string.failed)) {

                    mProgressBar.visibility = View.GONE
                    progressLayout.visibility = View.GONE
                    mDownloadSize.text = DraroTorApplication.getInstance().applicationContext.getString(R.string.failed)
                }

                when {
                    downloadStatus == DraroTorApplication.getInstance().applicationContext.getString(R.string.started) ||
                            downloadStatus.equals(DraroTorApplication.getInstance().applicationContext.getString(R.string.retry_started)) -> {
                        mDownloadSize.visibility = View.VISIBLE
                        progressLayout.visibility = View.GONE
                    }

                    downloadStatus.equals(DraroTorApplication.getInstance().applicationContext.getString(R.string.downloading)) -> {
                        progressLayout.visibility = View.VISIBLE
                        mProgressBar.visibility = View.VISIBLE
                        mDownloadSize.visibility = View.VISIBLE
                    }

                    downloadStatus.equals(DraroTorApplication.getInstance().applicationContext.getString(R.string.success)) -> {
                        mProgressBar.visibility = View.GONE
                        mDownloadSize.visibility = View.GONE
                        progressLayout.visibility = View.GONE
                    }
                }
            } catch (e: java.lang.Exception) {
                e.message?.let {
                    Log.e("downloadProgress: ", it)
                }
            }
        }

    }

    /**
     * Returns the absolute path of <external files dir>/<folderName> and creates any missing
     * directories. A null context or an unavailable external directory gives "".
     */
    fun getFolderPath(mContext: Context?, folderName: String): String {
        return mContext?.let { innerCtx ->
            innerCtx.getExternalFilesDir(null)?.let { externalDir ->
                val finalDownloadPath = externalDir.path + File.separator + folderName

                val generatedFile = File(finalDownloadPath)

                if (!generatedFile.exists()) {
                    generatedFile.mkdirs()
                }

                generatedFile.absolutePath
            }

        } ?: ""
    }

    /**
     * Deletes children depth first and then the directory itself, and returns true only if every
     * deletion succeeds. all stops at the first child that fails, which leaves the remaining
     * children and the directory in place. A null listing is treated as having no children. Null,
     * or a path that is neither a file nor a directory, gives false.
     */
    fun deleteRecursive(dir: File?): Boolean {
        return if (dir?.isDirectory == true) {
            dir.list()?.let { children ->
                children.all { deleteRecursive(File(dir, it)) }
            } ?: true && dir.delete()
        } else (dir?.isFile == true) && dir.delete()
    }

    fun requestDelete(mContext: Context?, id: String?) {
        val intent = Intent(mContext, DownloadService::class.java)
        intent.action = "Delete"
        intent.putExtra("mediaId", id)
        DownloadService.enqueueDownload(mContext, intent)
    }

    /**
     * Removes the folders named by R.string.videos and R.string.photos along with their contents.
     * Nothing happens when the external directory is unavailable.
     */
    fun clearMediaFolders(mContext: Context) {
        mContext.let {

            it.getExternalFilesDir(null)?.let { externalDir ->

                val localVideoMediaPath = externalDir.path + File.separator + mContext.getString(R.string.videos)

                deleteRecursive(File(localVideoMediaPath))

                val localPhotoMediaPath = externalDir.path + File.separator + mContext.getString(R.string.photos)

                deleteRecursive(File(localPhotoMediaPath))
            }
        }
    }

    fun deleteDownload(mContext: Context?, id: String?) {
        requestDelete(mContext, id)
    }

    /**
     * When isSavingData is set, only the already_downloading toast is shown. Otherwise a non-empty
     * url starts DownloadService with the url, id, media type, retry flag and target folder, and
     * getFolderPath creates that folder first. An empty url does nothing and shows no toast.
     */
    fun startDownload(mContext: Context, url: String, id: String?, mediaType: String, photoId: String?, isRetry: Boolean) {
        val adPrefs = AdPrefs()
        adPrefs.init(mContext)
        if (!adPrefs.isSavingData) {

            if (url.isNotEmpty()) {
                val intent = Intent(mContext, DownloadService::class.java)
                intent.action = "Download"
                intent.putExtra("extraUrl", url)
                intent.putExtra("mediaId", id)
                intent.putExtra("videos", mediaType)
                intent.putExtra("isRetry", isRetry)
                intent.putExtra("folder", getFolderPath(mContext, mediaType))

                // The photo id is sent only when the media type equals R.string.photos.
                if (photoId != null && mediaType == DraroTorApplication.getInstance().applicationContext.getString(R.string.photos))
                    intent.putExtra("photoid", photoId)

                mContext.startService(intent)

                // The toast is shown as soon as the service is started, before the download has
                // run.
                Toast.makeText(mContext, R.string.saved_done, Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.already_downloading), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Shows a DatePickerDialog set to the given date and returns it. The month is counted from 0,
     * as in DatePickerDialog.
     */
    fun showDatePicker(context: Context?, listener: DatePickerDialog.OnDateSetListener?, startYear: Int, startMonth: Int, startDay: Int) = DatePickerDialog(context!!, listener, startYear, startMonth, startDay).also { it.show() }

    /**
     * Both callbacks have empty bodies, so loaded downloads and errors are ignored.
     */
    class DownloadCallback internal constructor() : DownloadManager2.DownloadsCallback {

        override fun onDownloadsLoaded(mDownloads: List<Download>?) {}

        override fun onError(mError: FetchError?) {
        }
    }

    /**
     * Keeps the part before the first "-". For example, "12-3" gives "12", "12" stays "12", "-5"
     * gives "", and an empty id stays empty.
     */
    fun getBaseCategoryId(catId: String): String {
        var baseCatId = ""
        try {
            baseCatId = catId
            if (catId.isNotEmpty()) {
                if (catId.contains("-")) {
                    val res = catId.split("-")
                    baseCatId = res[0]
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return baseCatId
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun deleteDirectory(mContext: Context, directoryName: String) {
        mContext.let {
            it.getExternalFilesDir(null)?.let { externalDir ->
                val directoryPath = externalDir.path + File.separator + directoryName

                deleteRecursive(File(directoryPath))
            }
        }
    }

    /**
     * Deletes <external files dir>/<directoryName>/<mID>. After that, if DownloadManager2 returns
     * an instance, the matching entry is removed, using the media kind from typeOf(directoryName).
     */
    fun deleteDownloadedItem(mContext: Context, directoryName: String, mID: String) {
        mContext.let {
            it.getExternalFilesDir(null)?.let { externalDir ->
                val localPath = externalDir.path + File.separator + directoryName + File.separator + mID

                deleteRecursive(File(localPath))

                // also remove the record from the download manager
                DownloadManager2.getInstance(mContext)?.let { fetchManager ->
                    fetchManager.removeFolder(DownloadManager2.getInstance(mContext)?.typeOf(directoryName)!!, mID)
                }
            }
        }
    }

    /**
     * Dismisses a dialog from this helper that is still showing, then shows a cancelable one that
     * also closes on an outside touch. Exceptions are logged.
     */
    fun showErrorAlert(context: Context?, title: String?, message: String?) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("Close") { di: DialogInterface, i: Int -> cancelDialog(di, i) }
            builder.setCancelable(true)
            if (alertDialog != null) {
                if (alertDialog!!.isShowing) alertDialog!!.dismiss()
            }
            alertDialog = builder.create()
            if (alertDialog != null) alertDialog!!.setCanceledOnTouchOutside(true)
            alertDialog?.show()
        } catch (e: Exception) {
            Log.e("showErrorAlertException", e.message!!)
        }
    }

}
