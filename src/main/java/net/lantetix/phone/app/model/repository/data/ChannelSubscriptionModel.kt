package net.lantetix.phone.app.model.repository.data

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ChannelSubscriptionModel : KoinComponent {
    /**
     * Index at which the recommend news tab is inserted.
     */
    val recommendPosition = 2

    private var recommendTab: TabBean? = null

    fun diffChList(
        list1: List<TabBean>?,
        list2: List<TabBean>?
    ): Boolean {
        // Compares with List equality, element by element and in order; two nulls count as equal,
        // one null against a list counts as different.
        return list1 != list2
    }

    fun createTabSettingList(
        sortedList: List<TabBean>?,
        hiddenList: List<TabBean>?
    ): ArrayList<TabBean> {
        val settingList = ArrayList<TabBean>()
        sortedList?.forEach {
            it.tabSettingsType = if (it.isOnTop) {
                RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_ONTOP.ordinal
            } else {
                RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal
            }
            settingList.add(it)
        }

        // Separator row between the displayed and hidden groups; it is always added, so the result
        // holds at least one item even when both inputs are null.
        TabMenuRespVo.TabRespVo().toTab(EtConst.CHS_TYPE_NEWS).run {
            tabSettingsType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
            settingList.add(this)
        }

        hiddenList?.forEach {
            it.tabSettingsType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal
            settingList.add(it)
        }

        return settingList
    }

    fun checkFocusPosition(
        focusPos: Int,
        oldList: List<TabBean>?,
        newList: List<TabBean>?
    ): Int {
        var newFocusChPos = focusPos
        val selectedId = oldList?.getOrNull(focusPos)
        val focusItem = newList?.getOrNull(focusPos)
        // Focus is kept only while the same tab still sits at focusPos; otherwise the old tab is
        // searched for by id.
        if (selectedId != focusItem) {
            // An out-of-range focusPos leaves no old tab, so the search runs for id 0 and usually
            // falls back to position 0.
            val id = selectedId?.id ?: 0L
            if (newList != null) {
                val index = newList.indexOfFirst {
                    it.id == id
                }

                if (index >= 0) {
                    newFocusChPos = index
                } else {
                    newFocusChPos = 0
                }
            } else {
                newFocusChPos = 0
            }
        }

        return newFocusChPos
    }

    /**
     * When you turn on the news recommendation, the tab interface should have a fixed entry called
     * recommendation news. This function will check those states and do the add / remove.
     *
     * @param list The list of tab beans to be modified & appended.
     * @return `true` if the recommend news tab has been removed from the list, otherwise `false`.
     */
    fun checkRecommendNews(list: ArrayList<TabBean>): Boolean {
        var listChanged = false
        if (EtAppController.isDmpNewsRecommendSupported()) {
            // An empty list gets no recommend tab, and none is created yet.
            if (list.size > 0) {
                if (recommendTab == null) {
                    // create recommend tab if it doesn't exist
                    val alreadyFocused = list.any { it.isFocus }
                    TabMenuRespVo.TabRespVo().run {
                        title = get<IEtStringRes>().toString(R.string.recommend)
                        isOnTop = true
                        id = -1
                        // should focus if currently all the tabs are not focused
                        isFocus = !alreadyFocused
                        recommendTab = toTab(EtConst.CHS_TYPE_RECOMMEND_NEWS)
                    }
                }

                recommendTab?.run {
                    // Repeated calls must not insert the same tab twice.
                    if (list.none { it == this }) {
                        // With three or more tabs it goes to index 2; with two or fewer it is
                        // appended, which for two is the same slot.
                        if (list.size > recommendPosition) {
                            list.add(recommendPosition, this)
                        } else {
                            list.add(this)
                        }
                    }
                }
            }
        } else {
            // remove the tab if it exists
            recommendTab?.run {
                // Only this removal sets the result; an insertion above still returns false.
                listChanged = list.remove(this)
            }
            recommendTab = null
        }

        return listChanged
    }

    fun findFocusChannelPosition(list: ArrayList<TabBean>?): Int {
        var index = 0
        // The last focused tab wins; 0 is returned when none is focused or the list is null.
        list.orEmpty().forEachIndexed { i, tabBean ->
            if (tabBean.isFocus) {
                index = i
            }
        }
        return index
    }
}
