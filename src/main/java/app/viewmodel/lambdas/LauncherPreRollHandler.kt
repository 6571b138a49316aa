/*
 * Serves two steps of the launcher's api list chain for LauncherViewModel, with type choosing the
 * step. Type 0 ignores its argument and returns memberXRepository's member info stream, mapped
 * through ViewModelResultMapper and ApiListMapper, with errors turned into ErrorFallbackMapper
 * results. Any other type stores the argument as the pre-roll config and passes apiListBean on.
 */
package app.viewmodel.lambdas

import app.repository.callbacks.ViewModelResultMapper
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * Handles the member info and pre-roll steps of [LauncherViewModel]'s api list.
 */
class LauncherPreRollHandler(
    val viewModel: LauncherViewModel,
    val apiListBean: ApiListBean,
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                return viewModel
                    .memberXRepository
                    .memberInfo
                    .map(
                        ViewModelResultMapper(
                            callbackWithTypes = 28,
                            mapper = ApiListMapper(apiListBean, 1)
                        )
                    )
                    .onErrorReturn(
                        ErrorFallbackMapper(apiListBean, 1)
                    )
            }
            else -> {
                viewModel.appData.preRollConfig = p1 as PreRollConfigBean
                return apiListBean
            }
        }
    }
}
