/*
 * Reads the repository's coverage list on every invocation instead of capturing it, so each caller
 * sees its current value.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

/**
 * @see [RecNewsListRepository.getCoverageList]
 */
class CoverageListLambda (private val repository: RecNewsListRepository) : () -> Any? {
	override operator fun invoke(): Any? = repository.coverageList
}
