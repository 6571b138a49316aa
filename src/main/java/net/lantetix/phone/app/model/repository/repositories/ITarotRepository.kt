/*
 * Declares the tarot channel contract, adding tarot result loading, question text and picker
 * updates to the news channel repository.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

interface ITarotRepository : INewsChannelRepository {

    var newsSource: SingleChannelBean?

    val tabBean: Single<TabBean>

    fun loadTarotResult()

    val currentQuestionList: List<String>

    /**
     * Returns the TarotData type nested in the TarotRepository implementation, which ties this
     * interface to that class.
     */
    fun loadTarotChoose(): Single<TarotRepository.TarotData>

    fun updatePickerText(text: String)
}
