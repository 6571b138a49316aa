/*
 * Dispatches news pager events by mode: stores a temp code, requests a news list, shows a generic
 * error toast, or publishes the session with or without a new focus position.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel

class NewsPagerHandler(
    private val mode: Int,
    private val viewModel: NewsPagerViewModel
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> handleSuccess(p1 as MemberXTempCodeBean)
        // Mode 2 returns whatever requestNewsList returns for the string in p1; the other modes
        // return Unit.
        2 -> (viewModel.recNewsRepository).requestNewsList(p1 as String)
        1 -> handleError(p1 as Throwable)
        3 -> handlePage(p1 as Int?)
        else -> handleListFailed(p1 as Throwable)
    }

    private fun handleSuccess(memberXTempCodeBean: MemberXTempCodeBean) {
        viewModel.memberXTempCode.value = memberXTempCodeBean

    }

    private fun handleError(error: Throwable) {
        // The error itself is ignored and the same fixed message is shown for every failure.
        viewModel.toastMessage.value = viewModel.stringRes.toString(R.string.error_occurred_msg_try_it_later)
    }

    /**
     * on error, still send the session
     */
    private fun handleListFailed(e: Throwable) {
        // Leaves defaultFocusPosition as it was, unlike handlePage.
        viewModel.initialSession.value = viewModel.session
    }

    /**
     * [defaultFocusPosition]: optional index
     * */
    private fun handlePage(defaultFocusPosition: Int?) {
        // if defaultFocusPosition is not null, use this number. otherwise, use -1
        viewModel.defaultFocusPosition = defaultFocusPosition ?: -1
        // The focus position is assigned first, so it is already updated when initialSession
        // changes; for example, null gives -1.
        viewModel.initialSession.value = viewModel.session
    }
}
