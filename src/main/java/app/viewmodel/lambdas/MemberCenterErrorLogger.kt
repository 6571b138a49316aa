package app.viewmodel.lambdas

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class MemberCenterErrorLogger(
    private val viewModel: MemberCenterViewModel
) {

    /**
     * The receiver may be null; the collector is not used and nothing is emitted.
     */
    internal suspend infix fun FlowCollector<Any?>?.handleError(e: Throwable) {
        // The tag and the error are only read; nothing is written out.
        val tag = viewModel.logTag
        Objects.toString(e)
    }

}
