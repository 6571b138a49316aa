/*
 * Lists event participants, sorted by vote count or by their sort field according to rankType, and
 * picks one of two holder types by isVotable. Every list that passes through submitList is sorted
 * first, and setRank re-sorts the current list only when the rank actually changes. Vote holders
 * read the vote state and info through voteProvider, whose getters return the current fields, so
 * setVoteInfo only stores values and triggers no redraw.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.EventParticipantAlbumViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.EventParticipantViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.IVoteProvider

class EventParticipantAdapter(
    private val imageLoader: EtImageLoader,
    private val isVotable: Boolean = true,
    var rankType: Int = RANK_TYPE_UNSET
) : EtRecyclerViewAdapterBase<NEParticipantBean, EtRecyclerViewHolder>() {

    private var voteState: Int? = null
    private var voteInfo: NEInfoBean.NEVoteInfoBean? = null
    var featureClickListener: IFeatureClickListener? = null

    private val voteProvider = object : IVoteProvider {
        override val state: Int?
            get() = voteState

        override val info: NEInfoBean.NEVoteInfoBean?
            get() = voteInfo
    }

    /**
     * Null or empty lists come back unchanged, and RANK_TYPE_BOOKMARK or any unknown type also
     * keeps the given order.
     */
    private fun sortByRank(list: List<NEParticipantBean>?): List<NEParticipantBean>? {
        if (list.isNullOrEmpty()) {
            return list
        }
        return when (rankType) {
            // Null votes count as 0, so votes of 5, null and 12 come out as 12, 5, null.
            RANK_TYPE_VOTES -> list.sortedByDescending { voteBean -> voteBean.votes?.votes ?: 0 }
            RANK_TYPE_IDS -> list.sortedByDescending { it.sort }
            else -> list
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: -1
    }

    /**
     * Every row shares one type: 1 when votable, which creates the participant holder, and 0
     * otherwise, which creates the album holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isVotable) 1 else 0
    }

    fun setRank(type: Int) {
        val old = this.rankType
        // UNSET maps to IDS, so calling setRank(RANK_TYPE_UNSET) on an adapter already ranked by
        // ids does nothing.
        this.rankType = when (type) {
            RANK_TYPE_UNSET, RANK_TYPE_IDS -> RANK_TYPE_IDS
            else -> type
        }
        if (this.rankType != old) {
            val list = this.list
            if (list != null) {
                // Calls the super version directly, which skips this class's override that forces
                // RANK_TYPE_IDS on a non-votable adapter.
                super.submitList(sortByRank(list), true)
            }
        }
    }

    fun setVoteInfo(voteState: Int?, voteInfo: NEInfoBean.NEVoteInfoBean?) {
        this.voteState = voteState
        this.voteInfo = voteInfo
    }

    override fun submitList(newList: List<NEParticipantBean>?, autoItemChanged: Boolean) {
        // A non-votable adapter always ranks by ids here, and an unset rank also falls back to
        // ids.
        rankType = when {
            !isVotable -> RANK_TYPE_IDS
            rankType == RANK_TYPE_UNSET -> RANK_TYPE_IDS
            else -> rankType
        }
        super.submitList(sortByRank(newList), autoItemChanged)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val itemView = when (viewType) {
            // The listener is copied when the holder is created, so setting featureClickListener
            // later does not reach holders that already exist.
            0 -> EventParticipantAlbumViewHolder.create(parent, imageLoader).also {
                it.featureClickListener = featureClickListener
            }
            else -> EventParticipantViewHolder.create(parent, imageLoader).also {
                it.voteProvider = voteProvider
                it.featureClickListener = featureClickListener
            }
        }

        return itemView
    }

    interface IFeatureClickListener {
        fun onItemClick(pos: Int)
        fun onShareClick(pos: Int)
        fun onVoteClick(pos: Int)
    }

    companion object {
        const val RANK_TYPE_UNSET = -1
        const val RANK_TYPE_VOTES = 0
        const val RANK_TYPE_IDS = 1
        @Suppress("unused")
        const val RANK_TYPE_BOOKMARK = 2
    }
}
