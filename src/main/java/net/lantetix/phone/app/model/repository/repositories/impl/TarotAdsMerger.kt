/*
 * Takes a loaded tarot payload, an ad list and a news-focus response, saves the ads and card data
 * on the repository, then passes the news-focus object on.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.AdBean

/**
 * 如果focus api沒回news，把廣告清空。
 */
internal class TarotAdsMerger(private val repository: TarotRepository) :
    (Any, Any, Any) -> Any {

    override fun invoke(data: Any, ads: Any, newsFocus: Any): Any {
        val tarotData = data as TarotRepository.TarotData
        @Suppress("UNCHECKED_CAST")
        val listAds: List<AdBean>? =
            if ((newsFocus as NewsFocusBean).news.isEmpty()) null else ads as List<AdBean>
        repository.listAds = listAds
        repository.setTarotChooseCardBean(tarotData)
        // Returns the news-focus object unchanged, so downstream steps see focus data rather than
        // the tarot payload.
        return newsFocus
    }
}
