/*
 * Applies event player results to its view model. With caseId 0 it prepares and publishes a
 * participant list, and with any other caseId it publishes a single video.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel

/**
 * Handler that updates the participant and video data of the event player.
 */
class ParticipantListHandler(
    val viewModel: EventPlayerViewModel,
    val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(extra: Any?) {
        when (caseId) {
            0 -> {
                // A new mutable list, so addDefaultToEndIfNotExist can modify it without touching
                // the list that was emitted.
                val participantList = (extra as List<NEParticipantBean>).toMutableList()
                viewModel.addDefaultToEndIfNotExist(participantList)
                participantList.forEach {
                    // A participant whose id has no entry in videoListMap gets a one-element list
                    // holding the repository's first video, chosen with defaultVideo.
                    val videoList = viewModel.videoListMap[it.id] ?: listOf(
                        viewModel.eventPlayerRepository.getFirstVideo(it, viewModel.defaultVideo)
                    )
                    it.videoList = videoList
                }
                // The trimmed list is built only after every participant's videoList is set.
                viewModel.participantList.value =
                    viewModel.eventPlayerRepository.toTrimmedParticipantList(participantList)
            }
            else -> {
                extra as VideoBean
                viewModel.videoInfo.value = extra
            }
        }
    }
}
