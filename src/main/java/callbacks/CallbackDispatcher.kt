/*
 * Forwards callbacks from many unrelated listener and functional interfaces to one captured
 * object. Each instance holds a target and an integer kind, and every override casts target to the
 * type it needs before delegating. Where one interface serves several receivers, kind picks the
 * branch, so the kind given at construction must match the target's runtime type or the cast
 * throws ClassCastException. Kind values only mean something within one method: 10 selects
 * ClientHealthMetricsStore in execute but EventVideoView in onPositionChanged, and 12 selects
 * EventStore in execute but CoverageHeaderView in onClick. Apart from these two fields the class
 * keeps no state.
 */
package callbacks

import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.browser.trusted.TrustedWebActivityServiceConnection
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.SharedElementCallback
import androidx.core.app.d
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.u_2
import androidx.mediarouter.media.x_2
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.EventListener
import coil.request.ImageRequest
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.p_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.encoders.EncodingException
import eventstore.MetadataEntry
import eventstore.StoreFunction
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch
import location.LocationUpdateListener
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.activity.EventPlayerActivity
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.app.view.fragment.invoice.InvoiceFrameFragment
import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment.SearchFrom
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.EtAppDataImpl
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.EventVideoPagerHolder
import net.lantetix.phone.widget.EventVideoView
import net.lantetix.phone.widget.ProgramTagLayout
import net.lantetix.phone.widget.appbar.CoverageHeaderView
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdDurationCallback
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.viewholder.AdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherWidgetViewHolder
import okhttp3.Call
import transport.TransportBackend
import transport.TransportRequest
import transport.TransportResponse

