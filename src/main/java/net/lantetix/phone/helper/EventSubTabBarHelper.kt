/*
 * Drives a three-slot sub-tab bar inside a RadioGroup from event info and the server tab list,
 * plus a rules title that only voting tabs show. infoChanged builds default slots for the tab
 * kind, then reorders and retitles them from the matching server tab. It binds them to the left,
 * center and right labels, stores them in subTabs and checks one slot. currentType, getType and
 * the lookups read subTabs, so they only give results between infoChanged and reset.
 */
package net.lantetix.phone.helper

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NETabBean
import app.emi.SubTabInfo

class EventSubTabBarHelper(view: View, private val eventTab: EventTab) {
    private val rootView = view
    private val rankGroup: RadioGroup = view.findViewById(R.id.rank_group)
    private val titleGroup: Group = view.findViewById(R.id.group_title)

    private val subTabTitle: TextView = view.findViewById(R.id.sub_tab_title)
    /**
     * Shows a literal question mark, shares the title's click listener and is recolored together
     * with the title below.
     */
    private val subTabTitleDetailIcon: TextView = view.findViewById<TextView>(R.id.sub_tab_title_detail_icon).apply {
        text = "?"
    }

    private var subTabs: List<SubTabInfo> = emptyList()

    init {
        // The rules title stays hidden until infoChanged, for a voting tab, finds both a rule URL
        // and rule text.
        titleGroup.visibility = View.GONE
    }

    /**
     * The same click listener serves both the title and its icon; passing null clears it.
     */
    fun setListeners(checkedChangeListener: RadioGroup.OnCheckedChangeListener?, clickListener: View.OnClickListener?) {
        rankGroup.setOnCheckedChangeListener(checkedChangeListener)
        subTabTitle.setOnClickListener(clickListener)
        subTabTitleDetailIcon.setOnClickListener(clickListener)
    }

    fun infoChanged(info: NEInfoBean?, tabList: List<NETabBean>?) {
        val dltVoteInfo = info?.voteInfo

        if (eventTab is VotingTab) {
            // A missing voteInfo makes this false, so the title group is hidden.
            val isVisible = dltVoteInfo?.votingRuleUrl?.isNotBlank() == true &&
                dltVoteInfo?.votingRuleText?.isNotBlank() == true

            if (isVisible) {
                // Resource colors stand in when the parsed vote colors are null; the icon's
                // background takes the title's text color.
                val textColor = dltVoteInfo?.textColor1Int
                    ?: subTabTitle.context.getColorById(R.color.common_secondary_1st)
                val textColorBackground = dltVoteInfo?.textColor4Int
                    ?: subTabTitle.context.getColorById(R.color.main_event_votes_label)
                subTabTitle.apply {
                    setTextColor(textColor)
                    text = dltVoteInfo?.votingRuleText
                }
                subTabTitleDetailIcon.apply {
                    this.setTextColor(textColorBackground)
                    setBackgroundColorWithCorner(
                        textColor,
                        context.resources.getDimension(R.dimen.common_m4)
                    )
                }
            }
            titleGroup.setVisible(visible = isVisible, goneOrInvisible = View.GONE)
        }

        val resources = rootView.resources
        // Pairs of (sub-tab type, default title); type -1 is an empty slot
        val focusSubType: Int? = when (eventTab) {
            is VotingTab -> mutableListOf(
                Pair(1, resources.getString(R.string.event_votes_rank)),
                Pair(0, resources.getString(R.string.event_ids)),
                Pair(2, resources.getString(R.string.event_favorite))
            )
            is ParticipantTab -> mutableListOf(
                Pair(1, resources.getString(R.string.event_album_rank_tab_im)),
                Pair(2, resources.getString(R.string.event_album_rank_tab_contest)),
                Pair(-1, ""))
            is ClipVideoTab -> mutableListOf(
                Pair(0, resources.getString(R.string.event_latest_video_clip)),
                Pair(3, resources.getString(R.string.event_all_participants)),
                Pair(-1, ""))
        }.run {
            // Walks the server sub-list from last to first and moves each matching default to the
            // front, so matched types end up in server order ahead of unmatched defaults. Example:
            // voting defaults with types [1,0,2] and server types [2,1] become [1,0,2], then
            // [2,1,0]. Server types without a default are ignored. Because the walk runs
            // backwards, the earliest focused entry sets focusSubType.
            var focusSubType: Int? = null
            tabList?.find {
                it.type == eventTab.tabType
            }?.apply {
                subList?.takeIf { it.isNotEmpty() }?.apply {
                    var index = lastIndex
                    while (index >= 0) {
                        // It's impossible to get null
                        getOrNull(index)?.apply {
                            // Has remaining new-item by match display type ?
                            val matchResult = this@run.find { item ->
                                item.first == type
                            }

                            // Create new sub-tab by match-ed result from display type and intent
                            matchResult?.let { typicalSubTab ->
                                this@run.remove(typicalSubTab)

                                // An empty server title keeps the default title.
                                val subTabCreated = Pair(typicalSubTab.first,
                                    title.takeIf { it.isNotEmpty() } ?: typicalSubTab.second)
                                this@run.add(0, subTabCreated)

                                if (isFocus == true) {
                                    focusSubType = typicalSubTab.first
                                }
                            }
                        }

                        index--
                    }
                }
            }
            // Slot 0 gets the left label and no divider, slot 1 the center label and left divider,
            // and any later slot the right label and right divider.
            subTabs = mapIndexed { index, pair: Pair<Int, String> ->
                when (index) {
                    0 -> bindSubTabItem(R.id.sub_tab_text_left, null, pair)
                    1 -> bindSubTabItem(R.id.sub_tab_text_center, R.id.sub_tab_divider_left, pair)
                    else -> bindSubTabItem(R.id.sub_tab_text_right, R.id.sub_tab_divider_right, pair)
                }
            }

            focusSubType
        }

        // An existing check survives a refresh only if its view still holds a non-empty slot;
        // findViewIdByType returns null for type -1.
        val preFocusViewId = rankGroup.checkedRadioButtonId
            .takeIf { it != View.NO_ID }
            ?.let { viewId ->
                subTabs.find { subTab -> subTab.viewId == viewId }
                    ?.run {
                        val focusType = type
                        findViewIdByType(focusType)
                    }
            }

        // Without a kept check, the server's focused type wins, else the left slot; every default
        // list has three entries, so first() has an element.
        val newFocusViewId = focusSubType?.let { type ->
                findViewIdByType(type)
            } ?: run {
                subTabs.first().viewId
            }

        rankGroup.check(
            preFocusViewId ?: newFocusViewId
        )
    }

