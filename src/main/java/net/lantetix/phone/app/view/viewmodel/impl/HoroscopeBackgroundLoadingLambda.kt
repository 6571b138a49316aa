/*
 * Called with a Disposable it ignores, this sets the horoscope model's loadingType to
 * Background(true) when isBackground is true, else Dialog(true).
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.disposables.Disposable

class HoroscopeBackgroundLoadingLambda(
    private val model: HoroscopeChannelViewModel,
    private val isBackground: Boolean
) :
    (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        model.loadingType.value = if (isBackground) Loading.Background(true) else Loading.Dialog(true)
    }
}
