/*
 * A result callback for ScalableFrameViewModel whose kind picks the handler. Kind 0 passes the
 * value as a Throwable to the subcategory-follow error handler, kind 1 goes to the follow success
 * handler, and any other kind goes to the bookmark success handler, each with the subscribed flag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class ScalableFrameCallback(viewModel: ScalableFrameViewModel, subscribed: Boolean, private val kind: Int) : (Any) -> Unit {
    private val viewModel: ScalableFrameViewModel
    private val subscribed: Boolean
    fun onResponse(response: Any) {
        when (kind) {
            1 -> viewModel.handleSubcategoryFollowedSuccess(response, subscribed)
            else -> viewModel.handleVideoBookmarkedSuccess(response, subscribed)
        }
    }

    override fun invoke(e: Any) {
        when (kind) {
            0 -> viewModel.handleSubcategoryFollowedError(e as Throwable, subscribed)
            else -> onResponse(e)
        }
    }

    init {
        this.viewModel = viewModel
        this.subscribed = subscribed
    }
}
