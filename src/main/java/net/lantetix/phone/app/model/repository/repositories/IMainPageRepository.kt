/*
 * Declares the main page contract: a campaign list held as a property, a campaign request that
 * returns nothing, a live-state setter, and setUpRepo returning a MainPageRequesting.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.state.LiveState

interface IMainPageRepository {
    val campaignPageList: List<IAdapterData>

    /**
     * Returns Unit, so through this interface results are visible only via campaignPageList.
     */
    fun getCampaign()
    fun setLiveState(liveState: LiveState)
    fun setUpRepo(): MainPageRequesting
}
