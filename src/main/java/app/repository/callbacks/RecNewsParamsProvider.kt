/*
 * Supplies Koin injection parameters that hold only the repository's tag; the tag is read on each
 * call rather than captured when the provider is built.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class RecNewsParamsProvider(private val repository: RecNewsDbRepository) : () -> ParametersHolder {

	override fun invoke(): ParametersHolder {
		return parametersOf(repository.tag)
	}

}
