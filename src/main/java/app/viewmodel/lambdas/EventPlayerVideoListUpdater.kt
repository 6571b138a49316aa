/*
 * Takes a fetched video list for one participant and lets the view model append a default video.
 * It then caches the non-empty list by the bean's id, sets it on the bean and republishes the bean
 * as lastParticipant.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel

class EventPlayerVideoListUpdater(private val viewModel: EventPlayerViewModel,
                                  private val bean: NEParticipantBean) : Function1<List<Any>, Unit> {

    override fun invoke(p1: List<Any>) {
        // Copying into a mutable list lets the default be appended without changing the caller's
        // list; the unchecked cast requires every element to be a VideoBean.
        val list = (p1 as List<VideoBean>).toMutableList()
        viewModel.addDefaultVideoToEndIfNotExist(bean, list)
        // The list is checked after the default may have been added, so an empty response reaches
        // the log only if no default was appended.
        if (!list.isEmpty()) {
            viewModel.videoListMap[bean.id] = list
            bean.videoList = list
            viewModel.lastParticipant.value = bean
        } else {
            viewModel.logger.d("refreshVideoList: response is empty")
        }
    }
}
