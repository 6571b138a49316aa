/*
 * One callback class serves several channel view model results, chosen by kind: a weather bean, a
 * channel name for a news request, positions, a live list, and errors. invoke(Any?) casts the
 * input to the type its kind expects, so a mismatched value throws ClassCastException. Error kinds
 * go to the private Throwable overload, which resets one piece of view model state, and position
 * kinds go through handlePosition.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel

class ChannelViewModelCallback(private val viewModel: ChannelViewModel, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val newBean = input as DailyWeatherBean
                // A different bean is stored, while an equal one only triggers a style refresh, so
                // an unchanged forecast still re-styles the view.
                if (newBean != viewModel.repository.dailyWeatherBean) {
                    viewModel.repository.dailyWeatherBean = newBean
                }else{
                    viewModel.weatherStyleRefresh.call()
                }
                Unit
            }
            1 -> invoke(input as Throwable)
            2 -> {
                val channel = input as String
                viewModel.repository.requestNewsList(channel)
            }
            3 -> handlePosition(input as Int?)
            4 -> invoke(input as Throwable)
            5 -> invoke(input as Throwable)
            6 -> handlePosition(input as Int?)
            7 -> invoke(input as Throwable)
            8 -> {
                @Suppress("UNCHECKED_CAST")
                viewModel.repository.suddenlyLive = input as List<Nothing>?
                Unit
            }
            else -> invoke(input as Throwable)
        }
    }

    /**
     * Overload resolution picks this method only for Throwable arguments; unlisted kinds fall
     * through to clearing the live list.
     */
    private operator fun invoke(input: Throwable) {
        when (kind) {
            1 -> {
                viewModel.weatherStyleRefresh.call()
            }
            4 -> {
                viewModel.session.value = null
            }
            5 -> {
                viewModel.requestList(null, true)
            }
            7 -> {
                viewModel.positionValue.value = -1

            }
            else -> {
                viewModel.repository.suddenlyLive = null

            }
        }
    }

    /**
     * Called only for kinds 3 and 6; kind 3 ignores the value and clears the session.
     */
    private fun handlePosition(input: Int?) {
        when (kind) {
            3 -> {
                viewModel.session.value = null
            }
            else -> {
                val positionValue = viewModel.positionValue
                // missing or negative positions fall back to -1
                positionValue.value = if (input != null && input >= 0) input else -1
            }
        }
    }
}
