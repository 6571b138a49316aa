/*
 * Routes results and errors from MemberCenterViewModel's data streams back into the view model;
 * branch is fixed at construction and decides which stream an instance serves. invoke casts the
 * argument to the type that branch expects. Error and list branches hand off to onError or onList,
 * which switch on the same branch again. Task lists sync tasks and rebuild the main list, point
 * data updates member state, and most error branches reset the affected state.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

// One callback of MemberCenterViewModel, chosen by branch.
internal class MemberCenterActionLambda(
    private val viewModel: MemberCenterViewModel,
    private val branch: Int
) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1 unchecked, so a value of another type throws ClassCastException;
     * branches 2 and 3 return the merged task result and the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            1 -> {
                this.onList(p1 as List<Any?>)
                Unit
            }
            // Branches 2 and 3 both merge the list with memberX via combineGroupTasks and return
            // its result for the caller to use.
            2 -> combineGroupTasks(
                p1 as List<Any?>,
                viewModel.memberX
            )
            3 -> combineGroupTasks(
                p1 as List<Any?>,
                viewModel.memberX
            )
            4 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            5 -> {
                viewModel.handlePointStoreSection(p1 as PointStoreSectionBean)
                // Rebuilds the main list after the new point store section is stored, so the list
                // reflects it.
                viewModel.updateMainList()
                Unit
            }
            6 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            7 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            8 -> {
                // Copies memberX's etmall account flag into the observable value; p1 is not used
                // here.
                viewModel.isEtMallAccountExist.value = viewModel.memberX.isEtmallAccountExist
                Unit
            }
            9 -> {
                val newPointInfo = p1 as PointInfoBean
                // When the binding is flagged invalid, the bean's points become -3 and memberX
                // keeps its previous pointInfo; in both cases handlePointInfo receives the new
                // bean.
                if (newPointInfo.ehsBoundInvalid) {
                    newPointInfo.points = -3
                } else {
                    viewModel.memberX.pointInfo = newPointInfo
                }
                viewModel.handlePointInfo(newPointInfo)
                Unit
            }
            10 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            11 -> {
                // Wraps the temporary code in a PLTempCode and passes it to updateMainList.
                viewModel.updateMainList(PLTempCode((p1 as MemberXTempCodeBean).tempCode))
                Unit
            }
            12 -> {
                this.onError(p1 as Throwable)
                Unit
            }
            else -> {
                this.onList(p1 as List<Any?>)
                Unit
            }
        }
    }

    /**
     * Switches on the same branch as invoke, so only branches 0, 4, 6, 7, 10 and 12 arrive here;
     * branch 12 takes the else case.
     */
    private fun onError(e: Throwable) {
        when (branch) {
            0 -> {
                // A failed real-time load clears the real-time data with an empty list.
                viewModel.updateRealTimes(emptyList())
            }
            4 -> {
                viewModel.logTag
                e.toString()
                // Clears the point store section before rebuilding the main list, mirroring branch
                // 5's success path.
                viewModel.handlePointStoreSection(null)
                viewModel.updateMainList()
            }
            6 -> {
                viewModel.logTag
                e.toString()
                viewModel.rewardedTaskInfo.value = null
            }
            7 -> {
                viewModel.isEtMallAccountExist.value = false
            }
            10 -> {
                viewModel.logTag
                e.toString()
            }
            else -> {
                viewModel.logTag
                e.toString()
                // After a task load fails, taskActivate is reset to the repository's current
                // value.
                viewModel.taskActivate.value = viewModel.taskRepo.taskActivate
            }
        }
    }

    /**
     * Reached from branch 1 and from invoke's else case, which covers 13 and above and negative
     * values.
     */
    private fun onList(list: List<Any?>) {
        when (branch) {
            1 -> {
                viewModel.updateRealTimes(list)
            }
            else -> {
                val taskActivate = viewModel.taskRepo.taskActivate
                // Sorts the same list twice with getSortedTasks, passing 0 and then 1, and syncs
                // both results with the repository's taskActivate before rebuilding the main list.
                viewModel.syncTasks(taskActivate, viewModel.getSortedTasks(list, 0), viewModel.getSortedTasks(list, 1))
                viewModel.updateMainList()
                // Task state is checked only for a logged-in member.
                if (viewModel.memberX.isLogin) {
                    viewModel.checkTaskState.call()
                }
            }
        }
    }
}
