package net.lantetix.phone.module.paging

/**
 * 表示 API Response 狀態有錯誤或發生 Exception
 *
 */
data class PagedError(override val isInitialLoad: Boolean, val msg: String) : PagedResponseState(isInitialLoad)
