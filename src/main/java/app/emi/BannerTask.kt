/*
 * Runnable that runs one step of the banner cycle on the controller. Kind 0 loads the current
 * company's image, shows the container and schedules the controller's endRunnable. Any other kind
 * advances companyIndex, hides the banner and may schedule runningRunnable. The two branches share
 * companyIndex, state and bannerData on the controller.
 */
package app.emi

import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.helper.EmiBannerController
import net.lantetix.phone.helper.RefreshCompanyTarget

internal class BannerTask(private val controller: EmiBannerController, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            START_BANNER -> {
                val tag = controller.tag
                controller.state.toString()
                // Leaves at once outside the Running state, so nothing is loaded or shown for a
                // stopped banner.
                if (controller.state !is EmiBannerController.State.Running) {
                    return
                }
                val companyIndex = controller.companyIndex
                // getOrNull gives null past the list end or without data; then no image is
                // requested, but the container still becomes visible.
                val company = controller.bannerData?.companyList?.getOrNull(companyIndex)
                val imageView = controller.bannerImage
                if (company != null) {
                    company.toString()
                    controller.imageLoader
                        .load(company.imageUrl)
                        .apply(
                            RequestOptions()
                                .fitCenter()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        .into(RefreshCompanyTarget(controller, imageView))
                }

                val initialState = controller.state
                // With ignoreAnim set, this show skips the slide: the flag is cleared and pending
                // transitions are ended, so the next show slides in again.
                if (initialState is EmiBannerController.State.Running && initialState.ignoreAnim) {
                    val parentView = controller.parentView
                    val currentState = controller.state
                    controller.state =
                        EmiBannerController.State.Running(currentState.companyId, ignoreAnim = false)
                    TransitionManager.endTransitions(parentView)
                } else {
                    TransitionManager.beginDelayedTransition(
                        controller.parentView,
                        controller.slideTransition
                    )
                }

                controller.container.isVisible = true
                controller.bannerData?.run {
                    // Hiding is scheduled showTime plus 500 ms later; for example, showTime 3000
                    // gives 3500 ms. Without bannerData, nothing is scheduled.
                    imageView.postDelayed(controller.endRunnable, showTime + 500L)
                }
            }

            else -> {
                val tag = controller.tag
                controller.state.toString()
                // The index moves on before hiding, so the next show reads the following company.
                controller.companyIndex = controller.companyIndex + 1
                controller.hideBanner()
                val company =
                    controller.bannerData?.companyList?.getOrNull(controller.companyIndex)
                // After the last company, or once the state has left Running, nothing is scheduled
                // and the cycle stops; otherwise the next show waits hideTime plus 500 ms.
                if (company != null && controller.state is EmiBannerController.State.Running) {
                    controller.bannerData?.run {
                        controller.bannerImage.postDelayed(controller.runningRunnable, hideTime + 500L)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Any other kind value takes the advance-and-hide branch.
         */
        private const val START_BANNER = 0
    }
}
