/*
 * Builds a tarot payload from raw result and question lists and filters both lists; the fetcher
 * uses the shared instance.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.TarotResultBean

internal class TarotDataMerger : (Any?, Any?) -> Any {

    override fun invoke(resultList: Any?, questionList: Any?): Any {
        // 濾掉沒題目？或是答案的狀況
        @Suppress("UNCHECKED_CAST")
        return TarotRepository.TarotData(
            (resultList as List<TarotResultBean>).mapNotNull {
                // A result is kept only when both fields are non-empty, so a title without a
                // summary is dropped.
                if (it.title.isNotEmpty() && it.summary.isNotEmpty()) it else null
            }.toList(),
            (questionList as List<String>).mapNotNull {
                if (it.isNotEmpty()) it else null
            }.toList()
        )
    }

    companion object {
        val instance = TarotDataMerger()
    }
}
