/*
 * A pass-through mapping step that caches each tarot payload under this writer's type and returns
 * the same object.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.state.TarotType

internal class TarotCacheWriter(
    private val repository: TarotRepository,
    private val type: TarotType
) : (Any) -> Any {

    override fun invoke(tarotData: Any): Any {
        return (tarotData as TarotRepository.TarotData).also {
            repository.tarotDataCache.put(type, it)
        }
    }
}
