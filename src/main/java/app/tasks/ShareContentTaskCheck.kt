/*
 * Wraps the share-content task check as a function object taking a task id.
 */
package app.tasks

import net.lantetix.phone.utils.EtPointUtils

object ShareContentTaskCheck : (Int) -> Boolean {
    override fun invoke(taskId: Int) = EtPointUtils.isShareContentTask(taskId)
}
