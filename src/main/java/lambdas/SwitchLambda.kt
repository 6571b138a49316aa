/*
 * Runs one of many unrelated actions, chosen by the integer kind fixed at construction, and each
 * action treats target and the argument as specific types through unchecked casts. The
 * one-argument invoke is the entry point: it casts p1 and either does the work inline or hands it
 * to a typed helper (createRunnable, mapList, matches, the other invoke overloads, runAction).
 * Each helper switches on kind again to pick its branch. Helpers use an else branch for their last
 * case, so the kind that routes a call to a helper also decides which branch runs there. A target
 * of the wrong type fails with ClassCastException at its cast.
 */
package lambdas

import android.content.Intent
import com.google.gson.JsonElement
import dispatchers.DispatcherDirectTask
import dispatchers.DispatcherWorkerTask
import app.coroutine.future.FutureCompleter
import futurefailure.FutureFailer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.jvm.internal.impl.util.TypeRegistry
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.sync.SemaphoreImpl
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toMemberXChannelSubscription
import net.lantetix.phone.app.model.data.responsevo.toOtpVerification
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.api.NEventApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.model.repository.api.OtpApiModel
import net.lantetix.phone.app.model.repository.api.RealTimeApiModel
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventMainRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.IMoodIconClickListener
import net.lantetix.phone.app.view.activity.NewsBaseActivity
import net.lantetix.phone.app.view.activity.PointTaskListBaseActivity
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.CampaignFragment
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.HoroscopeScreenShotFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.toLiveReminderList
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import singlesources.SwitchSingleOnSubscribe
import throwables.ThrowableSuppressor
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Lambda

/**
 * Single-argument function whose behaviour is selected by [kind] and which acts on [target].
 */
