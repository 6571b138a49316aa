/*
 * Reports completion of the collected flow to the helper's callback through onCompleted, whatever
 * ended the collection.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector

/**
 * [kotlinx.coroutines.flow.onCompletion] 的 Action
 */
internal class PermissionFlowCompletionAction(private val helper: AppLaunchPermissionHelper) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        helper.callback.onCompleted()
    }
}
