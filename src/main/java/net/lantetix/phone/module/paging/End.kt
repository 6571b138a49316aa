package net.lantetix.phone.module.paging

/**
 * 若要作為[PagedList]要載入的 key 值。那用來表示[PagedList]已無更多資料可載入
 *
 */
object End : PagedDataLoadState()
