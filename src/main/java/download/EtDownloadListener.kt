package download

import android.app.Activity
import android.os.Bundle
import android.webkit.DownloadListener
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.web.EtWebViewClient

/**
 * Hands a download started in an [EtWebViewClient] page to the browser, which saves the file.
 * [pageUrl] is the page URL the listener was set for.
 */
class EtDownloadListener(
    private val client: EtWebViewClient,
    private val activity: Activity,
    private val pageUrl: String
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url.isNullOrBlank() || activity.isFinishing) return
        EtLauncher.launchBrowser(activity, Bundle.EMPTY, url)
    }
}
