package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import io.reactivex.Single
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedListing

/**
 * 新聞列表的 DataSource 介面定義
 */
interface IPagedNewsRepositoryBase : IExtraAdapterDataSource {

    /**
     * @param chsType 版面類型
     * @param subMenuId 子選單 Id
     */
    data class DbArgs(val chsType: Int, val subMenuId: Long, var listId: Long)

    /**
     * 子頻道清單
     */
    val subChannels: LiveData<List<SubChannelBean>>

    /**
     * Paging is optional: by default the getter always yields null and the setter discards the
     * value, unless an implementation overrides both.
     */
    var nextSession: String?
        get() = null
        set(session: String?) {}

    /**
     * 將給定的 [session] 當作當前的 session 來發出新聞列表請求，請求結果會以 [PagedListing] 的方式回傳。
     * @param session 本次請求的 session
     */
    fun requestNewsList(session: String?): PagedListing<IAdapterData>

    fun release()

    /**
     * 嘗試在目前的頻道新聞清單中尋找給定的新聞項目，回傳其在清單中的位置。
     * @param id 要查找的新聞 ID
     * @param type 要查找的新聞類型
     */
    fun requestNewsPosition(id: Long, type: Short): Single<Int>

    /**
     * Reads stored list entries keyed by the same three values that make up DbArgs.
     */
    fun requestListFromDb(chsType: Int, subMenuId: Long, listId: Long): Single<List<ListNewsEntity>>

    fun deleteAllWithSingle(): Single<Int>


}
