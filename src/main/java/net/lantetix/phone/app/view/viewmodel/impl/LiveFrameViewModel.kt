package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The video tab's frame: its pages are video, live, then one page per event channel tab.
 */
class LiveFrameViewModel : ViewModel(), ILiveFrameViewModel, KoinComponent {

    val tag: String = "LiveFrameViewModel"

    internal val appData: IEtAppData by inject()

    internal val boBuTingApiModel: IBoBuTingApiModel by inject { parametersOf(tag) }

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    override val tabList: MutableLiveData<List<CEventTabBean>> = MutableLiveData()

    override val framePageSelector: MutableLiveData<Int> = MutableLiveData()

    private var job: Job? = null

    /**
     * Tabs cached in the app data are shown at once and refreshed quietly into the cache. Without
     * a cache the request shows the loading indicator, and a failure shows the frame with no
     * channel tabs.
     */
    override fun requestTabList() {
        job?.cancel()
        job = viewModelScope.launch {
            val cachedTabs = appData.cEventTabList
            if (cachedTabs == null) {
                setupForLoading(boBuTingApiModel.getCEventTabList())
                    .catch { e ->
                        EtLog.e(tag, "[requestTabList] no cache error: $e")
                        tabList.value = emptyList()
                    }
                    .collect { tabs ->
                        tabList.value = tabs
                        appData.cEventTabList = tabs
                    }
            } else {
                tabList.value = cachedTabs
                boBuTingApiModel.getCEventTabList()
                    .catch { e -> EtLog.e(tag, "[requestTabList] error: $e") }
                    .collect { tabs -> appData.cEventTabList = tabs }
            }
        }
    }
}
