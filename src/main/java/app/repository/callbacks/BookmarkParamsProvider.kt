package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies Koin parameters built from the log tag of a [BookmarkRepository].
 */
class BookmarkParamsProvider(
    private val repo: BookmarkRepository,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> createParams()
        else -> createParams()
    }
    /**
     * Builds a new holder on each call. Both index branches give the same single log-tag
     * parameter.
     */
    fun createParams(): ParametersHolder = parametersOf(repo.logTag)
}
