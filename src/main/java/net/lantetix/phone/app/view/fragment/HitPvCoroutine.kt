/*
 * Suspending wrapper that records a page view through hitPV for hitTarget.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.interfaces.HitTarget

internal suspend fun PullRefreshFragmentBase.hitPvCoroutine(hitTarget: HitTarget) {
    hitPV(hitTarget)
}
