/*
 * Feeds participant and video results into an EventAlbumViewModel, choosing the handler by the
 * kind given at construction. Kinds 0 and 2 accept a participant, kinds 1 and 3 a Throwable, and
 * any other kind a nullable video list. The typed invoke overloads hold the logic for each kind.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel

@Suppress("unused_anonymous_parameter")
internal class EventAlbumCallback(
    private val kind: Int,
    private val viewModel: EventAlbumViewModel
) : (Any?) -> Any {
    /**
     * Both branches copy participantRanking into the bean before using it. Kind 0 sets the
     * participant only when it differs from the current value. Kind 2 also marks participantReady
     * and sets the participant unconditionally.
     */
    operator fun invoke(p1: NEParticipantBean): Unit {
        when (kind) {
            0 -> {
                p1.ranking = viewModel.participantRanking
                if (viewModel.participant.value != p1) {
                    viewModel.setParticipant(p1)
                }
            }
            else -> {
                viewModel.participantReady = true
                p1.ranking = viewModel.participantRanking
                viewModel.setParticipant(p1)
            }
        }
    }

    /**
     * Kind 1 marks participantReady and re-sets the current participant value. Kind 3 sets
     * videoList to null instead.
     */
    operator fun invoke(throwable: Throwable): Unit {
        when (kind) {
            1 -> {
                viewModel.participantReady = true
                viewModel.setParticipant(
                    viewModel.participant.value
                )
            }
            else -> {
                viewModel.videoList.value = null
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            p1 as NEParticipantBean
            invoke(
                p1 = p1
            )
        } else if (kind == 1) {
            p1 as Throwable
            invoke(
                throwable = p1
            )
        } else if (kind == 2) {
            p1 as NEParticipantBean
            invoke(
                p1 = p1
            )
        } else if (kind == 3) {
            p1 as Throwable
            invoke(
                throwable = p1
            )
        } else {
            viewModel.videoList.value = p1 as List<VideoBean>?
        }
        return Unit
    }
}
