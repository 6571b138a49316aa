/*
 * Forwards a result to setRedemptionItems, with kind choosing the arguments. Kind 0 passes null
 * and true, but only when enabled is set; otherwise it does nothing. Kind 1 passes null and false.
 * Any other kind casts the received value to a RedeemItemBean list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class MemberCenterRedemptionCallback(private val viewModel: MemberCenterViewModel,
                                     private val enabled: Boolean,
                                     private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                if (enabled) {
                    viewModel.setRedemptionItems(null, true, enabled)
                }
            }
            1 -> viewModel.setRedemptionItems(null, false, enabled)
            else -> viewModel.setRedemptionItems(p1 as List<RedeemItemBean>?, false, enabled)
        }
    }

    /**
     * Shorthand that fixes kind at 0, the branch that ignores the received value.
     */
    constructor(enabled: Boolean, viewModel: MemberCenterViewModel) : this(viewModel, enabled, 0)
}
