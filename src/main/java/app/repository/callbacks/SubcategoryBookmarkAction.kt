/*
 * Subcategory bookmark callback that works as a plain function or, through apply, as an RxJava
 * Function that casts invoke's result to a SingleSource. Type 0 turns an add-bookmark response
 * into a local SubcategoryBookmarkEntity and inserts or updates it; any other type handles an
 * error by calling addSubcategory with the same three ids.
 */
package app.repository.callbacks

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import app.api.lambda.ResponseMapper
import app.api.lambda.ArgMapFunction
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity

internal class SubcategoryBookmarkAction private constructor(
    private val type: Int,
    private val repository: BookmarkRepository,
    private val param1: Long,
    private val param2: Long,
    private val param3: Long
) : (Any?) -> Any?, Function<Any?, SingleSource<MemberXBookmarkSubcategoryBean>> {

    /**
     * The two public constructors take the same parameters in a different order: ids first selects
     * type 0, and the repository first selects type 1.
     */
    constructor(
        ettId: Long,
        channelId: Long,
        subcategoryId: Long,
        repository: BookmarkRepository
    ) : this(0, repository, ettId, channelId, subcategoryId)

    constructor(
        repository: BookmarkRepository,
        ettId: Long,
        channelId: Long,
        subcategoryId: Long
    ) : this(1, repository, ettId, channelId, subcategoryId)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<MemberXBookmarkSubcategoryBean> = invoke(t) as SingleSource<MemberXBookmarkSubcategoryBean>

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val result = p1 as MemberXAddBookmarkBean
                // Only ettId, channelId, subcategoryId and the returned favoriteId are filled in;
                // the other fields get empty strings and 0L.
                val subcategory = SubcategoryBookmarkEntity(
                    param1, "", "", "", "", 0L, param2, "", param3, result.favoriteId
                )
                repository.model.insertOrUpdateSubcategory(subcategory)
                    .map(ArgMapFunction(28, ResponseMapper.subcategoryBookmarkMapper))
            }
            else -> {
                p1 as Throwable
                repository.addSubcategory(param1, param2, param3)
            }
        }
    }
}
