/*
 * Flow body that fails its collector at once with an invalid-share-url exception.
 */
package app.api.lambda

import kotlinx.coroutines.flow.FlowCollector

class InvalidFbShareUrlFlow : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        throw Exception("invalid fb share url")
    }
}
