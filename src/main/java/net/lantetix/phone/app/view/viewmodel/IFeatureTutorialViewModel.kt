/*
 * Declares a view model that publishes a section list result after getSectionList.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IFeatureTutorialViewModel {
    val sectionsResult: LiveData<SectionListResult>

    fun getSectionList()
}
