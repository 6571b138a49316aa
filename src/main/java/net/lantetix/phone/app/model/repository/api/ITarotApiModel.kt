/*
 * Tarot requests, each returning an RxJava Single. The entry and tab menu take no arguments, while
 * questions and results load from a url the caller supplies.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean

interface ITarotApiModel {
    fun getEntry(): Single<TarotEntryBean>
    /**
     * Each question arrives as a plain string.
     */
    fun getQuestion(url: String): Single<List<String>>
    fun getResult(url: String): Single<List<TarotResultBean>>
    fun getTabMenuBean(): Single<TabMenuBean>
}
