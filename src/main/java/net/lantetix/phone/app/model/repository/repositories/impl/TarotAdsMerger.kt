package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.AdBean

/**
 * 如果focus api沒回news，把廣告清空。
 */
internal class TarotAdsMerger(private val repository: TarotRepository) :
    (Any, Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val tarotData = p1 as TarotRepository.TarotData
        @Suppress("UNCHECKED_CAST")
        val listAds: List<AdBean>? =
            if ((p3 as NewsFocusBean).news.isEmpty()) null else p2 as List<AdBean>
        repository.listAds = listAds
        repository.setTarotChooseCardBean(tarotData)
        return p3
    }
}
