/*
 * Loads feature tutorial sections from the view model's common API model, maps them with
 * mapToSectionList and passes each emission to sectionsCollector; errors from the source or the
 * mapping go to handleError.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel

class FeatureTutorialSectionLoader(private val viewModel: FeatureTutorialViewModel) {

    // region api model call
    suspend fun load() {
        with(viewModel) {
            val featureTutorialsFlow: Flow<List<FeatureTutorialRespVo.Section>> =
                commonApiModel.flow().featureTutorialsFlow
            featureTutorialsFlow
                .mapToSectionList()
                .catch { handleError(error = it) }
                .collect { sectionsCollector(sections = it) }
        }
    }
    // endregion
}
