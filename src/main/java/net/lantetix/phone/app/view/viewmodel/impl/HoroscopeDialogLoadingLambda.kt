/*
 * Called with a Disposable it ignores, this always sets the horoscope model's loadingType to
 * Dialog(true).
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.disposables.Disposable

class HoroscopeDialogLoadingLambda(
    private val model: HoroscopeChannelViewModel
) :
    (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        model.loadingType.value = Loading.Dialog(true)
    }
}
