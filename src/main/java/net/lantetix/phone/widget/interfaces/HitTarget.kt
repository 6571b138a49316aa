package net.lantetix.phone.widget.interfaces

/**
 * Sealed, so a when over all four objects needs no else branch.
 */
sealed class HitTarget {

    /** 只送 GA */
    object GaScreen : HitTarget()
    /** 只送 GA 4*/
    object Ga4Screen : HitTarget()

    /** 送出 GA 與 GA 4 */
    object All : HitTarget()
    /** 送出除了 GA 與 GA 4 的 ListenerToMobileList 的資訊 */
    object ExcludeGaAndGa4 : HitTarget()
}
