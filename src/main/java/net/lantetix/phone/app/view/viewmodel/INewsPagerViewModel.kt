/*
 * Extends the single-article contract to a pager of articles. The list field exposes the items as
 * a PagedList, and responseState reports paging progress. currentItem is a mutable slot that
 * callers can set. The getCached methods return values for one id directly instead of through
 * LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.module.paging.PagedResponseState

interface INewsPagerViewModel : INewsContentViewModel {
    var currentItem: IAdapterData?

    val list: LiveData<PagedList<IAdapterData>>
    val petTempCode: LiveData<MemberXTempCodeBean?>
    val tempCode: LiveData<MemberXTempCodeBean?>
    val responseState: LiveData<PagedResponseState>
    val defaultFocusPosition: Int
    val gaTitle: String
    val nextSession: String?

    fun requestList(id: Long, type: Short)
    fun cancel()
    /**
     * Only the content and bookmark getters may return null. The comment and mood state getters
     * are typed to always return a value.
     */
    fun getCachedNewsContent(id: Long): NewsContentBean?
    fun getCachedBookmarkNews(id: Long): MemberXBookmarkNewsBean?
    fun getCachedCommentState(id: Long): CommentCountState
    fun getCachedMoodCountListState(id: Long): MoodCountListState
    fun getMemberTempCode()
    fun getPetMemberTempCode()
}
