/*
 * Feeds a cover ad result into the view model: mode 0 casts the argument to an AdBean and shows
 * it, while any other mode casts it to a Throwable and clears the ad with null.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel

class CoverAdCallback(
    private val viewModel: CoverAdViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val adBean: AdBean = p1 as AdBean
                viewModel.updateCoverAd(adBean)
            }
            else -> {
                val t: Throwable = p1 as Throwable
                viewModel.updateCoverAd(null)
            }
        }
    }
}
