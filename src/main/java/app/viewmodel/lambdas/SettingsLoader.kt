/*
 * Emits a single Unit on the IO dispatcher, and when it reaches the collector, hides the settings
 * loading indicator by setting loadingVisible to false.
 */
package app.viewmodel.lambdas

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel

class SettingsLoader(
    private val context: Context,
    private val viewModel: GenericSettingsViewModel
) {

    suspend fun execute() {
        flow { emit(Unit) }
            .flowOn(Dispatchers.IO)
            .collect { viewModel.loadingVisible.set(false) }
    }

}
