package net.lantetix.phone.kotlin.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * 捕捉會員 API 的錯誤，並觸發回呼
 *
 * @receiver [Flow]
 *
 * @param block 會員 API 錯誤的回呼
 *
 */
inline fun <T : Any?> Flow<T>.catchMemberApiError(
    crossinline block: (Throwable) -> Unit
): Flow<T> = catch { error -> block.invoke(error) }
