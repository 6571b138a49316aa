/*
 * Describes the states a page can take: content, hidden as INVISIBLE or GONE, or several empty and
 * error variants, each carrying the string resources for its description or button text.
 */
package net.lantetix.phone.widget

import androidx.annotation.StringRes

/**
 * 描述頁面的樣式為何
 */
sealed class PageStyle {

    /**
     * @property invisibleState 顯示 content 但是可見行為是 [View.INVISIBLE] 或 [View.GONE]
     */
    class Content(val invisibleState: Int) : PageStyle()

    class Empty(@StringRes val descriptionResId: Int) : PageStyle()

    object EmptyNews : PageStyle()

    object EmptyRecNews : PageStyle()

    class EmptyLives(@StringRes val buttonResId: Int) : PageStyle()

    class EmptyNewsWeb(@StringRes val descriptionResId: Int) : PageStyle()

    class EmptyBookmark(@StringRes val buttonResId: Int) : PageStyle()

    class Error(@StringRes val descriptionResId: Int, @StringRes val buttonResId: Int) : PageStyle()
}
