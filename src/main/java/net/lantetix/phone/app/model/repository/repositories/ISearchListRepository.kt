/*
 * Declares keyword search, which returns a SearchListing to the caller.
 */
package net.lantetix.phone.app.model.repository.repositories

interface ISearchListRepository {

    /**
     * @param keyword 要查詢的關鍵字，空字串是合法的關鍵字
     */
    fun searchKeyword(keyword: String): SearchListing
}
