package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.interfaces.HitTarget

/**
 * Reports a GA4 screen hit while the fragment is visible.
 */
class VideoChannelHitReporter(
    val fragment: VideoChannelCategoryFragment
) {
    fun report() {
        // While the fragment is not visible, the hit is dropped rather than deferred.
        if (fragment.isFragmentVisible) {
            fragment.hitPV(HitTarget.Ga4Screen)
        }
    }
}
