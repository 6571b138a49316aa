/*
 * Turns a tarot entry into one payload. The repository supplies a category and topic code pair,
 * the result and question requests are combined with zipWith, and TarotDataMerger merges them. The
 * merged payload is then cached for this type.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.state.TarotType

import app.repository.callbacks.ViewModelResultMapper

import helper.PathBuilder

internal class TarotFetcher(
    private val repository: TarotRepository,
    private val type: TarotType
) : Function<TarotEntryBean, SingleSource<TarotRepository.TarotData>> {

    override fun apply(entryBean: TarotEntryBean): SingleSource<TarotRepository.TarotData> {
        // The pair's first element keys the result request and the second keys the question
        // request.
        val categoryCodeToTopicCode = repository.getTarotUrlPair(type, entryBean)
        // zipWith emits only when both requests succeed; an error from either one fails the whole
        // Single.
        return repository.tarotApiModel.getResult(categoryCodeToTopicCode.first)
            .zipWith(
                PathBuilder.mapSingle(27, repository.tarotApiModel.getQuestion(categoryCodeToTopicCode.second)),
                { resultList, questionList ->
                    @Suppress("UNCHECKED_CAST")
                    TarotDataMerger.instance(resultList as List<TarotResultBean>, questionList as List<String>)
                }).map(ViewModelResultMapper<Any, TarotRepository.TarotData>(7, TarotCacheWriter(repository, type)))
    }
}
