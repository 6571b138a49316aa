package net.lantetix.phone.app.model.repository.repositories

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.DataResponseState
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.utils.Event

/**
 * DataClass:首頁主導航 Requesting 封裝資料
 */
data class MainPageRequesting(
    val menuList: LiveData<List<MenuCampaignBean>>,
    val shortcutList: LiveData<List<Int>>,
    val tabMessage: LiveData<TabMessageBean>,
    val loadingState: LiveData<UiLoadingState>,
    val responseState: LiveData<DataResponseState>,
    val reload: () -> Unit,
    val cancel: () -> Unit,
    val enterPrimaryPage: (pageType: Int, bundle: Bundle?) -> Unit,
    val pageSelector: LiveData<PageSelector>,
    val enterSecondaryPage: (menu: MenuCampaignBean) -> Unit,
    val clickCampaign: MutableLiveData<Event<MenuCampaignBean>>,
    val enterMenuTypePage: (menuType: String) -> Unit,
    val deepLaunchMenuType: LiveData<String>//deep link 進入欲選單
)
