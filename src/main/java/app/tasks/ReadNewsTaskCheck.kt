/*
 * Wraps the read-news task check as a function object taking a task id.
 */
package app.tasks

import net.lantetix.phone.utils.EtPointUtils

object ReadNewsTaskCheck : (Int) -> Boolean {
    /**
     * Returns the result of EtPointUtils.isReadNewsTask unchanged.
     */
    override fun invoke(taskId: Int) = EtPointUtils.isReadNewsTask(taskId)
}
