/*
 * Serves as a callback for the single channel's weather and news loading, with its role chosen by
 * kind. Kind 0 stores the given list as the week weather, and kinds 1 and 2 request the news list.
 * Any other kind compares the list with the stored weather: an equal list only triggers a style
 * refresh, and a different one is stored.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

class WeatherListHandler(
        private val viewModel: SingleChannelViewModel,
        private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Resolves to the private List overload below, not back to this function.
            0 -> invoke(p1 as List<*>)

            1 -> viewModel.repoResult.value = viewModel.repository.requestNewsList(null)

            2 -> viewModel.repoResult.value = viewModel.repository.requestNewsList(null)

            else -> {
                val list = p1 as List<*>
                // With no stored bean this is null, which never equals the cast list (a null
                // argument already failed the cast), so the new list gets stored.
                val weatherList = viewModel.repository.weekWeatherBean?.bean as List<*>?
                if (weatherList == list) {
                    viewModel.weatherStyleRefresh.call()
                } else {
                    viewModel.repository.setWeekWeatherBean(
                            AdapterDataListBean(AdapterData.TYPE_WEATHER, list)
                    )
                }
            }
        }
    }

    private fun invoke(openWeathers: List<*>) {
        viewModel.repository.setWeekWeatherBean(AdapterDataListBean(AdapterData.TYPE_WEATHER, openWeathers))
    }
}
