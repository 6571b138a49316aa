/*
 * Holds a target object and an action code, and performs one deferred UI or setup step when posted
 * as a Runnable. The run method switches on the code and casts the target to the type that code
 * expects, so the caller must pair each code with a matching target. A mismatched or null target
 * makes the cast throw. Any code without its own branch is handled as a FrameUiHelper request to
 * hide the system UI.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.analytics.CampaignTrackingReceiver
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.view.fragment.event.EventNewsFragment
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.helper.EtAnimatedWebpHelper
import net.lantetix.phone.utils.InstallReferrerUtils
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.HorizontalProgressBar
import net.lantetix.phone.widget.HorizontalVideoViewHolder
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.getSelectedPosition
import net.lantetix.phone.widget.player.video.helper.FrameUiHelper

internal class ClickActionRunnable(
    private val target: Any?,
    private val action: Int
) : Runnable {

    companion object {

        /**
         * Codes are matched by value, not by the order they are declared in, so each value must
         * stay unique.
         */
        internal const val LIVE_LIST_RESET_TOGGLE = 0

        internal const val EVENT_NEWS_RESET_TOOLBAR = 2

        internal const val VIDEO_NEWS_LOAD_MORE = 1

        internal const val CHECK_PRIZE_SHOW_COMPLETED = 3

        internal const val BARCODE_READY_TO_SCAN = 4

        internal const val LIVE_INFO_REFRESH = 5

        internal const val WEBP_ANIM_FORCE_ANIMATE = 6

        internal const val GPLAY_INSTALL_REFERRER_START_CONNECTION = 7

        internal const val BROADCAST_INSTALL_REFERRER = 8

        internal const val CHECK_ET_BUBBLE_ANIM_FADE_OUT = 9

        internal const val ET_SHOWCASE_NEXT_ITEM = 10

        internal const val HORIZONTAL_PROGRESS_BAR_LAYOUT_TEXT = 11

        internal const val VIDEO_CHANNEL_UPDATE_BIND_SELECTED = 12
    }

    override fun run() {
        when (action) {
            LIVE_LIST_RESET_TOGGLE -> run { (target as EtToggleView).setToggled(false) }
            EVENT_NEWS_RESET_TOOLBAR -> run { (target as EventNewsFragment).run { resetToolbarBehavior(isAppBarExpanded) } }
            // Restarts playback at the fragment's current position and passes along its flag for
            // warning about a non-Wi-Fi connection.
            VIDEO_NEWS_LOAD_MORE -> run { (target as VideoNewsFragment).run { playVideoAt(currentPosition, warnNonWifi) } }

            // Hides the sorry message before clearing the display, which returns the prize check
            // screen to its empty state.
            CHECK_PRIZE_SHOW_COMPLETED -> run { (target as CheckPrizeFragment).run { setSorryVisible(false); clearDisplay() } }
            BARCODE_READY_TO_SCAN -> run { (target as BarcodeViewModel).scanReady = true }
            LIVE_INFO_REFRESH -> run { (target as EventMainViewModel).requestLiveInfo() }

            WEBP_ANIM_FORCE_ANIMATE -> run {
                // The helper loads the master image only while bound and not settling, and skips
                // it while a request is still running.
                (target as EtAnimatedWebpHelper).loadImage()
            }
            GPLAY_INSTALL_REFERRER_START_CONNECTION -> run {
                val installReferrerClient = target as InstallReferrerClient
                try {
                    // Only a SecurityException is caught here and logged as non-fatal, and any
                    // other exception reaches the caller of run.
                    InstallReferrerUtils.getInstallReferrerFromClient(installReferrerClient)
                } catch (securityEx: SecurityException) {
                    EtNonFatalLog.log078_InstallReferrerSecurityException(securityEx)
                }
            }
            BROADCAST_INSTALL_REFERRER -> run {
                CampaignTrackingReceiver().apply {
                    // The target string becomes the "referrer" extra on an INSTALL_REFERRER
                    // intent, which goes straight to a new CampaignTrackingReceiver instead of
                    // being broadcast.
                    onReceive(EtApplication.appContext, Intent("com.android.vending.INSTALL_REFERRER").apply {
                        putExtra("referrer", target as String)
                    })
                }
            }
            CHECK_ET_BUBBLE_ANIM_FADE_OUT -> run { (target as BubbleView).fadeOut() }
            ET_SHOWCASE_NEXT_ITEM -> run { (target as EtShowcaseView).showNextItem() }
            HORIZONTAL_PROGRESS_BAR_LAYOUT_TEXT -> run {
                val horizontalProgressBar = target as HorizontalProgressBar
                val progressBarWidth = horizontalProgressBar.measuredWidth
                val progress = horizontalProgressBar.progressBar
                val textView = horizontalProgressBar.percentText
                // The integer product is taken before the division, so the fraction is not cut to
                // zero. For example, with width 400, progress 30 and max 100 this gives 120, and
                // the integer result of 30 / 100 alone would be 0.
                val textX = progressBarWidth * progress.progress / progress.max
                // Right-aligns the text at the progress point and clamps it at 0. A 50-pixel text
                // at 120 is placed at 70, and a 150-pixel text is placed at 0.
                textView.x = Math.max(0, textX - textView.measuredWidth).toFloat()
            }
            VIDEO_CHANNEL_UPDATE_BIND_SELECTED -> run {
                val videoChannelViewHolder = target as HorizontalVideoViewHolder
                val selectedPosition = videoChannelViewHolder.verticalSnapHelper.getSelectedPosition()
                // Only the row that currently sits at the vertical snap position refreshes its
                // horizontal item. Rows scrolled away are left as they are.
                if (videoChannelViewHolder.bindingAdapterPosition == selectedPosition) {
                    videoChannelViewHolder.notifyHorizontalItemChanged(
                        videoChannelViewHolder.snapHelper.getSelectedPosition())
                }
            }

            else -> run {
                with(target as FrameUiHelper) {
                    if (enableAutoHideStatusBar) {
                        // When no system UI helper is set, nothing is hidden, even if auto-hide is
                        // enabled.
                        systemUiHelper?.hideSystemUi()
                    }
                }
            }
        }
    }
}
