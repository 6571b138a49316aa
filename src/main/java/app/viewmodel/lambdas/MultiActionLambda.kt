/*
 * A single callable runs one of eight actions chosen by an integer kind. Each action uses a host
 * object and an extra value fixed at construction, plus the event passed on each call. Each branch
 * casts target, extra and event to the types that branch expects, so a kind paired with values of
 * other types throws ClassCastException. Most branches return Unit. Kind 2 returns the event
 * itself, and kind 6 returns whether the click listener reported true.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import net.lantetix.phone.kotlin.extension.getRequestBody
import net.lantetix.phone.kotlin.extension.getRequestHeader
import net.lantetix.phone.kotlin.extension.getResponseBody
import net.lantetix.phone.kotlin.extension.getResponseHeader
import net.lantetix.phone.kotlin.extension.needDumpDetail
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import net.lantetix.phone.widget.recyclerview.clickevent.SubscribeChannelEvent
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.widget.recyclerview.utils.VideoChannelViewHelper
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.mp.KoinPlatformTools
import retrofit2.Response
import androidx.fragment.app.FragmentActivity

class MultiActionLambda constructor(kind: Int, host: Any, extra: Any) : (Any?) -> Any? {
    private val kind: Int
    private val target: Any
    private val extra: Any

    // kind selects the action; target and extra are the values it was created with
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores the reward bean and publishes the stored task info as the rewarded
            // task.
            0 -> {
                val eventBean: PointRewardBean? = event as PointRewardBean?
                (target as PointTaskListViewModel).rewardedTaskInfo.setValue(extra as PointTaskInfoBean)
                Unit
            }
            // Kind 1 binds the event's tags onto the stored items before publishing that same
            // list, so observers receive the list after binding.
            1 -> {
                val eventTags: List<String> = event as List<String>
                val viewModel = target as SubscriptionListViewModel
                val items = extra as List<Any>
                viewModel.bindList(items, eventTags)
                viewModel.list.setValue(items)
                Unit
            }
            2 -> {
                // Kind 2 passes the event through unchanged. When detail dumping is on and the
                // event is a Retrofit Response, it calls the helpers in order for the request
                // method, headers and body, then the response headers and body.
                if (needDumpDetail() && event is Response<*>) {
                    val request = event.raw().request()
                    request.method()
                    getRequestHeader(request)
                    getRequestBody(request)
                    getResponseHeader(event.headers())
                    getResponseBody(event.body())
                }
                event
            }
            // Kind 3 logs a video tag search, with extra as the activity and the event as the tag
            // string.
            3 -> {
                (target as ScalablePlayerFrame).ga4Helper.logScreenVideoTagSearch(extra as FragmentActivity, event as String)
                Unit
            }
            4 -> {
                // Kind 4 passes the stored video list and the clicked video to the player frame.
                val video: VideoBean = event as VideoBean
                (target as ScalablePlayerFrame).taggedVideoItemClicked(extra as List<VideoBean>, video)
                Unit
            }
            // Kind 5 forwards the stored mood row, not the event row, to the optional click
            // callback.
            5 -> {
                val eventBean: MoodItemRow? = event as MoodItemRow?
                (target as MoodListController).onMoodItemClicked?.invoke(extra as MoodItemRow)
                Unit
            }
            // Kind 6 wraps the stored subcategory and the subscribed flag in a
            // SubscribeChannelEvent, and a missing listener gives false.
            6 -> {
                val subscribed: Boolean = event as Boolean
                (target as VideoChannelViewHelper).eventClickListener?.onClick(SubscribeChannelEvent(extra as SubcategoryBean, subscribed)) == true
            }
            else -> {
                (event as KoinApplication).logger(KoinPlatformTools.defaultLogger(target as Level))
                // For any other kind, once the logger is set at the Level held in target, the
                // modules list in extra is loaded into the same KoinApplication.
                event.modules(extra as List<Module>)
                Unit
            }
        }
    }

    init {
        this.kind = kind
        this.target = host
        this.extra = extra
    }
}
