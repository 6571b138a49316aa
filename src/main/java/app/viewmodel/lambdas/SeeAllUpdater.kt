/*
 * Multi-purpose callback for the see-all screen whose mode picks the action: return the
 * adult-state repository, fill a view model field, or pass videos on.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SeeAllViewModel
import net.lantetix.phone.database.entity.toIdList

/**
 * Mode 0: returns adultStateRepository
 * Mode 1: haveReadIdList, mode 2: subcategoryList, mode 3: failure -> handleVideoList(null), other modes: handleVideoList(list)
 */
class SeeAllUpdater(
    private val viewModel: SeeAllViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return viewModel.adultStateRepository
            // A non-List argument fails the cast with ClassCastException.
            1 -> { updateList(p1 as List<*>?) }
            2 -> { updateList(p1 as List<*>?) }
            3 -> { viewModel.handleVideoList(null) }
            else -> { updateList(p1 as List<*>?) }
        }
        // Every mode except 0 returns Unit.
        return Unit
    }

    private fun updateList(list: List<Any?>?) {
        when (mode) {
            // Mode 1 needs a non-null list; null throws NullPointerException here.
            1 -> viewModel.haveReadIdList.value = toIdList(list!!)
            2 -> viewModel.subcategoryList.value = list
            else -> viewModel.handleVideoList(list)
        }
    }
}
