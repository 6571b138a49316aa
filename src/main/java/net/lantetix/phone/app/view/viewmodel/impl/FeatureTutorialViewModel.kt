package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.responsevo.toFeatureTutorialAdapterItemList
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.view.viewmodel.IFeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.SectionListResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FeatureTutorialViewModel : ViewModel(), IFeatureTutorialViewModel, KoinComponent {
  /**
   * Lazy, so logTag below is already set when this is first resolved.
   */
  internal val commonApiModel: ICommonApiModel by inject { parametersOf(logTag) }

  override val sectionsResult: MutableLiveData<SectionListResult> = MutableLiveData()

  internal val logTag: String = "FeatureTutorialViewModel"

  override fun getSectionList() {
        // Collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            // Each emission flattens the sections in order, e.g. [[a, b], [c]] becomes [a, b, c],
            // then keeps content types 0 and 1. An empty list of sections yields an empty result.
            commonApiModel.flow().getFeatureTutorialsFlow()
                .map { sections ->
                    // 合併所有段落的項目，只保留內容類型 0 與 1
                    sections.map { it.toFeatureTutorialAdapterItemList() }
                        .flatten()
                        .filter { it.contentType == 0 || it.contentType == 1 }
                }.collect { items ->
                    sectionsResult.value = SectionListResult.Success(items)
                }
        }
    }
}
