package net.lantetix.phone.widget.interfaces

import androidx.fragment.app.FragmentActivity

/**
 * A page that reports its page views (GA screen, GA4 screen and the others, see [HitTarget]).
 */
interface IDataAnalysisHitter {

    /**
     * @return true when the GA screen view was sent
     */
    fun hitGaScreen(activity: FragmentActivity): Boolean

    /**
     * @return true when the GA4 screen view was sent
     */
    fun hitGa4Screen(activity: FragmentActivity): Boolean

    /**
     * @return false to hold back the hit of [hitTarget] for now
     */
    fun canHit(hitTarget: HitTarget): Boolean = true

    fun onHitPvCompleted(hitTarget: HitTarget) {}
}
