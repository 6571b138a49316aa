/*
 * Downloads an image or video from a URL into the public Downloads folder through DownloadManager
 * and reports through SavePhotosCallback whether it succeeded. downloadToDownloads checks the
 * inputs and stores the result in lastResult. On Android Q and later it enqueues the download at
 * once. On older versions it first asks for WRITE_EXTERNAL_STORAGE, and permissionCallback
 * enqueues the stored Pass once that permission is granted. Enqueued ids are kept in downloadedIds
 * until the registered receiver sees their completion broadcast. release must be called to
 * unregister that receiver and dismiss any settings dialog.
 */
package net.lantetix.phone.helper

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.util.MimeTypes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.module.EtDialogs
import java.lang.ref.WeakReference

class SavePhotosHelper {

    fun interface SavePhotosCallback {

        /**
         * 圖片是否有成功儲存至 Gallery
         */
        fun onSavePhotosResult(isSuccess: Boolean)

    }

    companion object

    /**
     * Only one of activityRef and fragmentRef is set, depending on which constructor ran;
     * getActivity prefers the fragment's host activity.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    /**
     * Holds the "never ask again" dialog so a later prompt or release can dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Holds the latest validation result; a later permission grant downloads only this Pass, so a
     * newer call replaces any earlier pending request.
     */
    private var lastResult: DataCheckResult? = null

