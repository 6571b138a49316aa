/*
 * Runs the fragment's resume work from inside a suspending caller.
 */
package net.lantetix.phone.app.view.fragment

internal class LiveListResumeCollector(
    private val liveListFragment: LiveListFragment
) {

    suspend fun collect() = liveListFragment.doOnResume()
}
