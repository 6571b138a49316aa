/*
 * Turns a numeric request code into a bookmark or follow event on the current callback, but only
 * while the injected member service reports a logged-in user. A false return means the code was
 * not handled here, either because the user is not logged in or because the code is unknown.
 * SimpleRequestCallback and requestCallback let callers implement only the events they need.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 記錄收藏點擊事件。
 */
class BookmarkRequestHelper : KoinComponent {
    /**
     * Resolved through Koin the first time handleRequestCode reads it.
     */
    private val memberLazy: Lazy<IEtMemberX> = inject<IEtMemberX>()

    /**
     * When this is null, known codes still return true, but no event is delivered.
     */
    var reqCallback: IRequestCallback? = null

    /**
     * 依據事件是否在登入狀態下處發對應 callback。
     *
     * @param reqCode 事件代號。
     * @return true：是可處理的 requestCode。
     */
    fun handleRequestCode(reqCode: Int): Boolean {
        // 未登入 => 無法處理。
        if (memberLazy.value.isLogin.not()) return false
        // Each pair of codes maps to one event with true then false. Example: 4109 gives
        // bookmarkVideo(true) and 4110 gives bookmarkVideo(false).
        return when (reqCode) {
            4107 -> {
                reqCallback?.bookmarkNews(true)
                true
            }
            4108 -> {
                reqCallback?.bookmarkNews(false)
                true
            }
            4109 -> {
                reqCallback?.bookmarkVideo(true)
                true
            }
            4110 -> {
                reqCallback?.bookmarkVideo(false)
                true
            }
            4111 -> {
                reqCallback?.followSubcategory(true)
                true
            }
            4112 -> {
                reqCallback?.followSubcategory(false)
                true
            }
            else -> false
        }
    }

    /**
     * 綁定的 callback，宣告成 open 的類別，方便實作。
     */
    open class SimpleRequestCallback: IRequestCallback {
        /**
         * These empty bodies let a subclass override only the events it cares about.
         */
        override fun bookmarkNews(isBookmarked: Boolean) {}
        override fun bookmarkVideo(isBookmarked: Boolean) {}
        override fun followSubcategory(isFollowed: Boolean) {}
    }

    interface IRequestCallback {
        /**
         * 新聞的收藏事件。
         */
        fun bookmarkNews(isBookmarked: Boolean)

        /**
         * 影片的收藏事件。
         */
        fun bookmarkVideo(isBookmarked: Boolean)

        /**
         * 追蹤子分類事件。
         */
        fun followSubcategory(isFollowed: Boolean)
    }
}

/**
 * lambda 如果只是單一事件也符合 IRequestCallback 的介面宣告。
 */
fun requestCallback(
    bookmarkNews : (Boolean) -> Unit = {},
    bookmarkVideo : (Boolean) -> Unit = {},
    followSubcategory : (Boolean) -> Unit = {}) =  object: BookmarkRequestHelper.IRequestCallback {
    // Every lambda parameter defaults to doing nothing, so a caller passes only the events it
    // handles, for example requestCallback(bookmarkNews = { ... }).
    override fun bookmarkNews(isBookmarked: Boolean) = bookmarkNews(isBookmarked)
    override fun bookmarkVideo(isBookmarked: Boolean) = bookmarkVideo(isBookmarked)
    override fun followSubcategory(isFollowed: Boolean) = followSubcategory(isFollowed)
}
