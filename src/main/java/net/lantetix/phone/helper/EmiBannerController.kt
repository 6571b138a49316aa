/*
 * Drives a promotional banner for one company at a time through a small state machine (Idle,
 * Pending, Running, Pausing), with transitionTo as the single place where state changes and their
 * side effects happen. Callers drive it with start, stop, setData and release, and the promotion
 * listener pauses or resumes it. On entering Idle it saves each company's play position as JSON
 * through the preference repository, and at start it restores that position. Touches are
 * hit-tested against the cached bitmap, so only opaque pixels open the company's deeplink or web
 * page.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.emi.BannerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.DongsenBannerRecordBean
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import net.lantetix.phone.helper.EmiBannerController.State.Idle
import net.lantetix.phone.helper.EmiBannerController.State.Pausing
import net.lantetix.phone.helper.EmiBannerController.State.Pending
import net.lantetix.phone.helper.EmiBannerController.State.Running
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4EmiBannerHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class EmiBannerController(
    activity: Activity,
    internal val container: View,
    internal val bannerImage: ImageView,
    private val promotion: IPromotion,
    internal val imageLoader: EtImageLoader
) : IPromotion.IStateChangedListener,
    KoinComponent {

    internal val tag = EmiBannerController::class.java.simpleName
    /**
     * MainScope runs on the main dispatcher, so the records collector and the preference writes
     * assign fields on the UI thread; release cancels this scope.
     */
    private val scope = MainScope()

    sealed class State {
        abstract val companyId: Long

        data class Idle(override val companyId: Long) : State()
        data class Pending(override val companyId: Long) : State()
        data class Running(
            override val companyId: Long,
            val ignoreAnim: Boolean = false
        ) : State()

        data class Pausing(override val companyId: Long) : State()
    }

    private val prefRepository by inject<IDongsenPrefRepository>()
    private var cachedBitmap: Bitmap? = null
    /**
     * Holds one saved record per company id; transitionTo replaces an existing entry rather than
     * adding a duplicate.
     */
    internal var records = emptyList<DongsenBannerRecordBean>()
    internal var bannerData: DongsenBannerBean? = null
    /**
     * Index into bannerData.companyList for the company currently shown; it is reset to 0 on Idle
     * and set from the saved playPosition by restoreRecord.
     */
    internal var companyIndex: Int = 0
    /**
     * Starts as Idle for company 0, so onStateChanged ignores promotion events until start moves
     * it to another state.
     */
    internal var state: State = Idle(0)

    /**
     * Used by hideBanner to slide the container out toward the bottom over 500 ms unless the
     * controller is pausing.
     */
    internal val slideTransition: Slide = Slide(Gravity.BOTTOM).apply {
        duration = 500L
        addTarget(container)
    }

    private val ga4Helper by lazy { Ga4EmiBannerHelper() }

    internal val parentView: ViewGroup
    private val gestureDetector: GestureDetector

    init {
        promotion.addStateChangedListener(this)
        // Requires the container to already be attached to a ViewGroup parent; otherwise this cast
        // throws during construction.
        parentView = container.parent as ViewGroup
        gestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(event: MotionEvent): Boolean {
                    var isOpaquePixel = false
                    // With no valid bannerData or no company at companyIndex, onDown returns false
                    // and the gesture detector does not go on to report the tap.
                    bannerData?.companyList?.getOrNull(companyIndex)?.let { part ->
                        Timber.tag(tag).d("Gesture [onDown] %s", part)
                        cachedBitmap?.let { bitmap ->
                            val bx = (bannerImage.width - bitmap.width) / 2
                            val by = (bannerImage.height - bitmap.height) / 2
                            val actualX: Int = event.x.toInt() - bx
                            val actualY: Int = event.y.toInt() - by
                            val isXInBounds: Boolean = actualX in 0..bitmap.width
                            val isYInBounds: Boolean = actualY in 0..bitmap.height
                            if (isXInBounds && isYInBounds) {
                                isOpaquePixel =
                                    try {
                                        // Any exception from getPixel is treated as a transparent
                                        // pixel, so the tap is not taken.
                                        Color.alpha(bitmap.getPixel(actualX, actualY)) > 0
                                    } catch (e: Exception) {
                                        false
                                    }
                                Timber.tag(tag)
                                    .d(
                                        "Gesture [onDown] id %s, isOpaquePixel %b, touch(x=%d, y=%d)",
                                        part.id,
                                        isOpaquePixel,
                                        bx,
                                        by
                                    )
                            }
                        }
                    }
                    // Returning false here for transparent or out-of-bounds touches means
                    // onSingleTapUp never fires for them.
                    return isOpaquePixel
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    bannerData?.companyList?.getOrNull(companyIndex)?.let { part ->
                        Timber.tag(tag).d("Gesture [onSingleTapUp] id %s", part.id)
                        // The tap is logged both to the legacy tracker and to GA4 before the
                        // deeplink or web URL is opened.
                        GATracker.easySend(
                            bannerImage.context.getString(R.string.ga_dongsen_banner),
                            part.id.toString()
                        )
                        ga4Helper.logEventDynamicAd(part.id.toString())
                        EtLauncher.launchDeeplinkOrWebPage(
                            activity,
                            part.deeplinkUrl,
                            part.webUrl
                        )
                    }
                    return true
                }
            })
        bannerImage.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // The stored records (JSON) are read once the controller starts; a blank or unparsable
        // value leaves the list empty.
        scope.launch {
            prefRepository.bannerRecord.readFlow().collect { json ->
                if (json.isNotBlank()) {
                    records = EtGsonUtils.fromJson(json, EmiBannerRecordsType().type) ?: emptyList()
                }
            }
        }
    }

    internal val runningRunnable = BannerTask(this,
        0
    )
    internal val endRunnable = BannerTask(this,
        1
    )

    private fun transitionTo(reqState: State) {
        Timber.tag(tag).d("[transitionTo] current state = %s, request to state = %s", state, reqState)
        // Requests that the current state does not accept map to null and are only logged. From
        // Idle, only Running is accepted. From Pending, only Running and Idle are accepted. A
        // Running to Running request is ignored.
        val targetState: State? = when (state) {
            is Idle -> {
                when (reqState) {
                    is Running -> {
                        when {
                            // When there is no data yet, the request waits in Pending; setData
                            // later retries Running for the pending company.
                            bannerData == null -> Pending(
                                reqState.companyId
                            )
                            // A company still in cool-down, or an index past the company list,
                            // drops back to Idle instead of showing.
                            isCoolingDown(reqState.companyId) || bannerData?.companyList?.getOrNull(
                                companyIndex
                            ) == null -> Idle(
                                reqState.companyId
                            )
                            // While a subscription, cover ad or showcase view promotion is active,
                            // the banner starts out paused; onStateChanged resumes it when that
                            // promotion ends.
                            promotion.hasPromotionType(
                                IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION,
                                IPromotion.PROMOTION_TYPE.COVER_AD,
                                IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW
                            ) -> Pausing(reqState.companyId)
                            else -> reqState
                        }
                    }
                    else -> null
                }
            }
            is Pending -> {
                when (reqState) {
                    is Running -> {
                        when {
                            // Unlike Idle, Pending with still no data gives up to Idle rather than
                            // staying Pending.
                            bannerData == null -> Idle(reqState.companyId)
                            isCoolingDown(reqState.companyId) || bannerData?.companyList?.getOrNull(
                                companyIndex
                            ) == null -> Idle(
                                reqState.companyId
                            )
                            promotion.hasPromotionType(
                                IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION,
                                IPromotion.PROMOTION_TYPE.COVER_AD,
                                IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW
                            ) -> Pausing(reqState.companyId)
                            else -> reqState
                        }
                    }
                    is Idle -> {
                        Idle(reqState.companyId)
                    }
                    else -> null
                }
            }
            is Running -> {
                when (reqState) {
                    is Idle -> {
                        Idle(reqState.companyId)
                    }
                    is Pending -> {
                        Pending(reqState.companyId)
                    }
                    is Pausing -> {
                        Pausing(reqState.companyId)
                    }
                    else -> null
                }
            }
            is Pausing -> {
                when (reqState) {
                    is Idle -> {
                        Idle(reqState.companyId)
                    }
                    is Running -> {
                        // Resuming from Pausing skips the cool-down and data checks used when
                        // leaving Idle or Pending.
                        Running(reqState.companyId, reqState.ignoreAnim)
                    }
                    is Pending -> {
                        Pending(reqState.companyId)
                    }
                    else -> null
                }
            }
        }
        targetState?.let { ts ->
            Timber.tag(tag).d("[transitionTo] %s -> %s", state, ts)
            when (ts) {
                is Running -> {
                    state = ts
                    // Every entry into Running posts runningRunnable on the banner view; Idle and
                    // Pausing remove it again along with endRunnable.
                    bannerImage.post(runningRunnable)
                }
                is Pending -> {
                    state = ts
                }
                is Idle -> {
                    state = ts
                    val companyId = ts.companyId
                    // No record is written when there is no data or the company is already cooling
                    // down, so an existing cool-down entry is not overwritten.
                    val newRecord =
                        if (bannerData == null || isCoolingDown(companyId)) null else {
                            val saveIndex = companyIndex
                            // If the current index still points at a company, its position is
                            // saved to resume later. Otherwise the record restarts at position 0
                            // and carries the current time as its third argument.
                            bannerData?.companyList?.getOrNull(saveIndex)?.let {
                                DongsenBannerRecordBean(
                                    companyId,
                                    saveIndex
                                )
                            } ?: DongsenBannerRecordBean(
                                companyId,
                                0,
                                DateTimeManager.getCurrentTimeInMillis()
                            )
                        }
                    newRecord?.let { new ->
                        val i = records.indexOfFirst { old -> old.companyId == new.companyId }
                        // This is an upsert keyed by companyId: a new company is appended, and an
                        // existing one is replaced in place.
                        val newList = if (i == -1) {
                            records.toMutableList().also { it += new }
                        } else {
                            records.map { old -> if (old.companyId == new.companyId) new else old }
                        }
                        // The in-memory list is updated only when serialisation succeeds, while
                        // the disk write runs asynchronously in the scope.
                        EtGsonUtils.toJson(
                            newList
                        )?.let { json ->
                            scope.launch {
                                prefRepository.bannerRecord.write(json)
                            }
                            records = newList
                        }
                    }

                    // state has already been set to Idle, so hideBanner animates the slide-out
                    // here, whereas the Pausing branch hides instantly.
                    hideBanner()
                    bannerImage.removeCallbacks(endRunnable)
                    bannerImage.removeCallbacks(runningRunnable)
                    TransitionManager.endTransitions(parentView)
                    companyIndex = 0
                }
                is Pausing -> {
                    state = ts
                    hideBanner()
                    bannerImage.removeCallbacks(endRunnable)
                    bannerImage.removeCallbacks(runningRunnable)
                    TransitionManager.endTransitions(parentView)
                }
            }
        } ?: Timber.tag(tag).d("[transitionTo] No action, current state = %s", state)
    }

    private fun isCoolingDown(companyId: Long): Boolean {
        // With no bannerData, cool-down is always false.
        return bannerData?.run {
            val cdTime = cdTime
            val endTime = records.find { it.companyId == companyId }?.endTime ?: 0L
            val now = DateTimeManager.getCurrentTimeInMillis()
            // An endTime of 0, or no record at all, never counts as cooling down. For example,
            // endTime 1000, cdTime 500 and now 1400 gives 1500 > 1400, so the company is still
            // cooling down.
            val isCD = endTime > 0 && (endTime + cdTime > now)
            if (isCD) {
                Timber.tag(tag).d(
                    "[isCoolDownState] Yes, end time=%s cd time=%s, countdown(sec)=%s",
                    endTime,
                    cdTime,
                    endTime + cdTime - now
                )
            }
            isCD
        } ?: false
    }

    private fun restoreRecord(companyId: Long) {
        val savedRecord = records.find { it.companyId == companyId }
        Timber.tag(tag).d(
            "[restoreRecord] %s",
            savedRecord?.let { "restore previous position from $it" }
                ?: "no cache record of company id $companyId"
        )
        // The saved position is not checked against the current company list here; transitionTo
        // tests it with getOrNull before running.
        companyIndex = savedRecord?.playPosition ?: 0
    }

    internal fun hideBanner() {
        // Callers set state before calling this, so a pause hides the banner immediately while
        // other cases slide it out.
        if (state is Pausing) {
            TransitionManager.endTransitions(parentView)
        } else {
            TransitionManager.beginDelayedTransition(parentView, slideTransition)
        }
        container.visibility = View.INVISIBLE
    }

    override fun onStateChanged(promotionType: IPromotion.PROMOTION_TYPE?, inPromotion: Boolean) {
        Timber.tag(tag).d("[onStateChanged] to %s", promotionType)
        // Promotion changes are ignored while Idle, so a promotion ending cannot start a banner
        // that was never requested.
        if (state is Idle) {
            return
        }
        when (promotionType) {
            IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION,
            IPromotion.PROMOTION_TYPE.COVER_AD,
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW -> {
                when (inPromotion) {
                    true -> transitionTo(Pausing(state.companyId))
                    else -> {
                        when (state) {
                            is Pausing, is Pending -> transitionTo(Running(state.companyId, true))
                            else -> {
                                // Do nothing.
                            }
                        }
                    }
                }
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * Cancelling the scope also stops the records collector and any preference write still
     * running; the controller is not meant to be started again afterwards.
     */
    fun release() {
        bannerImage.run {
            removeCallbacks(endRunnable)
            removeCallbacks(runningRunnable)
        }
        TransitionManager.endTransitions(parentView)
        imageLoader.clear(bannerImage)
        promotion.removeStateChangedListener(this)
        scope.cancel()
    }

    fun setData(data: DongsenBannerBean) {
        // The hit-test bitmap is dropped until the new image is delivered through
        // RefreshCompanyTarget, so taps are ignored in between.
        cachedBitmap = null
        bannerData =
            if (data.showTime <= 0 || data.hideTime <= 0 || data.companyList.isEmpty()) null else data
        bannerData?.run {
            // The fourth component of each company entry is its image URL, which is preloaded so
            // the later display does not wait on the network.
            companyList.forEach { (_, _, _, imgUrl) ->
                if (imgUrl.isNotBlank()) {
                    imageLoader.load(imgUrl).preload()
                }
            }
            when (state) {
                is Pending -> {
                    // A start that arrived before the data restores the saved position now,
                    // because restoreRecord ran earlier against no data.
                    restoreRecord(state.companyId)
                    transitionTo(Running(state.companyId, true))
                }
                else -> {
                    // Do nothing.
                }
            }
        } ?: Timber.tag(tag).d("[setData] invalid data %s", data)
    }

    fun start(companyId: Long) {
        Timber.tag(tag).d("[start] current state is %s", state)
        // Switching companies first sends the old company to Idle, which saves its position before
        // the new company's record is restored. From the initial Idle(0), this request is ignored.
        if (state.companyId != companyId) {
            transitionTo(Idle(state.companyId))
        }
        restoreRecord(companyId)
        transitionTo(
            Running(
                companyId,
                true
            )
        )
    }

    fun stop(companyId: Long) {
        Timber.tag(tag).d("[stop] target companyId %s, old state %s", companyId, state)
        // stop is ignored for any company other than the current one, so a late stop from a
        // previous company cannot hide the new one.
        when (state.companyId) {
            companyId -> {
                transitionTo(Idle(companyId))
            }
            else -> {
                Timber.tag(tag)
                    .d(
                        "[stop] current company id is %s, skip stop action by %s",
                        state.companyId,
                        companyId
                    )
            }
        }
    }

    class RefreshCompanyTarget(
        private val controller: EmiBannerController,
        view: ImageView
    ) : BaseImageViewTarget<ImageView, Drawable>(view) {
        override fun setResource(resource: Drawable?) {
            // The bitmap copy is kept only for onDown hit testing; a null resource clears it,
            // which makes every touch miss.
            controller.cachedBitmap = resource?.let { ImageHelper.drawableToBitmap(it) }
            controller.bannerImage.setImageDrawable(resource)
        }
    }
}
