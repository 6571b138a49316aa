/*
 * Runs one of many unrelated one-shot actions, picked by kind, on a single untyped target that
 * each branch casts to the type it needs. The actions close Lottie readers and streams, deliver
 * Lottie task results, release or prepare media player parts, tear down a spherical video surface,
 * save preference entries, resume barcode scanning after a dialog, and stretch a leaderboard
 * layout. No state is kept beyond the two constructor values, so each instance repeats the same
 * action every time it runs. A target of the wrong type for its kind throws ClassCastException in
 * run, and any kind without its own branch falls to the last one.
 */
package app.callbacks

import android.widget.RelativeLayout

import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.drm.b_2
import com.google.android.exoplayer2.drm.d
import com.google.android.exoplayer2.g2_2
import com.google.android.exoplayer2.mediacodec.f_2
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.d3_2
import com.google.firebase.installations.FirebaseInstallations
import com.journeyapps.barcodescanner.CameraPreview

import java.io.InputStream

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.DisposableHandle

import callbacks.CallbackDispatcher

import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.app.view.activity.EventPlayerActivity
import net.lantetix.phone.app.view.activity.QrCodeActivity
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.LeaderboardFragment

import service.PreferenceEntries
import service.ResultSource

import popup.EmailConfirmListener
import popup.PopupController

import preview.BubbleController2

import app.dispatch.Dispatcher
import events.EventAction

import focus.FocusHolder

/**
 * target must match the type that the branch for kind casts to, and kind is only read inside run.
 */
class TaskRunner(val target: Any, val kind: Int) : Runnable {

