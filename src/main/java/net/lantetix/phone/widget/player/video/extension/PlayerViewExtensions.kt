/*
 * Extension functions that prepare an EtPlayerView for each kind of video screen. Each one
 * installs a screen-specific view holder, optional callbacks and GA/PV trackers, then sends
 * SetAutoPlay and SetSound actions. Ad, banner, general and news setups attach a player through
 * setPlayer. Event, live and tutorial setups take no player and never call setPlayer. They differ
 * mainly in their defaults: progress or plain trackers, repeatMode, gesture support, and whether
 * autoplay starts on entry.
 */
package net.lantetix.phone.widget.player.video.extension

import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetSound
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.IPvTracker
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView.IComponentCallback
import net.lantetix.module.player.ui.IEtPlayerView.IPlayerCallback
import net.lantetix.module.player.ui.IPreviewHelper
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.player.video.gatracker.DefaultGaTracker
import net.lantetix.phone.widget.player.video.gatracker.ProgressGaTracker
import net.lantetix.phone.widget.player.video.helper.AdVideoPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.EventPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.GeneralVideoPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.PreviewHelper
import net.lantetix.phone.widget.player.video.helper.SuddenLivePlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.VideoNewsPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.VideoTutorialPlayerViewHolder
import net.lantetix.phone.widget.player.video.pvtracker.DefaultPvTracker
import net.lantetix.phone.widget.player.video.pvtracker.ProgressPvTracker

/**
 * 廣告影片用的 Player View 設定
 *
 * @param playerCallback etModule 的 player call back
 */
fun EtPlayerView.setupForAdVideo(playerCallback: IPlayerCallback, player: IEtPlayer = EtPlayerFactory.newInstance(context)) {
    // Kotlin evaluates the default player argument on each call, so every call that omits player
    // gets a new EtPlayerFactory instance bound to this view's context.
    setPlayer(player)
    setPlayerCallback(playerCallback)
    this.viewHolder = AdVideoPlayerViewHolder(this.context)
    this.repeatMode = 2     //循環播放
    sendAction(SetAutoPlay(true))
    sendAction(SetSound(true))
}

/**
 * Same steps as setupForAdVideo, except that repeatMode is left as it is and autoplay is sent as
 * false instead of true.
 */
fun EtPlayerView.setupForEventBanner(playerCallback: IPlayerCallback, player: IEtPlayer = EtPlayerFactory.newInstance(context)) {
    setPlayer(player)
    setPlayerCallback(playerCallback)
    this.viewHolder = AdVideoPlayerViewHolder(this.context)
    sendAction(SetAutoPlay(false))   // 活動 banner 設為預設不自動播放
    sendAction(SetSound(true))
}

/**
 * Takes no player and never calls setPlayer, unlike the ad and banner setups; it also turns
 * gestures off and uses the progress-based trackers by default.
 */
fun EtPlayerView.setupForEventPlayer(
    playerCallback: IPlayerCallback,
    gaTracker: IGaTracker= ProgressGaTracker(),
    pvTracker: IPvTracker = ProgressPvTracker()
) {
    setPlayerCallback(playerCallback)
    this.viewHolder = EventPlayerViewHolder(this.context)
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    repeatMode = 2     //循環播放
    isGestureEnabled = false                // 禁用 Gesture
    sendAction(SetAutoPlay(true))       // 進來自動撥放
    sendAction(SetSound(true))
}

/**
 * Every parameter has a default, so a bare call gets a new factory player, progress trackers and a
 * PreviewHelper that loads images through EtImageLoader for this view.
 */
fun EtPlayerView.setupForGeneralVideos(
    orientationManager: IOrientationManager? = null,
    player: IEtPlayer = EtPlayerFactory.newInstance(context),
    componentCallback: IComponentCallback? = null,
    gaTracker: IGaTracker = ProgressGaTracker(),
    pvTracker: IPvTracker = ProgressPvTracker(),
    previewHelper: IPreviewHelper = PreviewHelper(EtImageLoader.with(this))
) {
    viewHolder = GeneralVideoPlayerViewHolder(this.context,uiHandler)
    // A null hook skips the setter call entirely rather than passing null to it.
    componentCallback?.let { setComponentCallback(it) }
    orientationManager?.let { setOrientationManager(it) }
    setPlayer(player)
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    isGestureEnabled = true

    sendAction(SetAutoPlay(true))   // 進來自動撥放
    sendAction(SetSound(false))
    // The content-rating reminder is read from app preferences each time this setup runs, not once
    // per view.
    remindAdultContent = EtProvider.preference
        .app()
        .contentRatingRemind
    setPreviewHelper(previewHelper)
}

/**
 * Live setup uses the plain Default trackers instead of the progress ones, never calls setPlayer,
 * and leaves repeatMode and gestures untouched.
 */
fun EtPlayerView.setupForSuddenLive(
    playerCallback: IPlayerCallback,
    gaTracker: IGaTracker = DefaultGaTracker(),
    pvTracker: IPvTracker = DefaultPvTracker()
) {
    setPlayerCallback(playerCallback)
    this.viewHolder = SuddenLivePlayerViewHolder(this.context)
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    sendAction(SetAutoPlay(true))   // 直播播放自動撥放
    sendAction(SetSound(true))      // 音效預設開啟
}

/**
 * Mirrors setupForGeneralVideos, but takes no player or preview helper and defaults to the plain
 * Default trackers.
 */
fun EtPlayerView.setupForTutorial(
    orientationManager: IOrientationManager? = null,
    componentCallback: IComponentCallback? = null,
    gaTracker: IGaTracker = DefaultGaTracker(),
    pvTracker: IPvTracker = DefaultPvTracker()
) {
    viewHolder = (VideoTutorialPlayerViewHolder(this.context,uiHandler))
    componentCallback?.let { setComponentCallback(it) }
    orientationManager?.let { setOrientationManager(it) }
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    sendAction(SetAutoPlay(true))   // 進來自動撥放
    sendAction(SetSound(false))
    isGestureEnabled = true
}

/**
 * isSoundOn has no default and follows defaulted parameters, so a caller that skips the trackers
 * must pass it by name, e.g. setupForVideoNews(player, isSoundOn = true).
 */
fun EtPlayerView.setupForVideoNews(
    player: IEtPlayer,
    gaTracker: IGaTracker = ProgressGaTracker(),
    pvTracker: IPvTracker = ProgressPvTracker(),
    isSoundOn: Boolean
) {
    viewHolder = VideoNewsPlayerViewHolder(this.context,uiHandler)
    setPlayer(player)
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    isGestureEnabled = true

    sendAction(SetAutoPlay(false))  // 出來時不自動開撥放
    sendAction(SetSound(!isSoundOn))    // SetSound takes the mute flag
    // Unlike setupForGeneralVideos, the preview helper here is always a new PreviewHelper and
    // cannot be replaced by the caller.
    setPreviewHelper(PreviewHelper(EtImageLoader.with(this)))
}
