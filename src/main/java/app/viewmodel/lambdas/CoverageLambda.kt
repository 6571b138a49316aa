/*
 * Callback that writes a result into CoverageViewModel, with kind choosing how the argument is
 * cast and where it is stored.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.toHeadInfo
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.common.adapterdata.AdapterData

internal class CoverageLambda(
        private val viewModel: CoverageViewModel,
        private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        // Kind 0 expects a CoverageBean, and any other kind expects a nullable List<AdapterData>;
        // an argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                it as CoverageBean

                viewModel.coverage = it
                viewModel.coverageHeaderInfoBean.value = it.toHeadInfo()

                return Unit
            }
            else -> {
                it as List<AdapterData>?

                viewModel.adapterDataList.value = it
                // The list is published before loadingState becomes 2.
                viewModel.loadingState.value = 2

                return Unit
            }
        }
    }
}
