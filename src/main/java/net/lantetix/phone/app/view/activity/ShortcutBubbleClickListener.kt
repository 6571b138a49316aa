/*
 * Handles a tap on a shortcut bubble by opening its URL, then sends tracking events. The URL opens
 * in-app through the deep link router when it parses as a deep link, and in a web activity
 * otherwise.
 */
package net.lantetix.phone.app.view.activity

import android.net.Uri
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.GATracker

class ShortcutBubbleClickListener(
    private val url: String,
    private val activity: MainPageActivity,
    private val position: Int,
    private val message: String
) : View.OnClickListener {


    override fun onClick(v: View) {
        val deeplinkBean = DeepLinkUtil.parseDeepLinkUri(Uri.parse(url))
        if (deeplinkBean.isDeepLink()) {
            DeepLinkUtil.launch(activity, deeplinkBean)
        } else {
            EtLauncher.startWebActivity(activity, "", url, null)
        }

        // If getItem returns null, the title is null and the first event's label reads null/
        // followed by the message. A title of Weather with message Rain gives Weather/Rain.
        val shortcutTitle = activity.getIShortcut().getItem(position)?.getTitle(activity)
        val category = activity.getString(R.string.ga_bubble_view)
        GATracker.easySend(category, "$shortcutTitle/$message")
        shortcutTitle.ifParamIsValid("shortcutTitle") {
            activity.gaTrackLong(
                activity.getString(R.string.ga_bubble_view),
                "$it/$message"
            )
        }
    }
}