    // Counts down pending flushes and finishes the flush once none remain.
    private fun onFlushCompleted() {
        val codecCallback = target as f_2
        // The decrement, the read and the checks all happen under the lock on a, so concurrent
        // runs cannot each see the same count.
        synchronized(codecCallback.a) {
            // Once l is set, the count is left alone and neither outcome fires.
            if (!codecCallback.l) {
                codecCallback.k -= 1L
                val pending = codecCallback.k
                // With k at 1, it drops to 0 and a() runs. With k already 0, it drops to -1 and b
                // receives an IllegalStateException. A value above 1 only counts down.
                if (pending <= 0L) {
                    if (pending < 0L) {
                        codecCallback.b(IllegalStateException())
                    } else {
                        codecCallback.a()
                    }
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val jsonReader = target as JsonReader
                Utils.closeQuietly(jsonReader)
            }
            1 -> {
                val stream = target as InputStream
                Utils.closeQuietly(stream)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val lottie = target as LottieTask<Any>
                // d is read once into a local, so the null checks below and the use of its value
                // or exception all see the same result.
                val result = lottie.d
                if (result != null) {
                    val success = result.value
                    if (success != null) {
                        lottie.a(success)
                    } else {
                        val exception = result.exception
                        synchronized(lottie) {
                            // The loop runs over a copy, so a listener that changes b from inside
                            // onResult does not disturb it.
                            val listeners = ArrayList(lottie.b)
                            if (listeners.isEmpty()) {
                                // With no listener registered, the error is only logged and goes
                                // nowhere else.
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val workInitializer = target as WorkInitializer
                workInitializer.d.runCriticalSection(CallbackDispatcher(workInitializer, 13))
            }
            4 -> {
                val listener = target as g2_2
                listener.d()
            }
            5 -> {
                val analyticsCollector = target as DefaultAnalyticsCollector
                val eventTime = analyticsCollector.generateCurrentPlayerMediaPeriodEventTime()
                // The event time is generated once and shared by the sent event and its
                // EventAction, and f is released only after the event is sent.
                analyticsCollector.sendEvent(eventTime, 1028, EventAction(eventTime, 5))
                analyticsCollector.f.release()
            }
            6 -> {
                val sessionHolder = target as d
                // c makes the release happen once. A second run finds c true and skips both the
                // release and the removal from d.m.
                if (!sessionHolder.c) {
                    sessionHolder.b?.release(sessionHolder.a)
                    sessionHolder.d.m.remove(sessionHolder)
                    sessionHolder.c = true
                }
            }
            7 -> {
                val releaser = target as b_2
                releaser.release(null)
            }
            8 -> onFlushCompleted()
            9 -> {
                val helper = target as DownloadHelper
                Assertions.checkNotNull(helper.i).onPrepared(helper)
            }
            10 -> {
                val dispatcher = target as Dispatcher
                dispatcher.dispatch()
            }
            11 -> {
                val callback = target as HlsSampleStreamWrapper.Callback
                callback.onPrepared()
            }
            12 -> {
                val ssMediaSource = target as SsMediaSource
                ssMediaSource.b()
            }
            13 -> {
                val timeBar = target as DefaultTimeBar
                timeBar.d(false)
            }
            14 -> {
                val controlView = target as StyledPlayerControlView
                controlView.k()
            }
            15 -> {
                val surface = target as SphericalGLSurfaceView
                val videoSurface = surface.h
                // Listeners are told of the destroyed surface before it is released, so they still
                // get the live object.
                if (videoSurface != null) {
                    for (listener in surface.a) {
                        listener.onVideoSurfaceDestroyed(videoSurface)
                    }
                }
                val surfaceTexture = surface.g
                surfaceTexture?.release()
                videoSurface?.release()
                // Both fields are cleared after release, so a later run finds nulls and releases
                // nothing twice.
                surface.g = null
                surface.h = null
            }
            17 -> (target as PopupController).setPopupVisible(true)
            18 -> {
                val window = target as EmailConfirmListener
                // The dropdown's current state is read once and written both through the setter
                // and into the field, so the two stay equal.
                val popupShowing = window.dropdownView.isPopupShowing
                window.setPopupShowing(popupShowing)
                window.popupShowing = popupShowing
            }
            19 -> {
                val task = target as d3_2
                try {
                    // Blocks until task.d completes and ignores interrupts while waiting.
                    // b.execute() runs afterwards whether the wait ended in a result or a throw.
                    Uninterruptibles.getUninterruptibly(task.d)
                } catch (e: Throwable) {
                    // Only waiting for completion; the outcome is not needed here.
                }
                task.b.execute()
            }
            20 -> {
                val installations = target as FirebaseInstallations
                installations.b(false)
            }
            21 -> {
                val preferenceEntries = target as PreferenceEntries
                with(preferenceEntries)
                {
                    // Holding the lock on entries keeps the list unchanged while it is joined.
                    synchronized(entries) {
                        // Each entry is followed by separator, so entries "a" and "b" with
                        // separator "," store "a,b,". commit() writes before returning.
                        prefs.edit().putString(key, StringBuilder().apply { for (entry in entries) append(entry).append(separator) }.toString()).commit()
                    }
                }
            }
            22 -> {
                val resultSource = target as ResultSource
                resultSource.intent.action
                // trySetResult does not throw if the task is already complete, so a repeated run
                // is harmless.
                resultSource.taskCompletionSource.trySetResult(null)
            }
            23 -> {
                val commentBubbleController = target as BubbleController2
                CameraPreview.a(commentBubbleController.preview as CameraPreview)
            }
            24 -> {
                val focusHolder = target as FocusHolder
                focusHolder.autoFocusManager.apply {
                    // b is cleared before a() is called, so a() already sees the new value.
                    b = false
                    a()
                }
            }
            // Nothing happens when the reference holds null.
            25 -> ((target as Ref.ObjectRef<*>).element as DisposableHandle?)?.dispose()
            26 -> {
                val eventPlayerActivity = target as EventPlayerActivity
                eventPlayerActivity.eventPlayerViewModel.refreshParticipantList()
            }
            27 -> {
                val activity = target as QrCodeActivity
                // The warning dialog is always dismissed, but the capture manager resumes only
                // while the lifecycle is at least RESUMED.
                activity.warningDialog.dismiss()
                activity.lifecycle.also { it ->
                    if (it.isAtLeastResumed()) {
                        activity.captureManager.apply {
                            resume()
                        }
                    }
                }
            }
            28 -> {
                val barcodeFragment = target as BarcodeFragment
                barcodeFragment.currentDialog?.let {
                    it.dismiss()
                }
                // The reference is cleared even when no dialog was showing, so a stale dialog is
                // never dismissed twice.
                barcodeFragment.currentDialog = null
                // Scanning restarts only in a resumed fragment, while clearResults runs in every
                // case.
                if (barcodeFragment.isResumed) {
                    barcodeFragment.viewModel.resumeScan()
                }
                barcodeFragment.clearResults()
            }
            else -> {
                val leaderboardFragment = target as LeaderboardFragment
                // With no binding or no root view, the layout is left as it is.
                leaderboardFragment.binding?.leaderboardRoot?.let { it ->
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                    // The params are assigned back so the view requests a new layout with the
                    // full-size values.
                    it.layoutParams = layoutParams
                }
            }
        }
    }
}
