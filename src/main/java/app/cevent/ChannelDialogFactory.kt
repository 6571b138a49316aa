package app.cevent

import androidx.appcompat.app.AlertDialog
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.module.EtProgressDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * creates a [EtCompositeDisposable].
 */
private val etCompositeDisposableFactory: CEventChannelFragment.() -> EtCompositeDisposable = {
    EtCompositeDisposable(CompositeDisposable(), lifecycle)
}

/**
 * creates a loading dialog through [EtProgressDialog].
 */
private val progressDialogFactory: CEventChannelFragment.() -> AlertDialog = {
    EtProgressDialog.newSimple(requireContext(), R.string.progress_loading2)
        .create()
}

/**
 * creates the [ParametersHolder] from the fragment arguments.
 */
private val viewModelParameterFactory: CEventChannelFragment.() -> ParametersHolder = {
    parametersOf(arguments.getOrEmpty())
}
