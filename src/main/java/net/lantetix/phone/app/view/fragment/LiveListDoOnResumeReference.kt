/*
 * Lets the fragment's resume work be passed as a plain function value.
 */
package net.lantetix.phone.app.view.fragment

internal class LiveListDoOnResumeReference(
    private val fragment: LiveListFragment
) : () -> Unit {

    override fun invoke() = fragment.doOnResume()
}
