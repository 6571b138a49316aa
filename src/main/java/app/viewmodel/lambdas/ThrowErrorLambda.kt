/*
 * Throws a plain Throwable with the stored message whenever it is invoked, so it never returns
 * normally.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector

class ThrowErrorLambda (private val message: String) : suspend (FlowCollector<*>) -> Nothing {

    override suspend operator fun invoke(collector: FlowCollector<*>): Nothing {
        throw Throwable(message)
    }
}
