/*
 * Turns the caller's Bundle into an EventPlayerViewModel when Koin resolves an event player
 * definition. Five values are read by key and passed to the constructor in the same order, and the
 * object keeps no state between calls.
 */
package app.di

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.NEVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A single instance serves every event player definition. The arguments are the Bundle the caller
 * passes ([arguments]).
 */
object EventPlayerViewModelFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val arguments = params.arguments()
        // A Bundle without the video entry still yields a view model, fed a video converted from
        // an empty NEVideo. An absent id or type reads as 0, and an absent name as null.
        val videoBean = arguments.getParcelable<VideoBean>("net.lantetix.ETstar.EventVideo") ?: NEVideosRespVo.NEVideo().toVideo()
        val eventId = arguments.getLong("net.lantetix.ETstar.EventId")
        val scene = arguments.getInt("net.lantetix.ETstar.EventVideoType")
        val tabName = arguments.getString("net.lantetix.ETstar.TabName")
        val screenName = arguments.getString("net.lantetix.ETstar.GaScreenName")

        return EventPlayerViewModel(
            videoBean,
            eventId,
            scene,
            tabName,
            screenName
        )
    }
}
