/*
 * Requests mood icon info through the view model's mood API repository, passing true and a
 * ViewModelCallbacks built with mode 6 around the given Rx SingleEmitter.
 */
package app.viewmodel.lambdas

import app.event.fragment.ViewModelCallbacks
import io.reactivex.SingleEmitter
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

class NewsChannelMoodLoader(
    private val viewModel: NewsChannelPagerViewModel,
    private val emitter: SingleEmitter<*>,
) {
    suspend fun load() = viewModel.moodApiRepository.requestMoodIconInfoListIfNeeded(true, ViewModelCallbacks(emitter, 6))
}
