/*
 * Routes request results into VideoChannelCategoryViewModel; the constructor's type decides how
 * invoke casts its argument and which handler runs.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.database.entity.HaveReadEntity

/**
 * Invokes success/fail handlers of [VideoChannelCategoryViewModel].
 */
class VideoChannelCategoryHandler(
    val viewModel: VideoChannelCategoryViewModel,
    val type: Int
) :
    Function1<Any?, Unit> {
    /**
     * From invoke only types 1, 2 and 5 arrive here; type 1 clears the top bar item rather than
     * reporting the error, and type 5 uses the video channel error handler.
     */
    fun onThrowable(it: Throwable) {
        when (type) {
            1 -> viewModel.topBarItem.value = null
            2 -> viewModel.handleEventChannelOnError(it)
            else -> viewModel.handleVideoChannelOnError(it)
        }
    }

    /**
     * Reached from invoke for every type except 0, 1, 2 and 5; type 4 reduces the read entries to
     * their ids.
     */
    fun onList(it: MutableList<Any?>) {
        when (type) {
            3 -> viewModel.handleEventChannelOnSuccess(it)
            4 -> viewModel.readIdList.value = (it as List<HaveReadEntity>).map { haveReadEntity ->
                haveReadEntity.id
            }
            else -> viewModel.handleVideoChannelOnSuccess(it)
        }
    }

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> viewModel.topBarItem.value = p1 as VideoChannelCategoryBean
            1,
            2,
            5 -> onThrowable(p1 as Throwable)
            else -> onList(p1 as MutableList<Any?>)
        }
    }
}
