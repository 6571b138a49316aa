package net.lantetix.phone.module.paging

/**
 * 用來表示[PagedList]接下來要載入的 key 值：[Initial]、[HasNext] 或 [End]
 *
 */
sealed class PagedDataLoadState {

    companion object {

        /**
         * isEnd 為 true 時為[End]；有 session 時為[HasNext]；
         * 沒有 session 時，初始載入為[Initial]，接續載入則為[End]
         */
        fun getState(isInitialLoad: Boolean, isEnd: Boolean, session: String?): PagedDataLoadState = when {
            isEnd -> End
            !session.isNullOrBlank() -> HasNext(session)
            isInitialLoad -> Initial
            else -> End
        }
    }
}