    /**
     * Assigned once by whichever constructor runs.
     */
    internal val permissionHelper: PermissionHelper?
    internal lateinit var savePhotosCallback: SavePhotosCallback
    private val tag = SavePhotosHelper::class.java.simpleName
    /**
     * Holds ids of downloads this helper enqueued that have not yet been reported; it keeps
     * insertion order.
     */
    private val downloadedIds: MutableSet<Long> = LinkedHashSet()
    /**
     * Reacts only to completion broadcasts whose id this helper enqueued; other apps' downloads
     * and other actions return early.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (downloadedIds.isEmpty()) {
                return
            }
            val downloadId = if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent?.action) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            } else {
                -1
            }
            if (downloadId == -1L) {
                return
            }
            if (downloadedIds.contains(downloadId)) {
                // Removing the id before reporting means a repeated broadcast for the same id is
                // ignored, so each download is reported at most once.
                downloadedIds.remove(downloadId)
                val size = downloadedIds.size
                EtLog.d(tag, "[onReceive] downloadedId $downloadId, pending count $size")

                MainScope().launch {
                    // 依下載狀態回報結果
                    val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                    // Looks up the stored status, because a completion broadcast is also sent for
                    // failed downloads; a missing row, a missing service or any status other than
                    // successful all report false.
                    val isSuccess = downloadManager?.query(DownloadManager.Query().setFilterById(downloadId))
                        ?.use { cursor ->
                            cursor.moveToFirst() &&
                                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                                DownloadManager.STATUS_SUCCESSFUL
                        } ?: false
                    savePhotosCallback.onSavePhotosResult(isSuccess)
                }
            }
        }
    }

    private val permissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onShowRationale(permission: String) {
            EtLog.d(tag, "[onShowRationale] $permission")
            // Asks again straight away instead of showing an explanation first.
            permissionHelper?.requestPermission(permission)
        }

        override fun onPermissionGranted(permission: String) {
            (lastResult as? DataCheckResult.Pass)?.let {
                val activity = getActivity() ?: return@let
                internalDownloadToDownloads(activity, it)
            }
        }

        override fun onPermissionDenied(permission: String) {
            EtLog.d(tag, "[onPermissionDenied]")
            savePhotosCallback.onSavePhotosResult(false)
        }

        override fun onNeverAskAgain(permission: String) {
            EtLog.d(tag, "[onNeverAskAgain]")
            // Dismisses any earlier dialog before a new one replaces it in the field.
            dialog?.dismiss()

            val activity = getActivity() ?: return
            val dialog = EtDialogs.createCommonDialog(
                activity,
                null,
                activity.getString(R.string.dlg_msg_please_grant_album_perm),
                null,
                null,
                activity.getString(R.string.dlg_btn_cancel), SavePhotosCancelListener(this@SavePhotosHelper),
                activity.getString(R.string.setting),
                SavePhotosSettingsListener(this@SavePhotosHelper,activity)
            )
            dialog.show()
            this@SavePhotosHelper.dialog = dialog
        }

    }

    constructor(fragment: Fragment, callback: SavePhotosCallback) {
        fragmentRef = WeakReference(fragment)
        permissionHelper = PermissionHelper(fragment, permissionCallback)
        this.savePhotosCallback = callback

        // If the fragment has no host activity yet, no receiver is registered, and completion is
        // never reported.
        getActivity()?.let {
            ContextCompat.registerReceiver(it,
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED)
        }
    }

    constructor(activity: ComponentActivity, callback: SavePhotosCallback) {
        activityRef = WeakReference(activity)
        permissionHelper = PermissionHelper(activity, permissionCallback)
        this.savePhotosCallback = callback

        getActivity()?.let {
            ContextCompat.registerReceiver(it,
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED)
        }
    }

    fun getActivity(): Activity? {
        return fragmentRef?.get()?.activity ?: activityRef?.get()
    }

    internal fun internalDownloadToDownloads(context: Context, pass: DataCheckResult.Pass) {
        // Stays -1 when the failure happens before enqueue, which the error log then shows.
        var downloadedId = -1L
        try {
            val request = DownloadManager.Request(Uri.parse(pass.url))
                .setMimeType(pass.mimeType)
                .setNotificationVisibility(
                    DownloadManager.Request
                        .VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    pass.name
                )
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadedId = downloadManager.enqueue(request)
            downloadedIds.add(downloadedId)
            val pending = downloadedIds.size
            EtLog.d(tag, "[downloadToDownloads] downloadedId $downloadedId, pending count $pending")
        } catch (e: Exception) {
            // The callback hears false before the exception is sorted. Null pointer, illegal
            // argument and illegal state exceptions end here quietly, while any other exception is
            // logged and rethrown to the caller.
            savePhotosCallback.onSavePhotosResult(false)
            if (e is NullPointerException || e is IllegalArgumentException || e is IllegalStateException) {
                // Ignore these Exception because we can handle these Exception above
                return
            }
            EtLog.e(tag, e, "[internalDownloadToDownloads] unexpected NG - downloadedId $downloadedId")
            throw e
        }
    }

    /**
     * 下載檔案至 Downloads 資料夾
     */
    fun downloadToDownloads(fileName: String?, mimeType: String?, fileUrl: String?) {

        // With no live activity the call returns without invoking the callback.
        val activity = getActivity() ?: return

        // Checks run in order URL, name, MIME type, and the first failure wins. For example,
        // "image/jpeg" with a non-blank URL and name gives Pass, while "text/plain" is a known
        // type but neither image nor video, so it gives MimeTypeError.
        val result =
            if (fileUrl.isNullOrBlank()) {
                DataCheckResult.UrlError
            } else if (fileName.isNullOrBlank()) {
                DataCheckResult.FileNameError

            } else if (mimeType == null || !MimeTypeMap.getSingleton().hasMimeType(mimeType) || (!MimeTypes.isImage(mimeType) && !
                    MimeTypes.isVideo(
                        mimeType
                    ))) {
                DataCheckResult.MimeTypeError
            } else {
                DataCheckResult.Pass(fileUrl, fileName, mimeType)
            }
        lastResult = result

        // Failures are also reported from a coroutine, so the callback never runs inside this
        // call.
        MainScope().launch {
            if (result is DataCheckResult.Pass) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    internalDownloadToDownloads(activity, result)
                } else {
                    permissionHelper?.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            } else {
                savePhotosCallback.onSavePhotosResult(false)
            }
        }
    }

    sealed class DataCheckResult {

        data class Pass(val url: String, val name: String, val mimeType: String) :
            DataCheckResult()

        object UrlError : DataCheckResult()

        object FileNameError : DataCheckResult()

        object MimeTypeError : DataCheckResult()
    }


    fun release() {
        // Unregistering must come before the references are cleared, since getActivity needs them
        // to find the activity.
        getActivity()?.unregisterReceiver(downloadReceiver)
        activityRef?.clear()
        fragmentRef?.clear()
        downloadedIds.clear()

        dialog?.dismiss()
        dialog = null
    }

}
