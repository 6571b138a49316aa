package app.di

import android.os.Bundle
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.kotlin.extension.entryArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CEventChannelViewModelFactory : (Scope, ParametersHolder) -> Any {

  companion object {
    /**
     * Holds no state, so one shared instance serves every definition.
     */
    val instance = CEventChannelViewModelFactory()
  }

  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
    val (eventArgs: Bundle) = parameterHolder
    // The cast throws if the bundle's entry args belong to a different fragment.
    val fragmentArgs = eventArgs.entryArgs as CEventChannelFragment.EntryArgs
    return CEventChannelViewModel(fragmentArgs.tabBean)
  }
}
