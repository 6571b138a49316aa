/*
 * Turns AppBarLayout offsets into UI updates for one of five screens chosen by kind, casting the
 * stored owner to the type that kind expects. The two event activities remember the last offset to
 * skip repeated values and treat offset 0 as expanded. The other branches map the offset to an
 * alpha, a progress ratio or a border position.
 */
package net.lantetix.phone.app.view.activity

import com.google.android.material.appbar.AppBarLayout
import net.lantetix.phone.app.view.fragment.LeaderboardFragment
import net.lantetix.phone.app.view.fragment.SubcategoryFragment
import net.lantetix.phone.app.view.fragment.VideoNewsFragment
import kotlin.math.abs

/**
 * AppBarOffsetListener
 *
 * AppBarLayout.OnOffsetChangedListener, listen the offset change of the bound AppBarLayout
 *
 */
class AppBarOffsetListener(
    owner: Any,
    private val kind: Int
) : AppBarLayout.OnOffsetChangedListener {

    companion object {
        const val FACE_EVENT = 0
        const val FACE_MAIN = 1
        const val FACE_LEADERBOARD = 2
        const val FACE_SUBCATEGORY = 3
        const val FACE_VIDEO = 4
    }

    private val owner = owner

    /**
     * AppBarLayout reports offset 0 when fully expanded and negative values as it collapses, which
     * is why each ratio below uses abs().
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        when (kind) {
            FACE_EVENT -> {
                val activity = owner as EventAlbumActivity
                if (offset != activity.appBarOffset) {
                    activity.appBarOffset = offset
                    if (appBarLayout.totalScrollRange != 0) {
                        val expanded = offset == 0
                        // An unset value counts as expanded
                        val current = activity.eventMainViewModel.isAppBarExpanded.value ?: true
                        if (current != expanded) {
                            activity.eventMainViewModel.isAppBarExpanded.value = expanded
                        }
                    }
                }
            }
            FACE_MAIN -> {
                val activity = owner as EventMainActivity
                if (offset != activity.appBarOffset) {
                    activity.appBarOffset = offset
                    // This guard keeps the division below from using a zero range. With range 300
                    // and offset -150 the ratio is 0.5, so the blur mask shows at half strength
                    // and both buttons fade to 0.5.
                    if (appBarLayout.totalScrollRange != 0) {
                        val expanded = offset == 0
                        val collapseRatio = abs(offset).toFloat() / appBarLayout.totalScrollRange
                        activity.blurryMask.alpha = collapseRatio
                        activity.applyAppBarExpanded(expanded)
                        val buttonAlpha = 1 - collapseRatio
                        activity.muteButton.alpha = buttonAlpha
                        activity.liveButton.alpha = buttonAlpha
                        if (expanded) {
                            activity.realTimeText.start()
                        } else {
                            activity.realTimeText.stop()
                        }
                        // Writes the view model only when the expanded flag flips, not on every
                        // offset step.
                        if (activity.currentAppBarExpanded() != expanded) {
                            activity.eventMainViewModel.isAppBarExpanded.value = expanded
                        }
                    }
                }
            }
            FACE_LEADERBOARD -> {
                val fragment = owner as LeaderboardFragment
                val binding = fragment.binding
                if (binding != null) {
                    // The range is the banner height minus the main bar height. With 400 and 100
                    // the range is 300, and offset -150 gives alpha 0.5. A zero range, or an
                    // offset equal to the range, makes the bar fully opaque instead.
                    val range = binding.bannerAppBarLayout.height - fragment.mainAppBar.getHeight()
                    val alpha = if (range == 0 || range == offset) 1.0f else abs(offset.toFloat()) / range
                    fragment.mainAppBar.setAlpha(alpha)
                }
            }
            FACE_SUBCATEGORY -> {
                val fragment = owner as SubcategoryFragment
                val toggleView = fragment.followToggle
                // Skipped while the toggle is absent or the scroll range is zero, since the
                // progress ratio divides by that range.
                if (toggleView != null && fragment.appbar.totalScrollRange != 0) {
                    toggleView.setProgress(abs(offset).toFloat() / fragment.appbar.totalScrollRange)
                }
            }
            else -> {
                val fragment = owner as VideoNewsFragment
                // Ignores the offset and re-measures the main view's top, so the floating view
                // follower, if there is one, tracks it.
                fragment.floatingViewFollower?.setTopBorder(fragment.measureMainViewTop())
            }
        }
    }
}
