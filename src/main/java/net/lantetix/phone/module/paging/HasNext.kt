package net.lantetix.phone.module.paging

/**
 * 若要作為[PagedList]要載入的 key 值。那用來表示[PagedList]尚有更多資料可載入
 *
 * @property session 更多資料的 key 值，通常會以 request URL 字串型式表示
 */
data class HasNext(val session: String) : PagedDataLoadState()
