/*
 * Routes recycler item clicks by mode. Mode 0 turns a real-time bean into a launcher, sends GA,
 * GA4 and DMP tracking, and then navigates. Mode 1 forwards a subscription click from a category
 * top bar to the adapter's listener. Other modes wrap the subcategory and clicked video in a
 * ClickVideoEvent for the helper's listener. The three untyped fields hold different objects in
 * each mode and are cast on every click.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ClickVideoEvent
import net.lantetix.phone.widget.recyclerview.utils.VideoChannelViewHelper

/**
 * Shared item click listener:
 * mode 0 launches a real-time item, mode 1 handles a video category top bar click,
 * other modes report a click on a video of a subcategory.
 */
class ItemClickDispatcher(
    val mode: Int,
    val owner: Any?,
    val second: Any?,
    val third: Any?
) : RecyclerAdapterBase.OnItemClickListener {

    /**
     * This stores videos as second and subcategory as third, which matches the casts in the else
     * branch of onClick.
     */
    constructor(helper: VideoChannelViewHelper, subcategory: SubcategoryBean, videos: List<*>) :
        this(2, helper, videos, subcategory)

    /**
     * A constructor call with types that do not fit its mode only fails with ClassCastException
     * when an item is clicked.
     */
    override fun onClick(view: View, position: Int) {
        when (mode) {
            0 -> {
                val fragment = owner as ChannelPagerFragment
                val list = second as List<*>
                val activity = third as FragmentActivity
                // Position indexes the real-time list directly, so an out-of-range position
                // throws.
                val bean = list[position] as RealTimeBean
                val launcher = bean.toLauncher()
                val featureType = launcher.featureType
                // An unsupported type is only logged, and no tracking or navigation happens.
                if (featureType == EtMainMenuSelector.FeatureType.UNKNOWN) {
                    EtLog.e(
                        fragment.logTag,
                        "launchByRealTimeBean: Type is not supported! RealTime type=${bean.type}"
                    )
                } else {
                    // The extras depend on the destination: a single news channel gets ChsType 1
                    // and a GA4 real-time referrer carrying the launcher title, an inside page
                    // gets the real-time web page GA4 arg, and any other destination gets a null
                    // bundle.
                    val bundle: Bundle? = if (featureType == EtMainMenuSelector.FeatureType.SINGLE_NEWS_CHANNEL) {
                        bundleOf(
                            "net.lantetix.ETstar.ChsType" to 1,
                            "net.lantetix.ETstar.Ga4Args" to Ga4NewsReferrer.RealTime(launcher.title)
                        )
                    } else if (featureType == EtMainMenuSelector.FeatureType.INSIDE) {
                        bundleOf("net.lantetix.ETstar.Ga4Args" to Ga4WebPage.RealTime)
                    } else {
                        null
                    }

                    // For type "j", the GA screen is replaced only when buildPath returns
                    // non-null, and otherwise the launcher keeps its current isFullGaScreen. Every
                    // other type forces isFullGaScreen to false.
                    if ("j" == bean.type) {
                        val gaScreen = GaUtils.buildPath(
                            activity.resources.getString(R.string.ga_action_latest_news),
                            activity.resources.getString(R.string.ga_live),
                            activity.resources.getString(R.string.ga_video_type_live)
                        )
                        if (gaScreen != null) {
                            launcher.isFullGaScreen = true
                            launcher.gaScreen = gaScreen
                        }
                    } else {
                        launcher.isFullGaScreen = false
                    }

                    val type = bean.type
                    val title = bean.title
                    // The title is prefixed with a string resource chosen by type; for example,
                    // type "k" with title T gives buildPath of the video content string and T.
                    // Types other than "j", "k" and "m" use the bare title.
                    val gaLabel: String = when (type) {
                        "j" -> GaUtils.buildPath(fragment.getString(R.string.ga_live), title)
                        "k" -> GaUtils.buildPath(fragment.getString(R.string.ga_screen_video_content), title)
                        "m" -> GaUtils.buildPath(fragment.getString(R.string.ga_menu_type_m), title)
                        else -> title
                    }

                    // Tracking runs before navigation on every supported click: a GA event, then a
                    // GA4 real-time event, then a DMP category named with the latest-news string.
                    GATracker.easySend(fragment.getString(R.string.ga_action_latest_news), gaLabel)
                    fragment.ga4Helper.logEventRealTime(type, title)
                    val category = DmpReqVo.Page.Category()
                    category.name = activity.resources.getString(R.string.dmp_latest_news)
                    fragment.dataLazy.value.sendCategory(false, category)
                    // Navigation comes last and uses the bundle chosen above, which may be null.
                    EtMainMenuSelector.select(activity, bundle, launcher)
                }
            }
            1 -> {
                // The top bar's subscription click, as TopBarHolder reports it to the listener.
                val adapter = owner as VideoChannelCategoryAdapter
                val holder = second as VideoChannelCategoryAdapter.TopBarHolder
                val bean = third as VideoChannelCategoryBean
                // The row is found from the holder's current binding position, while position
                // indexes that row's subscriptions list.
                val item = adapter.list[holder.bindingAdapterPosition]
                // Nothing is called when the adapter has no listener.
                adapter.listener?.onSubscriptionClicked(holder.bindingAdapterPosition, item.subscriptions[position], bean.isShowOnLine)
            }
            else -> {
                val helper = owner as VideoChannelViewHelper
                val subcategory = third as SubcategoryBean
                val videos = second as List<*>
                // getOrNull turns an out-of-range position into an event with a null video instead
                // of throwing. An element that is neither null nor a VideoBean still fails the
                // cast.
                helper.eventClickListener?.onClick(
                    ClickVideoEvent(subcategory.title, subcategory, videos.getOrNull(position) as VideoBean?)
                )
            }
        }
    }
}
