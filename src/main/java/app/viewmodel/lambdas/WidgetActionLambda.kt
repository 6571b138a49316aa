/*
 * Routes results and errors from WidgetViewModel's horoscope, invoice and weather streams back
 * into the view model; branch is fixed at construction and picks which stream an instance serves.
 * Branches 0, 7 and 10 return a further source for the caller to chain. The others update view
 * model state, often followed by a main list rebuild, and return Unit. The argument is cast
 * unchecked to the type each branch expects.
 */
package app.viewmodel.lambdas

import app.repository.callbacks.ErrorFallbackHandler
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeZipper
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.interfaces.ItemError
import reactive.KoinScopeResolver

// One callback of WidgetViewModel, chosen by branch.
internal class WidgetActionLambda(
    private val viewModel: WidgetViewModel,
    private val branch: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                val h = p1 as HoroscopeEntryBean
                viewModel.horoscopeEntryBean = h
                // Stores the chosen entry before fetching its daily horoscope by dayUrl.
                val source = viewModel.horoscopeRepository.getDailyHoroscope(h.dayUrl)
                val memberInfo = viewModel.memberX.memberInfo
                // Member info is fetched as well only for a logged-in member whose info is absent
                // or not full. That fetch falls back through ErrorFallbackHandler on error, is
                // wrapped by KoinScopeResolver.applySubscribeOn, and HoroscopeZipper combines it
                // with the horoscope. Otherwise the horoscope source is returned alone.
                if (viewModel.memberX.isLogin && (memberInfo == null || !memberInfo.isFullInfo)) {
                    source.zipWith(
                        KoinScopeResolver.applySubscribeOn(
                            viewModel.memberXRepository.memberInfo
                                .onErrorReturn(ErrorFallbackHandler(memberInfo, 4)),
                            "subscribeOn(...)"
                        ),
                        HoroscopeZipper(viewModel)
                    )
                } else {
                    source
                }
            }
            1 -> {
                // On failure the selected entry is cleared and the error is passed on with a null
                // list.
                viewModel.horoscopeEntryBean = null
                viewModel.handleHoroscopeResponse(null, p1 as Throwable)
                Unit
            }
            2 -> {
                viewModel.handleHoroscopeResponse(p1 as List<HoroscopeEntryBean>?, null)
                Unit
            }
            3 -> {
                var invoicePrizeBean: InvoicePrizeBean? = p1 as InvoicePrizeBean
                // An invoice prize with an empty invoice list is logged, marks the default invoice
                // item as errored and is stored as null before the main list is rebuilt.
                if (invoicePrizeBean.invoice.isEmpty()) {
                    EtNonFatalLog.log037_InvoiceCountError("[updateListState] invoice size is empty")
                    viewModel.defaultInvoice.loadingState = ItemError
                    invoicePrizeBean = null
                }
                viewModel.invoicePrizeBean = invoicePrizeBean
                viewModel.updateMainList()
                Unit
            }
            4 -> {
                // Failure path of branch 3, leaving the same state as an empty invoice list.
                viewModel.invoicePrizeBean = null
                viewModel.defaultInvoice.loadingState = ItemError
                viewModel.updateMainList()
                Unit
            }
            5 -> {
                // A weather failure sets an empty weather list.
                viewModel.setWeatherBean(emptyList())
                Unit
            }
            6 -> {
                viewModel.setWeatherBean(p1 as List<WeatherBean>)
                Unit
            }
            7 -> {
                val city = p1 as String
                // Saves the selected city, then returns its cached weekly weather source for the
                // caller to chain.
                viewModel.weatherRepository.saveSelectedCity(city)
                viewModel.weatherRepository.getWeekWeatherFromCache(city)
            }
            8 -> {
                viewModel.setWeatherBean(p1 as List<WeatherBean>)
                Unit
            }
            9 -> {
                viewModel.setCurrentHoroscopeStatus(HoroscopeUtils.horoscopeStatus)
                viewModel.updateMainList()
                Unit
            }
            10 -> viewModel.weatherRepository.getWeekWeatherFromCache(p1 as String)
            11 -> {
                val list = p1 as List<WeatherBean>
                // == calls equals, which for standard lists compares elements pairwise, so an
                // unchanged week only triggers a style refresh and the weather data is not set
                // again.
                if (viewModel.weekWeatherList == list) {
                    viewModel.weatherStyleRefresh.call()
                } else {
                    viewModel.setWeatherBean(list)
                }
                Unit
            }
            12 -> {
                viewModel.dialogLoadingState.value = true
                Unit
            }

            else -> {
                // Branch 13 and any other value not listed above turn on showLoading.
                viewModel.showLoading.value = true
                Unit
            }
        }
    }
}
