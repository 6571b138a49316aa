/*
 * Callback that routes one emitted value into a CoverageRepository, and the branch fixed at
 * construction decides how. Branch 0 stores a CoverageBean's news, and any other branch passes an
 * id list to haveReadIdModel.setIds.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository

class CoverageHandler(
    private val repository: CoverageRepository,
    private val branch: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val coverageBean = value as CoverageBean
                repository.newsList = coverageBean.news
            }
            else -> {
                val idList = value as List<*>
                invokeIds(idList)
            }
        }
    }

    /**
     * Only branches other than 0 reach this. For example, branch 2 calls setIds(1, 5, ids, true),
     * and 3 or above falls through to (2, 1).
     */
    private fun invokeIds(idList: List<*>) = when (branch) {
        1 -> repository.haveReadIdModel.setIds(
            1,
            1,
            idList,
            true
        )
        2 -> repository.haveReadIdModel.setIds(
            1,
            5,
            idList,
            true
        )
        else -> repository.haveReadIdModel.setIds(
            2,
            1,
            idList,
            true
        )
    }
}
