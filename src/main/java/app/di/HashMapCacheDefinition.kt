package app.di

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import org.koin.core.definition.Definition

/** The [HashMapCacheFactory] as a typed Koin definition; its first parameter is the capacity. */
object HashMapCacheDefinition {
    val instance: Definition<IHashMapCacheModel<*, *>> = HashMapCacheFactory.typed()
}
