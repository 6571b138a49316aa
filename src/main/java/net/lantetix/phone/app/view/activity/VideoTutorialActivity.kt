/*
 * Plays a tutorial video whose URL and title arrive in the launching intent, and switches the
 * player between a 16:9 box and fullscreen. onCreate builds the VideoSource, wires the orientation
 * listener and the player callbacks, then asks the view model for a cache path.
 * handleCachePathResult either plays a ready cache path, falls back to the original URL on error,
 * or stores a newly saved path. onPlayerStateChange swaps that stored path in once playback moves
 * from preparing to playing. isFullscreen is changed by rotation, the Fullscreen component and
 * back presses.
 */
package net.lantetix.phone.app.view.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.impl.PlayState
import net.lantetix.module.player.state.impl.PrepareState
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideoSource
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.IVideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.databinding.MainVideoTutorialBinding
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import net.lantetix.phone.widget.player.video.extension.setupForTutorial
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoTutorialActivity : BaseActivity(), IEtPlayerView.IComponentCallback,
    IEtPlayerView.IPlayerCallback {

    /**
     * Koin creates the concrete VideoTutorialViewModel, but the activity only uses it through the
     * IVideoTutorialViewModel interface.
     */
    private val viewModel: IVideoTutorialViewModel by viewModel<VideoTutorialViewModel>()
    private lateinit var binding: MainVideoTutorialBinding
    private lateinit var videoSource: VideoSource
    private lateinit var displayMetrics: DisplayMetrics
    private lateinit var orientationManager: OrientationManager
    /**
     * Read by onBackPressed to decide whether back leaves fullscreen or closes the screen.
     */
    private var isFullscreen = false
    /**
     * True while videoSource.url holds a freshly saved cache path that the player has not been
     * given yet; onCacheReady clears it.
     */
    private var cacheSaved = false

    override fun getActionBarBackgroundMode(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainVideoTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every cache lookup result, whether ready, error or saved, is handled in
        // handleCachePathResult.
        viewModel.fetchCachePathResult.observe(this) {
            handleCachePathResult(it)
        }

        orientationManager = OrientationManager(this)
        orientationManager.addOrientationListener(object : IOrientationManager.IOrientationListener {
            override fun onOrientationChange(orientation: Int) {
                // Rotation changes the layout only when system auto-rotate is on; either landscape
                // value enters fullscreen, and any other orientation exits it.
                if (ScreenOrientationHelper.isAutoRotateEnable(this@VideoTutorialActivity)) {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    ) {
                        enterFullscreen()
                    } else {
                        exitFullscreen()
                    }
                }
            }
        })
        orientationManager.register()

        initActionBar()
        getIActionBar().setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty string, so both the response object and the cache
        // lookup get a non-null URL.
        val voUrl: String = intent.getStringExtra("net.lantetix.ETstar.DataString").orEmpty()
        val voTitle = intent.getStringExtra("title")
        getIActionBar().setTitle(voTitle)

        val frBoBuTing005RespVo = FrBoBuTing005RespVo().apply {
            url = voUrl
            title = voTitle
        }
        videoSource = frBoBuTing005RespVo.toVideoSource(streamType = 4)

        val playerView = binding.playerView
        playerView.setupForTutorial(orientationManager, this)
        playerView.setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
            // When playback ends, the player is given the current videoSource again and paused; by
            // then that source may already point at a cache path.
            override fun onPlayerEnded() {
                playerView.setVideoSource(videoSource)
                playerView.onPause()
            }

            override fun onPlayerStateChange(previousState: State, state: State) {
                this@VideoTutorialActivity.onPlayerStateChange(previousState, state)
            }

            override fun onPlayerStarted(isStarted: Boolean) {
                // no op
            }

            override fun onPlayerReload(videoSource: VideoSource?) {
                // no op
            }

            override fun handlePlayerRetry(): Boolean {
                return false
            }

            override fun onPlaybackError(playerException: Int) {
                // no op
            }
        })

        // The player view follows the activity lifecycle until onDestroy removes it as an
        // observer.
        lifecycle.addObserver(playerView)

        val cacheManager = EtVideoCacheManager(this, 0)
        // Playback does not start here; the player first gets a source when a CacheReady or
        // CacheError result arrives.
        viewModel.fetchAvailableCachePath(voUrl, cacheManager)

        displayMetrics = resources.displayMetrics

        // The starting layout matches the orientation the screen already has when the activity
        // opens.
        if (orientationManager.isNowLandscape()) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    /**
     * CacheReady and CacheError hand a source to the player at once. CacheSaved only replaces
     * videoSource and sets cacheSaved, so playback that is already running is not interrupted.
     */
    internal fun handleCachePathResult(result: FetchCachePathResult) {
        when (result) {
            is FetchCachePathResult.CacheReady -> {
                onCacheReady(result.path)
            }
            FetchCachePathResult.CacheError -> {
                binding.playerView.setVideoSource(videoSource)
            }
            is FetchCachePathResult.CacheSaved -> {
                val cachePath = result.path
                cacheSaved = true
                // The copy keeps every field of the current source except the URL, which becomes
                // the saved cache path.
                videoSource = VideoSource(
                    videoSource.id,
                    cachePath,
                    videoSource.adUrl,
                    videoSource.title,
                    videoSource.isAdultContent,
                    videoSource.cover,
                    videoSource.videoTime,
                    videoSource.liveStartTime,
                    videoSource.liveEndTime,
                    videoSource.hasCopyRight,
                    videoSource.copyrightMessage,
                    videoSource.videoType,
                    videoSource.streamingType,
                    videoSource.shareLink
                )
            }
        }
    }

    private fun enterFullscreen() {
        setSystemBarsVisible(false)
        supportActionBar?.hide()
        // The !! throws if the player view has no layout params yet.
        val videoPlayerParams = binding.playerView.layoutParams!!
        videoPlayerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        videoPlayerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playerView.layoutParams = videoPlayerParams
        isFullscreen = true
    }

    private fun exitFullscreen() {
        setSystemBarsVisible(true)
        supportActionBar?.show()
        // The shorter screen side is the width, so the box keeps the same size in either
        // orientation; for 1080x2400 it gives width 1080 and height (0.5625 × 1080).toInt() = 607,
        // a 16:9 box.
        val width = displayMetrics.widthPixels.coerceAtMost(displayMetrics.heightPixels)
        val height = (0.5625F * width).toInt()
        val videoPlayerParams: ViewGroup.LayoutParams = binding.playerView.layoutParams!!
        videoPlayerParams.width = width
        videoPlayerParams.height = height
        binding.playerView.layoutParams = videoPlayerParams
        isFullscreen = false
    }

    private fun onCacheReady(path: String) {
        // Clearing the flag before setVideoSource stops the next prepare-to-play transition from
        // calling this method again.
        cacheSaved = false
        videoSource = VideoSource(
            videoSource.id,
            path,
            videoSource.adUrl,
            videoSource.title,
            videoSource.isAdultContent,
            videoSource.cover,
            videoSource.videoTime,
            videoSource.liveStartTime,
            videoSource.liveEndTime,
            videoSource.hasCopyRight,
            videoSource.copyrightMessage,
            videoSource.videoType,
            videoSource.streamingType,
            videoSource.shareLink
        )
        binding.playerView.setVideoSource(videoSource)
    }

    private fun setSystemBarsVisible(visible: Boolean) {
        val window = this@VideoTutorialActivity.window
        // Only the status bars are shown or hidden; the navigation bar is left as it is.
        val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)
        val type = WindowInsetsCompat.Type.statusBars()
        if (visible) {
            windowInsetsController.show(type)
        } else {
            windowInsetsController.hide(type)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before it stops observing the lifecycle, and the orientation
        // listener is unregistered last.
        binding.playerView.release()
        lifecycle.removeObserver(binding.playerView)
        orientationManager.unregister()
    }

    override fun onPlayerStateChange(previousState: State, state: State) {
        // Once playback starts after the video was cached, switch to the cached file
        if (previousState is PrepareState && state is PlayState && cacheSaved) {
            // videoSource.url already holds the saved path here, because the CacheSaved branch
            // stored it.
            onCacheReady(videoSource.url)
        }
    }

    override fun onBackPressed() {
        if (isFullscreen) {
            // The player view is told to leave its own fullscreen mode, so its controls match the
            // layout that exitFullscreen restores.
            binding.playerView.setFullscreenMode(false)
            exitFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The Fullscreen component's isSelected value picks the direction. Back goes through
     * onBackPressed, so in fullscreen it exits fullscreen instead of closing the screen.
     */
    override fun onComponentClick(component: Component) {
        when (component) {
            is Component.Fullscreen -> {
                if (component.isSelected) {
                    enterFullscreen()
                } else {
                    exitFullscreen()
                }
            }
            is Component.Back -> {
                onBackPressed()
            }
            else -> {
                // no op
            }
        }
    }

    companion object
}
