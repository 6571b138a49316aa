/*
 * Expands the coverage screen's toolbar through its toolbar behavior.
 */
package net.lantetix.phone.app.view.activity

internal fun CoverageActivity.expandCoverageToolbar() {
    iToolbarBehavior.setExpanded(true)
}
