/*
 * Dispatches by a fixed kind: 0 handles a reward result, 1 rechecks task states, and any other
 * kind reloads point info with false. Kinds other than 0 require a Unit argument.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean

class PetMemberRewardLambda(private val fragment: PetMemberCenterFragment, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> fragment.handleRewardResult(p1 as PointTaskInfoBean)
        1 -> fragment.checkTasksState().also { p1 as Unit }
        else -> fragment.petMemberCenterViewModel.getPointInfo(false).also { p1 as Unit }
    }
}
