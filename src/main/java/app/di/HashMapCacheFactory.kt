/*
 * Koin definition factory that builds a new HashMapCacheModel with untyped keys and values, using
 * the first Koin parameter, read as an Int, as its initial capacity.
 */
package app.di

import net.lantetix.phone.app.model.repository.models.impl.HashMapCacheModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HashMapCacheFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        val initialCapacity: Int = holder.component1()
        return HashMapCacheModel<Any?, Any?>(initialCapacity)
    }
}
