package definitions

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A Koin definition that hands out a context it was given (see app.alarm.AlarmKoinModule): kind 0
 * the application, any other kind the context itself.
 */
class ContextDefinition<T : Context>(
    private val context: Context,
    private val kind: Int
) : (Scope, ParametersHolder) -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parameters: ParametersHolder): T =
        (if (kind == 0) context.applicationContext as Application else context) as T
}
