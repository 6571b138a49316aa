/*
 * Identifies which page to select. Each choice is tagged with an integer kind from the companion
 * constants. Only the live page carries extra data: its sort list and a shortcut-click flag.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

sealed class PageSelector(val kind: Int) {
    companion object{
        const val KIND_DEFAULT = -1
        const val KIND_NEWS = 0
        const val KIND_LIVE = 1
        const val KIND_CAMPAIGN = 2
        const val KIND_LEADERBOARD = 3
        const val KIND_MEMBER = 4
    }

    /**
     * Source-only annotation that limits annotated Int values to the six kind constants, so lint
     * can check them.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [PageSelector.KIND_DEFAULT, PageSelector.KIND_NEWS, PageSelector.KIND_LIVE, PageSelector.KIND_CAMPAIGN, PageSelector.KIND_LEADERBOARD, PageSelector.KIND_MEMBER ])
    annotation class PageKind

    object Others: PageSelector(KIND_DEFAULT)

    object News : PageSelector(KIND_NEWS)

    data class Live(val sort: List<String>,val isShortcutClicked: Boolean) : PageSelector(KIND_LIVE)

    object Campaign: PageSelector(KIND_CAMPAIGN)

    object Leaderboard: PageSelector(KIND_LEADERBOARD)

    object Member: PageSelector(KIND_MEMBER)
}
