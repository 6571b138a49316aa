/*
 * A function object that holds a Koin scope, qualifier and parameter definition, and resolves an
 * ITopNewsMoodCountRepository from that scope each time it is invoked, not when it is constructed.
 */
package net.lantetix.phone.di

import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class TopNewsMoodCountRepositoryInject (
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val defaultFactory: ParametersDefinition?
): (() -> ITopNewsMoodCountRepository) {
    override fun invoke(): ITopNewsMoodCountRepository = scope.get(ITopNewsMoodCountRepository::class, qualifier,defaultFactory)
}
