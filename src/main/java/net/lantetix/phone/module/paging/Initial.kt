package net.lantetix.phone.module.paging

/**
 * 若要作為[PagedList]要載入的 key 值。那用來表示[PagedList]即將載入初始的資料
 *
 */
object Initial : PagedDataLoadState()