    /**
     * The record is keyed by the label's view id, which the lookups below compare with the group's
     * checked id.
     */
    private fun bindSubTabItem(subTabIdLabel: Int, subTabIdDivider: Int?, typicalSubTab: Pair<Int, String>): SubTabInfo {
        val viewLabel = rankGroup.findViewById<TextView>(subTabIdLabel)
        val viewDivider = subTabIdDivider?.let { subTabIdDividerParam -> rankGroup.findViewById<View>(subTabIdDividerParam) }

        // A -1 slot still keeps its position in subTabs, but findViewIdByType never returns it.
        if (-1 == typicalSubTab.first) {
            viewLabel.setVisible(visible = false, goneOrInvisible = View.GONE)
            viewDivider?.setVisible(visible = false, goneOrInvisible = View.GONE)
        }
        else {
            viewLabel.setVisible(visible = true)
            viewDivider?.setVisible(visible = true)
            viewLabel.text = typicalSubTab.second
        }

        return SubTabInfo(subTabIdLabel, typicalSubTab.first, typicalSubTab.second)
    }

    /**
     * Emptying subTabs makes currentType null and getType return 0 until the next infoChanged.
     */
    fun reset() {
        titleGroup.setVisible(visible = false, goneOrInvisible = View.GONE)
        rankGroup.clearCheck()
        subTabs = emptyList()
    }

    fun findViewIdByType(type: Int): Int? =
        subTabs.firstOrNull {
            it.type == type && it.type != -1
        }?.viewId

    private fun findTypeByViewId(subTabId: Int): Int? =
        subTabs.firstOrNull {
            it.viewId == subTabId
        }?.type

    val currentType: Int?
        get() = findTypeByViewId(rankGroup.checkedRadioButtonId)

    /**
     * Unknown view ids map to type 0 rather than null.
     */
    fun getType(viewId: Int): Int =
        findTypeByViewId(viewId) ?: 0
}
