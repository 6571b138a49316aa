package app.di

import net.lantetix.phone.app.model.data.bean.CEventTabBean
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
    // The channel fragment passes its tab; otherwise the tab comes from the fragment's entry args,
    // and the cast throws if the bundle's entry args belong to a different fragment.
    val tabBean = parameterHolder.getOrNull<CEventTabBean>()
      ?: (parameterHolder.arguments().entryArgs as CEventChannelFragment.EntryArgs).tabBean
    return CEventChannelViewModel(tabBean)
  }
}
