/*
 * Maps a NewsFocusBean to a mutable list of its videos, and as a side effect posts its
 * vdoSubChannels to the repository's subChannelsState as a Response.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState

internal class NewsFocusVideoMapper(
    private val repository: VideoNewsRepository
) : (NewsFocusBean) -> ArrayList<Any?> {

    override fun invoke(newsFocus: NewsFocusBean): ArrayList<Any?> {
        repository.subChannelsState.postValue(SubChannelState.Response(newsFocus.vdoSubChannels))
        // The list is presized to the video count, so addAll does not need to grow it.
        return ArrayList<Any?>(newsFocus.videos.size).apply {
            addAll(newsFocus.videos)
        }
    }
}
