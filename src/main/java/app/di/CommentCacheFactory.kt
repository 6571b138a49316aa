/*
 * Koin definition factory that ignores its scope and parameters and builds a new CommentCacheModel
 * on each call.
 */
package app.di

import net.lantetix.phone.app.model.repository.models.impl.CommentCacheModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentCacheFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = CommentCacheModel()
}
