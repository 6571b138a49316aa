/*
 * Error callback that ignores the throwable and posts a Response with an empty list, so observers
 * still get a sub-channel state.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState

internal class SubChannelsErrorHandler(
    private val repository: VideoNewsRepository
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        repository.subChannelsState.postValue(SubChannelState.Response(emptyList()))
    }
}
