/*
 * RxJava three-input combiner whose type picks the behaviour: types 0 and 1 both call param as a
 * three-argument function that returns a NewsFocusBean. Any other type treats param as a
 * SingleChannelRepository and the inputs as the focus bean, ad list and weather items; it stores
 * the ads, coverage lists and weather on the repository and returns the focus bean unchanged.
 */
package app.repository.callbacks

import io.reactivex.functions.Function3
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

internal class NewsFocusCombiner(
    private val param: Any?,
    private val type: Int
) : Function3<Any, Any, Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(param1: Any, param2: Any, param3: Any): Any {
        return when (type) {
            0 -> {
                (param as (Any, Any, Any) -> NewsFocusBean)(param1, param2, param3)
            }
            1 -> {
                param as (Any, Any, Any) -> NewsFocusBean
                param(param1, param2, param3)
            }
            else -> {
                param as SingleChannelRepository
                param1 as NewsFocusBean
                param2 as List<AdBean>
                param3 as List<AdapterData>
                param.listAds = param2
                param.coverageList = param1.coverageLists
                // An empty weather list sets weekWeatherBean to null instead of wrapping zero
                // items.
                param.weekWeatherBean = if (param3.isEmpty()) {
                    null
                } else {
                    AdapterDataListBean(AdapterData.TYPE_WEATHER, param3)
                }
                param1
            }
        }
    }
}
