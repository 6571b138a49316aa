/*
 * On a section list failure, logs the throwable's message under the view model's log tag and sets
 * sectionsResult to SectionListResult.Error.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.SectionListResult
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel

class SectionListErrorHandler(private val viewModel: FeatureTutorialViewModel) {

    internal suspend infix fun handleSectionListError(e: Throwable) {
        // A throwable without a message logs the text null here.
        EtLog.e(viewModel.logTag, "[getSectionList] error message:${e.message}")
        viewModel.sectionsResult.value = SectionListResult.Error
    }

}
