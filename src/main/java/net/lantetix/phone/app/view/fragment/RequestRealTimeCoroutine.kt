/*
 * Suspending wrapper that calls requestRealTime on a ChannelPagerFragment from a coroutine.
 */
package net.lantetix.phone.app.view.fragment

internal suspend fun ChannelPagerFragment.requestRealTimeCoroutine() {

    requestRealTime()
}
