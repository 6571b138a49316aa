package net.lantetix.phone.module.paging

/**
 * 表示 API Response 還尚未有回應
 *
 */
data class PagedLoading(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
