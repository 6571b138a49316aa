/*
 * Each call builds a new Koin parameter holder with logTag first, then DbArgs, then the PagedList
 * config; the receiver reads them by that position.
 */
package app.viewmodel.lambdas

import androidx.paging.PagedList
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import org.koin.core.parameter.parametersOf

internal class NewsPagerParametersProvider(
    private val viewModel: NewsPagerViewModel,
    private val dbArgs: IPagedNewsRepositoryBase.DbArgs,
    private val config: PagedList.Config
) : () -> Any? {

    override fun invoke() = parametersOf(viewModel.logTag, dbArgs, config)
}
