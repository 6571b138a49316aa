/*
 * Handles actions before playback has begun. It updates the weakly held view holder and the
 * player, then returns PlayState, PauseState, StopState, LoadingState, ErrorState, AdState or this
 * instance. Play goes through enterPlayState, while Resume chooses between enterPlayState and
 * enterPauseState by the player's isAutoPlay. Both helpers update the UI before changing
 * playWhenReady and build a fresh state on the shared reference. Unmatched actions fall back to
 * BasicUiState, and every result passes through transferArgs with isFullScreen.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.Resume
import net.lantetix.module.player.state.SeekToLastPosition
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.module.utils.extensions.setVisible

internal class PrepareState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(
        action: Action,
        player: IEtPlayer,
        actionFromInternal: Boolean
    ): State {
        printConsumeActionLog(action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        val result = when (action) {
            is Play -> enterPlayState(action, player)
            is Pause -> enterPauseState(player)
            is Resume -> {
                // Example: with isAutoPlay true, a Resume becomes a Play built from false and the
                // Resume's isCasting and is handled like any Play. With it false, the state moves
                // to PauseState.
                if (player.isAutoPlay) {
                    enterPlayState(Play(false, action.isCasting), player)
                } else {
                    enterPauseState(player)
                }
            }
            is Stop, is Destroy -> StopState(viewHolderRef)
            is StartLoading -> {
                viewHolder?.run {
                    setPlayerLoading(true)
                    setPlayButton(true, true)
                }
                LoadingState(viewHolderRef)
            }
            is SetAdultContent -> {
                viewHolder?.run {
                    // Loading is switched off only when the adult container is being shown. Hiding
                    // it leaves the loading indicator as it was.
                    if (action.isVisible) {
                        setPlayerLoading(false)
                    }
                    getAdultContainer()?.setVisible(action.isVisible)
                }
                this
            }
            is ShowError -> {
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                player.setPlayWhenReady(false)
                ErrorState(viewHolderRef)
            }
            is HideError -> {
                viewHolder?.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
                this
            }
            is PlayAd -> {
                // Playback is requested before the ad decoration is applied. The rank badge shows
                // only outside full screen, so with isFullScreen true setRankBadgeVisible receives
                // false.
                player.setPlayWhenReady(true)
                viewHolder?.run {
                    setAdDecor(true)
                    setPlayerLoading(false)
                    setLiveStatusVisible(false)
                    setPrevAndNextButtons(false)
                    setRankBadgeVisible(!isFullScreen)
                }
                AdState(viewHolderRef)
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetController -> {
                viewHolder?.run {
                    // Unlike PlayState, setController gets an extra false, and the play button
                    // gets true first whatever action.isVisible is.
                    setController(action.isVisible, false)
                    setLiveStatusVisible(action.isVisible)
                    setPrevAndNextButtons(action.isVisible)
                    setPlayButton(true, true, false)
                }
                this
            }
            is SetAutoPlay -> {
                player.isAutoPlay = action.autoPlay
                this
            }
            is SeekToLastPosition -> {
                // Seeks to lastPlayPosition without calling setPlayWhenReady or leaving this
                // state.
                player.seekTo(player.lastPlayPosition)
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            else -> super.consumeAction(action, player, actionFromInternal)
        }

        return result.transferArgs(isFullScreen)
    }

    /**
     * Adjusts the controls only if the holder still exists, then calls setPlayWhenReady(true). The
     * new PlayState keeps isFullScreen false until a caller applies transferArgs.
     */
    fun enterPlayState(play: Play, player: IEtPlayer): PlayState {
        viewHolderRef.get()?.run {
            // When casting, the display view's visibility is left as it was.
            if (!play.isCasting) {
                getDisplayView()?.setVisible(true)
            }
            // A live status drawable at level 1 is switched to level 2 once playback starts
            var isLive = false
            // A missing live status view or drawable leaves isLive false, so the level changes
            // only when the drawable currently sits at PlayerConst.PREVIEW.
            getLiveStatus()?.drawable?.let {
                isLive = it.level == PlayerConst.PREVIEW
            }
            if (isLive) {
                setLiveStatusLevel(PlayerConst.LIVING)
            }
            setPlayerLoading(false)
            setPlayButton(true, true)
            setPrevAndNextButtons(true)
            getAdUiContainer()?.setVisible(false)
        }
        player.setPlayWhenReady(true)
        return PlayState(viewHolderRef)
    }

    /**
     * Same order as enterPlayState: the button first, then setPlayWhenReady(false), then a new
     * PauseState on the shared reference.
     */
    fun enterPauseState(player: IEtPlayer): PauseState {
        viewHolderRef.get()?.setPlayButton(true, false)
        player.setPlayWhenReady(false)
        return PauseState(viewHolderRef)
    }

}