class SwitchLambda(
        val target: Any?,
        val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 7 wraps target as a DispatcherWorkerTask, and every other kind (from invoke, only 8)
     * wraps it as a DispatcherDirectTask; the task is launched only when the returned Runnable
     * runs.
     */
    fun createRunnable(task: Function1<*, *>): Runnable = when (kind) {
        7 -> {
            val worker = target as DispatcherWorkerTask
            Runnable { worker.launch(task) }
        }
        else -> {
            val scheduler = target as DispatcherDirectTask
            Runnable { scheduler.launch(task) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun mapList(list: List<Any>): List<Any> = when (kind) {
        14 -> (target as RealTimeApiModel).convertToRealTimeBean(list)
        16 -> {
            val repo = target as EventMainRepository
            (list as List<NELiveInfoBean>).filterTo(ArrayList()) { it.eventId == repo.eventId }.sorted()
        }
        else -> {
            // The time is read once before filtering, so every reminder is judged against the same
            // instant.
            val now = DateTimeManager.getCurrentTimeInMillis()
            val repo = target as LiveReminderRepository
            (list as List<LiveReminderEntity>).filterTo(ArrayList()) { repo.isNotFinished(it, now) }.toLiveReminderList()
        }
    }

    /**
     * Kind 1 uses Class.isInstance, so a null arg gives false; kind 2 checks array membership by
     * equals, so a null arg matches a null element.
     */
    fun matches(arg: Any?): Boolean = when (kind) {
        1 -> (target as Class<*>).isInstance(arg)
        else -> (target as Array<*>).contains(arg)
    }

    /**
     * Kind 20 stores the list with a non-null assertion, so a null list throws
     * NullPointerException; kind 26 ignores the list and only notifies the fragment.
     */
    fun invoke(list: List<Any?>?) {
        when (kind) {
            20 -> {
                val repo = target as VideoNewsRepository
                repo.subcategories = list!!
            }
            else -> {
                val frag = target as CampaignFragment
                frag.handleCampaignChanged()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(error: Throwable?) {
        // Reached from invoke as kinds 5, 6 and 9; for kind 9 the semaphore is released once and
        // the error is ignored.
        when (kind) {
            5 -> {
                // Cancels every channel; the first failure is rethrown with later ones suppressed into it.
                var failure: Throwable? = null
                for (channel in target as Array<ReceiveChannel<*>>) {
                    try {
                        channel.cancelConsumed(error)
                    } catch (e: Throwable) {
                        // Cancelling continues after a failure, so every channel is still
                        // cancelled even when an earlier one throws.
                        if (failure == null) {
                            failure = e
                        } else {
                            ThrowableSuppressor.addSuppressed(failure, e)
                        }
                    }
                }
                if (failure != null) {
                    throw failure
                }
            }
            // A null error completes the future normally with Unit, and a non-null error completes
            // it exceptionally with that error.
            6 -> {
                val future = target as CompletableFuture<Unit>
                if (error == null) {
                    FutureCompleter.complete(future, Unit)
                } else {
                    FutureFailer.completeExceptionally(future, error)
                }
            }
            else -> (target as SemaphoreImpl).release()
        }
    }

    /**
     * Kind 24 chooses between the two back handlers, and kind 28 sets the arrow's visibility to
     * the flag.
     */
    fun invoke(activating: Boolean) {
        when (kind) {
            24 -> {
                val activity = target as VideoHostActivity
                if (activating) activity.onActionBackPressed()
                else activity.onBackPressed()
            }
            else -> {
                val frag = target as HoroscopeScreenShotFragment
                frag.arrow.setVisible(activating)
            }
        }
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast only checks that p1 is a String, and the result is what getAndIncrement on
            // the target's b returns.
            p1 as String
            (target as TypeRegistry).b.getAndIncrement()
        }
        1 -> matches(p1)
        2 -> matches(p1)
        // Non-null values pass through unchanged, and null throws with the target in the message.
        3 -> p1 ?: throw IllegalArgumentException("null element found in $target.")
        // The index is the Number's int value, so 2.7 truncates to group 2.
        4 -> (target as MatchGroupCollection)[(p1 as Number).toInt()]
        5 -> invoke(p1 as Throwable?)
        6 -> invoke(p1 as Throwable?)
        7 -> createRunnable(p1 as Function1<*, *>)
        8 -> createRunnable(p1 as Function1<*, *>)
        9 -> invoke(p1 as Throwable?)
        10 -> {
            // checkErrorCode runs before conversion, and a null info falls back to an empty
            // response object, so the converted result still carries the response built from vo.
            val vo = p1 as MemberXBaseInfoRespVo<*>
            (target as MemberXApiModel).checkErrorCode(vo)
            ((vo.info as MemberXChannelSubscriptionRespVo?) ?: MemberXChannelSubscriptionRespVo())
                    .toMemberXChannelSubscription(vo.toResponse())
        }
        11 -> (target as NEventApiModel).run {
            val vo = p1 as NEVideoInfoRespVo
            // Invalid video info yields null rather than an exception.
            if (isVideoInfoInvalid(vo)) null
            else vo.toVideo()
        }
        12 -> {
            val json = p1 as JsonElement
            // A JSON array is passed as an array, and any other element, object or primitive, goes
            // through its string form.
            if (json.isJsonArray) (target as NewsApiModel).getNewsFocusRespVo(json.asJsonArray)
            else (target as NewsApiModel).getNewsFocusRespVo(json.toString())
        }
        13 -> {
            val vo = p1 as MemberXBaseInfoRespVo<*>
            (target as OtpApiModel).checkErrorCode(vo)
            ((vo.info as OtpVerificationRespVo?) ?: OtpVerificationRespVo()).toOtpVerification(vo.toResponse())
        }
        14 -> mapList(p1 as List<Any>)
        15 -> {
            // Both parts of the Pair must be Strings, or the casts below throw.
            val (entityId, series) = p1 as Pair<*, *>
            val repo = target as LauncherScreenRepository
            // Only the Single is built here; the work runs on the IO scheduler and results arrive
            // on the main thread after something subscribes.
            Single.create(SwitchSingleOnSubscribe(5, entityId as String, series as String, repo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
        16 -> mapList(p1 as List<Any>)
        17 -> mapList(p1 as List<Any>)
        // One is subtracted before the call, so 5 is passed as 4.
        18 -> (target as PagedNewsRepositoryBase).predictNewsPositionInList(p1 as Int - 1)
        19 -> (target as TarotRepository).run {
            // The bean is cached on the repository and returned unchanged, so callers downstream
            // still receive it.
            cachedEntryBean = p1 as TarotEntryBean
            p1
        }
        20 -> invoke(p1 as List<Any?>?)
        21 -> {
            val url = p1 as String
            (target as ExtLauncherActivity).ga4Helper.logEventShortcuts(url)
            // Unit is returned explicitly so the branch value does not come from the logging call.
            Unit
        }
        22 -> {
            val mood = p1 as MoodItemRow
            (target as NewsBaseActivity).moodItemClickedList.forEach {
                (it as IMoodIconClickListener).onItemClicked(mood)
            }
        }
        // Kinds 23 and 25, and any kind not listed, only check that p1 is Unit or null, then defer
        // to runAction.
        23 -> { p1 as Unit?; runAction() }
        24 -> invoke(p1 as Boolean)
        25 -> { p1 as Unit?; runAction() }
        26 -> invoke(p1 as List<Any?>?)
        // The Intent is only type-checked; the fragment reacts the same way whatever the Intent
        // holds.
        27 -> { p1 as Intent?; (target as EtCommentFragment).onLoginResult() }
        28 -> invoke(p1 as Boolean)
        else -> { p1 as Unit?; runAction() }
    }

    /**
     * Kind 23 refreshes expired task state and kind 25 notifies the widget with PLWeatherStyle;
     * any other kind clears the related videos by passing an empty list.
     */
    fun runAction() {
        when (kind) {
            23 -> (target as PointTaskListBaseActivity).refreshExpiredTaskState()
            25 -> (target as WidgetActivity).notifyWeatherItemChanged(PLWeatherStyle)
            else -> {
                val frag = target as VideoPlayerBodyFragment
                frag.tabAdapter.setRelatedVideos(emptyList())
            }
        }
    }
}