/**
 * An instance acts as a single callback. Only the override matching the interface it was
 * registered under is ever expected to run, so only that method's cast of target has to succeed.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) :
    CallbackToFutureAdapter.Resolver<TrustedWebActivityServiceConnection>,
    SharedElementCallback.OnSharedElementsReadyListener,
    CancellationSignal.OnCancelListener,
    InputConnectionCompat.OnCommitContentListener,
    u_2,
    NavigationBarView.OnItemSelectedListener,
    EventListener.Factory,
    LottieNetworkCacheProvider,
    Function<Any?, Any?, Throwable>,
    SynchronizationGuard.CriticalSection<Any?>,
    StoreFunction<Any?, Any?>,
    ListenerSet.Event<Player.Listener>,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    Consumer<DrmSessionEventListener.EventDispatcher>,
    BinarySearchSeeker.SeekTimestampConverter,
    p_2<MediaCodecInfo>,
    ProgramTagLayout.ITagClickListener,
    RecyclerAdapterBase.OnItemViewClickListener,
    AHBottomNavigation.OnTabSelectedListener,
    SavePhotosHelper.SavePhotosCallback,
    EtDialogManager.IDlgClickListener2,
    SingleOnSubscribe<Any>,
    CompletableOnSubscribe,
    EtPagerSnapHelper.OnPositionChangedListener,
    SwipeRefreshLayout.OnRefreshListener,
    IAdDurationCallback,
    okhttp3.EventListener.Factory
{
    // Passes all three route arguments unchanged to target's g.h and does not consult kind.
    override fun a(
        controller: MediaRouteProvider.DynamicGroupRouteController,
        descriptor: MediaRouteDescriptor,
        selectedRoutes: Collection<MediaRouteProvider.DynamicGroupRouteController.DynamicRouteDescriptor>
    ) {
        (target as x_2).g.h(controller, descriptor, selectedRoutes)
    }

    // Here target is the error, not a listener: the captured Exception is reported to each DRM
    // event dispatcher this consumer receives.
    override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
        val error = target as Exception
        dispatcher.drmSessionManagerError(error)
    }

    // Kind 2 tears down a pending location request; any other kind cancels a fragment
    // special-effects operation.
    override fun onCancel() {
        when (kind) {
            2 -> {
                val target = target as LocationUpdateListener
                // The isDone check-and-set under the listener's own monitor lets only the first
                // caller run the teardown below. A second cancel, or a cancel after completion has
                // set isDone, returns early.
                synchronized(target) {
                    if (target.isDone) return
                    target.isDone = true
                }
                // Teardown runs outside the lock. The consumer is dropped, updates are
                // unregistered from the location manager, and any pending timeout runnable is
                // removed from the handler and then cleared.
                target.consumer = null
                target.locationManager.removeUpdates(target)
                if (target.timeoutRunnable != null) {
                    target.handler.removeCallbacks(target.timeoutRunnable!!)
                    target.timeoutRunnable = null
                }
            }
            else -> {
                val target = target as SpecialEffectsController.Operation
                target.cancel()
            }
        }
    }

    // Converts a seek time in microseconds to a FLAC sample number using the stream metadata, so
    // the seeker's targets are expressed in samples.
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val target = target as FlacStreamMetadata
        return target.getSampleNumber(timeUs)
    }

    // Wraps the raw flag set in Player.Events and delivers the batched onEvents callback with the
    // SimpleBasePlayer target as the reporting player.
    override fun invoke(listener: Player.Listener, flags: FlagSet) {
        val player = target as SimpleBasePlayer
        listener.onEvents(player, Player.Events(flags))
    }

    // Lottie's network cache goes in a fixed subdirectory of the app cache directory, so target
    // must be a Context.
    override fun getCacheDir(): File =
        File((target as Context).cacheDir, "lottie_network_cache")

    // Delegates to NavigationUI, which navigates the target NavController to the item's
    // destination. The returned Boolean tells the navigation bar whether to show the item as
    // selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = target as NavController
        return NavigationUI.onNavDestinationSelected(item, navController)
    }

    // Scores a codec against the captured Format. The result is 1 when MediaCodecInfo reports the
    // format as functionally supported, otherwise 0.
    override fun b(info: MediaCodecInfo): Int {
        val format = target as Format
        return if (info.isFormatFunctionallySupported(format)) 1 else 0
    }

    // Every image request gets the same captured Coil EventListener; the request argument is
    // ignored.
    override fun create(request: ImageRequest): EventListener {
        return target as EventListener
    }

    // Kinds 17 to 24 each cast target to the payload of one Player.Listener callback and deliver
    // it, and any other kind treats target as Tracks. Kinds 21 and 23 both call onCues, 21 with a
    // raw Cue list (the unchecked cast) and 23 with a CueGroup.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Player.Listener) {
        when (kind) {
            17 -> listener.onAudioAttributesChanged(target as AudioAttributes)
            18 -> listener.onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            19 -> listener.onMediaMetadataChanged((target as e0_2).a.P)
            20 -> listener.onMetadata(target as Metadata)
            21 -> listener.onCues(target as List<Cue>)
            22 -> listener.onDeviceInfoChanged(target as DeviceInfo)
            23 -> listener.onCues(target as CueGroup)
            24 -> listener.onVideoSizeChanged(target as VideoSize)
            else -> listener.onTracksChanged(target as Tracks)
        }
    }

    // Runs one unit of work inside a synchronization-guard critical section, chosen by kind. Kind
    // 11 and the default return null, while kinds 10 and 12 return whatever the store call yields.
    override fun execute(): Any? {
        return when (kind) {
            11 -> {
                val target = target as Uploader
                target.clientHealthMetricsStore.resetClientMetrics()
                null
            }
            10 -> {
                val target = target as ClientHealthMetricsStore
                target.loadClientMetrics()
            }
            12 -> {
                val target = target as EventStore
                target.cleanUp()
            }
            else -> {
                // Default branch: loads every active transport context from the store and
                // schedules each one with the fixed second argument 1.
                val target = target as WorkInitializer
                for (t in target.store.loadActiveContexts()) {
                    target.scheduler.schedule(t, 1)
                }
                null
            }
        }
    }

    // Kind 3 reports the save result to a MemberCenterFragment and any other kind to a
    // WebViewFragmentBase. Both show the download result only while the fragment still has a
    // hosting activity.
    override fun onSavePhotosResult(ok: Boolean) {
        when (kind) {
            3 -> {
                val target = target as MemberCenterFragment
                target.activity?.apply {
                    showDownloadedResult(ok)
                }
                // The view model receives the result even when the fragment is detached and no
                // message was shown.
                target.memberCenterViewModel.setSavePhotoResult(ok)
            }
            else -> {
                val target = target as WebViewFragmentBase
                target.activity?.apply {
                    showDownloadedResult(ok)
                }
                // The result is also passed to the page's JavaScript as onSavePhotosResult. This
                // step is skipped when the web view is null.
                target.webView?.apply {
                    callJavascript("onSavePhotosResult", ok)
                }
            }
        }
    }

    override fun onSharedElementsReady() {
        val target = target as android.app.SharedElementCallback.OnSharedElementsReadyListener
        d.a(target)
    }

    // Deletes every list-news entity when subscribed. The Completable completes on success, and
    // any Exception goes to onError instead of propagating.
    override fun subscribe(emitter: CompletableEmitter) {
        val target = target as ListNewsDao
        try {
            target.deleteAllEntities()
            emitter.onComplete()
        } catch (exception: Exception) {
            emitter.onError(exception)
        }
    }

    // Turns content committed by the keyboard into a ContentInfoCompat and offers it to the target
    // view. Returns true only when the view consumed all of it, because performReceiveContent
    // returns the unconsumed remainder, or null when nothing remains.
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val target = target as View
        var opts = opts
        // On API 25 and above, when the editor granted read access to the URI, the permission is
        // requested before the content is passed on. If that request throws, the commit is
        // rejected with false.
        if (Build.VERSION.SDK_INT >= 25 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (t: Exception) {
                return false
            }
            val inputContentInfoObj =
                inputContentInfo.unwrap() as Parcelable
            // The caller's bundle is copied, not modified, before the unwrapped InputContentInfo
            // is added under the extra key. A null bundle starts as an empty one.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfoObj
            )
        }
        // The content URI becomes a single-item clip labelled with the content's description. The
        // source is marked as the input method so receivers can tell it apart from paste or drag.
        val clip = ClipData(
            inputContentInfo.description,
            ClipData.Item(inputContentInfo.contentUri)
        )
        val builder =
            ContentInfoCompat.Builder(
                clip,
                ContentInfoCompat.SOURCE_INPUT_METHOD
            )
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(opts)
        return ViewCompat.performReceiveContent(
            target,
            builder.build()
        ) == null
    }

    // Stores an ad's duration and report timer under the holder's current binding-adapter
    // position. Kind 14 targets AdViewHolder and anything else ListAdViewHolder; the two branches
    // are otherwise identical.
    override fun onDuration(durationSec: Long, reportTimer: Int) {
        when (kind) {
            14 -> {
                val target = target as AdViewHolder
                val duration = target.AdDuration()
                duration.durationSec = durationSec
                duration.reportTimer = reportTimer
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is not bound to an
                // adapter, and the entry is then stored under -1.
                target.adDurations.put(target.bindingAdapterPosition, duration)
            }
            else -> {
                val target = target as ListAdViewHolder
                val duration = target.AdDuration()
                duration.durationSec = durationSec
                duration.reportTimer = reportTimer
                target.adDurations.put(target.bindingAdapterPosition, duration)
            }
        }
    }

    // Kind 0 starts a tag search in the video player. Any other kind puts the tag text into the
    // SearchPagerFragment's search box and submits it.
    override fun onTagClick(view: View?, sequence: CharSequence?) {
        when (kind) {
            0 -> {
                val target = target as VideoPlayerBodyFragment
                // isTagSearching().value can be null before it is first set; the != true test
                // treats null as not searching. A null tag text is ignored.
                if (target.frameViewModel.isTagSearching().value != true && sequence != null) {
                    val query = sequence.toString()
                    target.frameViewModel.startTagSearch(query)
                }
            }
            else -> {
                val target = target as SearchPagerFragment
                // This branch needs a non-null sequence, and a non-null view whenever either tag
                // layout exists.
                val query = sequence!!.toString()

                // The clicked view is classified by being a child of the popular or history tag
                // layout. If it is in both, popular wins; if it is in neither, searchFrom keeps
                // its previous value.
                var isPopularClicked = false
                var isHistoryClicked = false
                target.popularTagLayout?.apply {
                    if (indexOfChild(view!!) != -1) {
                        isPopularClicked = true
                    }
                }
                target.historyTagLayout?.apply {
                    if (indexOfChild(view!!) != -1) {
                        isHistoryClicked = true
                    }
                }

                if (isPopularClicked) {
                    // Only clicks on popular tags send an analytics event, with the query as its
                    // value.
                    GATracker.easySend(
                        view!!.context.getString(R.string.ga_popular_tag_search),
                        query
                    )
                    target.searchFrom =
                        SearchFrom.PopularClicked
                } else if (isHistoryClicked) {
                    target.searchFrom =
                        SearchFrom.HistoryClicked
                }

                // The flag marks that the query is set by a tag click, not typed
                target.searchView?.apply {
                    // Passing true to setQuery submits the query as well as setting the text.
                    target.isSettingQuery = true
                    setQuery(query, true)
                    target.isSettingQuery = false
                    target.focusHolderView?.requestFocus()
                }
            }
        }
    }

    // Shows the invoice tab at position p1, creating its fragment only when none with the tab
    // title's tag exists in the child fragment manager. Returns false when the activity is gone or
    // finishing. Otherwise it returns true, even when nothing changes.
    override fun onTabSelected(p1: Int, wasSelected: Boolean): Boolean {
        val target = target as InvoiceFrameFragment
        val activity = target.activity ?: return false
        if (activity.isFinishing) {
            return false
        }
        val index = p1
        // p1 indexes tabTitleResIds directly, so it must be within that array's bounds. The title
        // resource decides the fragment type below, and its string is the fragment tag.
        val tabResId =
            InvoiceFrameFragment.tabTitleResIds[index]
        val fm = target.childFragmentManager
        // Committing after the state is saved would throw IllegalStateException, so the switch is
        // skipped while the tab is still reported as selected.
        if (fm.isStateSaved) {
            return true
        }
        val tag = target.getString(tabResId)
        val oldFragment =
            fm.findFragmentByTag(tag)
        // A fragment already tagged with this title means the tab content is present, so only a
        // log line is written.
        if (oldFragment != null) {
            EtLog.cd(
                target.logTag,
                "[setInvoiceItem] the content was selected: ",
                tag
            )
        } else {
            EtLog.cd(
                target.logTag,
                "[setInvoiceItem] new content: ",
                tag
            )

            val activity =
                target.activity
            // When the container already holds a fragment and the activity exposes listener
            // getters, leaveExternalLaunch is called on its promotion listener before the content
            // is replaced.
            if (fm.findFragmentById(R.id.invoice_frame) != null && activity is IActivityListenerGetter) {
                (activity as IActivityListenerGetter)
                    .iPromotion
                    .leaveExternalLaunch()
            }
            val arguments = target.arguments
            val newFragmentArguments: Bundle
            var newFragment: Fragment? = null
            // The new fragment gets a copy of the frame's arguments. The launch type, and for the
            // prize-match tab the invoice term, are then removed from the frame's own arguments,
            // so a later tab creation does not receive them again. A clone that is not a Bundle
            // falls back to an empty one.
            if (arguments != null) {
                newFragmentArguments =
                    arguments.clone() as? Bundle ?: Bundle()
                arguments.remove("key_launch_type")
                if (tabResId == R.string.invoice_prize_match) {
                    arguments
                        .remove("net.lantetix.ETstar.InvoiceTerm")
                }
            } else {
                newFragmentArguments = Bundle()
            }
            // Every new tab fragment receives the frame's dataBeans list.
            newFragmentArguments.putParcelableArrayList(
                "net.lantetix.ETstar.DataBean",
                target.dataBeans
            )
            // Only the scan-code and prize-match titles create a fragment. Any other title leaves
            // newFragment null, so nothing is committed.
            when (tabResId) {
                R.string.invoice_scan_code -> {
                    newFragment = BarcodeFragment()
                    newFragmentArguments.putInt(
                        "net.lantetix.ETstar.BarcodeType", 2
                    )
                }
                R.string.invoice_prize_match -> {
                    newFragment =
                        PrizeNumbersPagerFragment()
                }
            }
            if (newFragment != null) {
                newFragment.arguments = newFragmentArguments
                val ft = fm.beginTransaction()
                ft.replace(R.id.invoice_frame, newFragment, tag)
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ft.commit()
            }
        }
        return true
    }

    // The positive button finishes the ProfileFragment's hosting activity, if the fragment is
    // still attached.
    override fun onClickPositive(p0: DialogInterface?, p1: Int) {
        val target = target as ProfileFragment
        target.activity?.apply { finish() }
    }

    // Routes a recycler item click by kind. Kind 1 opens the event player; kinds 12, 15 and the
    // default delegate to static onItemClick handlers; kind 16 forwards a horoscope picker event.
    override fun onClick(view: View?, position: Int, data: AdapterData) {
        when (kind) {
            1 -> {
                val target = target as EventVideosFragment
                // Clicks are dropped unless the lifecycle is at least RESUMED. Otherwise the
                // intent carries the event id, the clicked VideoBean (data.bean must be one),
                // event video type 0 and the tab name when it is set.
                if (target.lifecycle.isAtLeastResumed()) {
                    val intent = Intent(target.activity, EventPlayerActivity::class.java)
                    val mainViewModelLazy = target.mainViewModelLazy
                    val eventData = mainViewModelLazy.value.eventInfo.value as NEInfoBean?
                    val builder = EventPlayerActivity.BundleBuilder
                        .with(mainViewModelLazy.value.eventId, data.bean as VideoBean)
                        .setEventVideoType(0)
                    val tabName = target.videosViewModelLazy.value.tabName
                    if (tabName != null) {
                        builder.setTabName(tabName)
                    }
                    // The analytics path joins the menu type, the event title and the video screen
                    // name with slashes. When eventInfo holds no value, the middle segment is the
                    // literal text null.
                    builder.setGa(
                        "${target.getString(R.string.ga_menu_type_p)}/${eventData?.title}/${target.getString(
                            R.string.ga_screen_video
                        )}"
                    )
                    intent.putExtras(builder.build())
                    target.startActivity(intent)
                }
            }
            12 -> {
                val target = target as CoverageHeaderView
                CoverageHeaderView.onItemClick(target, view, position, data)
            }
            15 -> {
                val target = target as CoverageHolder
                CoverageHolder.onItemClick(target, view, data)
            }
            16 -> {
                val target = target as HoroscopeWidgetViewHolder
                // The picker event is built with false and the current horoscope status, which is
                // null when no horoscope bean is set. Nothing happens if no click listener is set.
                target.itemClickListener?.onClick(HoroscopePickerEvent(false, target.horoscopeBean?.status))
            }
            else -> {
                val target = target as WeatherWidgetViewHolder
                WeatherWidgetViewHolder.onItemClick(target, view, position, data)
            }
        }
    }

    // Kind 7 loads news channels and leaves signalling the emitter to loadChannels. Any other kind
    // looks up the advertising ID and always emits a String.
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            7 -> {
                val model = target as NewsChannelPagerViewModel
                // The coroutine belongs to viewModelScope, so it is cancelled when the view model
                // is cleared.
                model.viewModelScope.launch {
                    model.loadChannels(emitter)
                }
            }
            else -> {
                val target = target as EtAppDataImpl
                var encodedKeyAfterGmsV14: String? = null
                // The listed Play services and I/O failures are printed and swallowed, leaving the
                // ID null so the Single still succeeds. getAdvertisingIdInfo blocks and must not
                // run on the main thread.
                try {
                    // The ID is kept only when the user has not limited ad tracking; otherwise it
                    // stays null.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(target.context)
                    if (!adInfo.isLimitAdTrackingEnabled) {
                        encodedKeyAfterGmsV14 = adInfo.id
                    }
                    adInfo.isLimitAdTrackingEnabled
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
                // A null or blank ID becomes the empty string, which is both stored on the target
                // and emitted, so subscribers never receive null.
                encodedKeyAfterGmsV14 =
                    if (encodedKeyAfterGmsV14 == null || encodedKeyAfterGmsV14.isBlank()) {
                        ""
                    } else {
                        target.advertisingId == encodedKeyAfterGmsV14
                        encodedKeyAfterGmsV14
                    }
                target.advertisingId = encodedKeyAfterGmsV14
                emitter.onSuccess(encodedKeyAfterGmsV14)
            }
        }
    }

    // On pull-to-refresh, the view's current stream info is passed to its listener. Nothing
    // happens when no listener is set.
    override fun onRefresh() {
        val target = target as EventLiveStreamingView
        target.listener?.onRefresh(target.streamInfo)
    }

    // Completes the connection future according to the holder's state. While connecting, the
    // completer is queued; once connected, it is completed at once; every other state throws,
    // which fails the future. The returned string only labels the future for debugging.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<TrustedWebActivityServiceConnection>): Any {
        val target = target as ServiceConnectionHolder
        // 0: connecting, 1: connected, 2: disconnected, 3: connection failed
        when (target.state) {
            0 -> {
                // The completer is not completed here and stays pending in the holder's list.
                target.pendingCompleters.add(completer)
            }
            1 -> {
                // A connected state with a null connection counts as an inconsistent holder and
                // throws.
                val connectionHolder = target.connection
                connectionHolder?.let {
                    completer.set(it)
                }
                    ?: throw IllegalStateException(
                        "ConnectionHolder state is incorrect."
                    )
            }
            3 -> {
                // State 3 rethrows the stored failure, so connectionException must be set whenever
                // state is 3.
                throw target.connectionException!!
            }
            2 -> {
                throw IllegalStateException(
                    "Service has been disconnected."
                )
            }
            else -> {
                throw IllegalStateException(
                    "Connection state is invalid"
                )
            }
        }
        return "ConnectionHolder, state = " + target.state
    }

    // Kind 9 performs one upload request for the transport backend and returns a
    // TransportResponse. Any other kind groups metadata rows from a cursor into the target map and
    // returns null.
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        return when (kind) {
            9 -> {
                val backend = target as TransportBackend
                val request = input as TransportRequest
                Logging.i("CctTransportBackend", "Making request to: %s", request.url)
                // The request is a gzip-compressed JSON POST with a fixed 30-second connect
                // timeout and the backend's read timeout. Redirects are not followed
                // automatically, so the Location header can be returned to the caller.
                val connection = request.url.openConnection() as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // The nested use blocks close the gzip stream before the connection's output
                    // stream, which finishes the compressed body before the request is sent.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipStream ->
                            backend.dataEncoder.encode(
                                request.requestBody,
                                BufferedWriter(OutputStreamWriter(gzipStream))
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are caught before IOException
                    // because both extend it. Connection failures become a 500 response and
                    // encoding or other write failures a 400, both with no redirect and a wait of
                    // 0.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportResponse(400, null, 0L)
                }
                // Reading responseCode sends the request and waits for the status line.
                val responseCode = connection.responseCode
                Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // For 301, 302 and 307 the Location header is returned as the redirect URL with a
                // wait of 0.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return TransportResponse(responseCode, URL(location), 0L)
                }
                // Any other non-200 status, such as 404 or 503, is returned without reading the
                // body.
                if (responseCode != 200) {
                    return TransportResponse(responseCode, null, 0L)
                }
                // The body is decompressed only when the response's Content-Encoding is gzip. Only
                // nextRequestWaitMillis is kept from the parsed LogResponse, and both streams are
                // closed on return.
                connection.inputStream.use { inputStream ->
                    val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        val nextRequestWaitMillis =
                            LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                        return TransportResponse(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
            else -> {
                // Column 0 is the event id, and columns 1 and 2 form a MetadataEntry; an id seen
                // for the first time gets a new HashSet. For example, rows (5,a,x), (5,b,y),
                // (7,c,z) give 5 mapped to two entries and 7 to one. The cursor is read from its
                // current position to the end and is not closed here.
                val metadataByEventId = target as MutableMap<Long, MutableSet<MetadataEntry>>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    var entries = metadataByEventId[eventId]
                    if (entries == null) {
                        entries = HashSet()
                        metadataByEventId[eventId] = entries
                    }
                    entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
        }
    }

    // Kind 10 passes snap changes to EventVideoView's static handler. Any other kind reports a
    // scroll direction and the new position to EventVideoPagerHolder.
    override fun onPositionChanged(old: Int, current: Int) {
        when (kind) {
            10 -> {
                val target = target as EventVideoView
                EventVideoView.onSnapPositionChanged(target, old, current)
            }
            else -> {
                val target = target as EventVideoPagerHolder
                // 3: scrolled back to an earlier item, 4: scrolled forward
                val direction = if (old > current) 3 else 4
                target.videoCallback?.onVideoScroll(direction)
                target.updatePosition(current)
            }
        }
    }

    // Every OkHttp call gets the same captured EventListener, so all calls share one listener
    // instance.
    override fun create(call: Call): okhttp3.EventListener {
        return target as okhttp3.EventListener
    }
}
