/*
 * Contract for the widget home view model, which drives weather, horoscope and invoice widgets
 * beside the main adapter list. Weather channel, horoscope data, horoscope status and term index
 * are mutable vars that callers can assign directly. Loading, refresh and scroll signals arrive as
 * LiveData. Weather interaction is done through caller-supplied lambdas rather than return values.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.module.common.widget.IAdapterData

interface IWidgetViewModel : IBaseViewModel {

    val showLoading: LiveData<Boolean>
    val dialogLoadingState: LiveData<Boolean>
    val isReadyToEnterWeatherChannel : LiveData<Unit>
    val weatherStyleRefresh : LiveData<Unit>
    val scrollToPosition:LiveData<Int>
    var weatherChannel: SingleChannelBean?
    val widgetSortList: List<Int>
    var horoscopeList: List<HoroscopeBean>?
    var horoscopeEntryBean: HoroscopeEntryBean?
    var currentHoroscopeStatus: HoroscopeStatus
    val list: LiveData<List<IAdapterData>>
    /**
     * Writable directly, and also passed as the argument of changeInvoiceTerm, so the term can be
     * changed by either route.
     */
    var termIndex: Int
    val invoicePrizeBean: InvoicePrizeBean?

    //星座
    fun changeHoroscopeTerm(zodiac: Zodiac)
    //發票
    fun changeInvoiceTerm(termIndex: Int)

    fun requestList()
    fun updateMainList()
    fun refreshWeather()
    fun initList()
    fun requestWeatherChannel()
    fun requestWeekWeather()
    /**
     * 要求發票資料
     */
    fun requestInvoice()
    /**
     * 要求星座資料
     */
    fun requestHoroscope()
    fun refreshCurrentHoroscopeStatus()
    fun updateMemberBirth(year: Int, month: Int, day: Int)
    /**
     * The caller passes its permission state and two lambdas, one to show a picker and one to
     * refresh the weather; the choice between them rests with the implementation.
     */
    fun onWeatherClick(
            hasPermission: Boolean,
            showPicker: () -> Unit,
            refreshWeather: () -> Unit
    )
    fun onWeatherCitySelect(city: String)
    /**
     * The result comes back through the callback as a map of string to string plus the selected
     * city name, not as a return value.
     */
    fun getWeatherCity(callback: (cityMap: Map<String, String>, selectedCityName: String) -> Unit)

}
