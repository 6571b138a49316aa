/*
 * Plays a video source inside a frame layout by joining a lazily built player, a control view
 * holder and a state manager, so that every visible change goes out as an action to the state
 * manager. Setting a source clears the per-source flags and hands the source to the error manager,
 * whose outcome comes back through the handler objects built in the constructor. Player events
 * drive the state machine and start or stop a half-second progress loop on the shared UI handler,
 * which feeds the seek bar and the trackers. Swapping the player or the view holder drops the
 * state manager, so the next action rebuilds it against both. Lifecycle callbacks pause, resume
 * and finally release all of them.
 */
package net.lantetix.module.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import net.lantetix.module.player.EtPlayerFactory;
import net.lantetix.module.player.IEtPlayer;
import net.lantetix.module.player.VideoSource;
import net.lantetix.module.player.error.ErrorManager;
import net.lantetix.module.player.extension.VideoSourceExtensionsKt;
import net.lantetix.module.player.helper.EtGestureEventDispatcher;
import net.lantetix.module.player.orientation.IOrientationManager;
import net.lantetix.module.player.provider.EtPlayerViewProvider;
import net.lantetix.module.player.provider.GestureListenerAdapter;
import net.lantetix.module.player.state.Action;
import net.lantetix.module.player.state.Destroy;
import net.lantetix.module.player.state.EnterFullScreen;
import net.lantetix.module.player.state.HideError;
import net.lantetix.module.player.state.IStateManager;
import net.lantetix.module.player.state.LeaveFullScreen;
import net.lantetix.module.player.state.Pause;
import net.lantetix.module.player.state.Play;
import net.lantetix.module.player.state.Prepare;
import net.lantetix.module.player.state.ProcessGestureEvent;
import net.lantetix.module.player.state.Resume;
import net.lantetix.module.player.state.SetAdultContent;
import net.lantetix.module.player.state.SetController;
import net.lantetix.module.player.state.SetCover;
import net.lantetix.module.player.state.SetDanmakuSelected;
import net.lantetix.module.player.state.SetDisplayViewRatioAndAlpha;
import net.lantetix.module.player.state.SetGestureProgress;
import net.lantetix.module.player.state.SetLiveStatus;
import net.lantetix.module.player.state.SetPreview;
import net.lantetix.module.player.state.SetPreviewAvailable;
import net.lantetix.module.player.state.SetProgress;
import net.lantetix.module.player.state.SetRankBadge;
import net.lantetix.module.player.state.SetSeekBarDragging;
import net.lantetix.module.player.state.SetSeekBarTime;
import net.lantetix.module.player.state.SetSound;
import net.lantetix.module.player.state.ShowError;
import net.lantetix.module.player.state.StartLoading;
import net.lantetix.module.player.state.State;
import net.lantetix.module.player.state.StateManager;
import net.lantetix.module.player.state.Stop;
import net.lantetix.module.player.state.StopAd;
import net.lantetix.module.player.state.impl.LoadingState;
import net.lantetix.module.player.state.impl.PlayState;
import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.module.player.tracker.GaEvent;
import net.lantetix.module.player.tracker.HitPlayPv;
import net.lantetix.module.player.tracker.HitPv;
import net.lantetix.module.player.tracker.IGaTracker;
import net.lantetix.module.player.tracker.IPvTracker;
import net.lantetix.module.utils.utils.EtUnitUtils;

import app.playerview.PlayerActionRef;
import app.playerview.PlayerErrorHandler;

/**
 * The app's video player view. It plays the {@link VideoSource} it is given on an {@link IEtPlayer}
 * (made on first use unless one is set), shows it through an {@link IControlViewHolder} (the
 * default controls unless one is set) and runs every change through the player state machine.
 * The source is checked by an {@link ErrorManager} first, which prepares it, retries it, asks for
 * a reload or reports the error. Touches become gestures (tap: controls, vertical swipe:
 * brightness or volume, horizontal swipe: seek) while gestures are enabled.
 */
public class EtPlayerView extends FrameLayout implements IEtPlayerView, DefaultLifecycleObserver {

    /**
     * Milliseconds between progress ticks: progressRunnable reposts itself with this delay, so the
     * seek bar and the percent trackers refresh twice a second while the video plays.
     */
    private static final long PROGRESS_INTERVAL = 500L;

    /**
     * The default view holder and the state manager share this handler with the progress loop, so
     * the loop is always stopped with removeCallbacks(progressRunnable) before it is posted again.
     */
    private final Handler uiHandler = EtPlayerViewProvider.getHandler();

    /**
     * 0 means nothing is inflated here, and the view holder must build or find its views on its
     * own.
     */
    @LayoutRes private final int layoutId;

    /**
     * These three are built on demand by their getters. Code that may run before setup reads the
     * fields directly and tolerates null, while code that needs them calls the getters.
     * getStateManager builds from getViewHolder and getPlayer, so the first dispatched action can
     * create all three.
     */
    @Nullable private IEtPlayer player;
    @Nullable private IControlViewHolder viewHolder;
    @Nullable private IStateManager stateManager;
    private final ErrorManager errorManager;

    @Nullable private IComponentCallback componentCallback;
    @Nullable private IPlayerCallback playerCallback;
    @Nullable private ISeekBarCallback seekBarCallback;
    @Nullable private IGaTracker gaTracker;
    @Nullable private IPvTracker pvTracker;
    @Nullable private IOrientationManager orientationManager;
    @Nullable private IPreviewHelper previewHelper;

    /**
     * Null means stopped. Trackers and the error manager read it on each event, so they always see
     * the latest source set.
     */
    @Nullable private VideoSource videoSource;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private boolean gestureEnabled = false;
    private boolean remindAdultContent = false;
    /**
     * Set by the first isPlaying(true) after resetStates, so onPlayerStarted gets isFirstPlay true
     * once per source.
     */
    private boolean isStarted = false;
    /**
     * Kept apart from isStarted because an ad may play first: the play page view and the play
     * event go out once per source, and only once the content itself is playing.
     */
    private boolean isContentStarted = false;
    /**
     * Only SetController actions passed through sendAction update this. Actions sent with
     * sendInternalAction do not, and a tap toggles from this value.
     */
    private boolean isControllerVisible = false;
    /**
     * Set in onStop when the player auto-plays, used once by onStart, and cleared by onPause.
     */
    private boolean resumeOnStart = false;
    /**
     * -1 means no seek swipe is under way. The first progress setting of a swipe sets it to the
     * playback position, and the swipe's Finish event sets it back to -1.
     */
    private long gestureStartPosition = -1L;

    private final EtGestureEventDispatcher gestureDispatcher;

    /**
     * Added in setPlayer and removed before a player is swapped out or released, so a released
     * player never calls back into this view.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            handlePlaybackState(playbackState);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            handleIsPlaying(isPlaying);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            errorManager.handleExoPlayerError(error, videoSource);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            // The height check avoids a division by zero while the size is not yet known. For
            // example, 1440x1080 with pixelWidthHeightRatio 1.333 gives 1440*1.333/1080 ≈ 1.78,
            // the same as 1920x1080 with square pixels.
            if (videoSize.height > 0) {
                float ratio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
                sendAction(new SetDisplayViewRatioAndAlpha(ratio, null));
            }
        }
    };

    /**
     * Runs until removeCallbacks stops it. That happens in stopPlayer, handleError, on the ended
     * state, on each isPlaying change and in release.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            uiHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public EtPlayerView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    public EtPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public EtPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /** A player whose views come from the layout layoutId, inflated into this view. */
    public EtPlayerView(@NonNull Context context, @LayoutRes int layoutId) {
        this(context, null, 0, layoutId);
    }

    /**
     * Every public constructor ends here. layoutId is 0 for views built from XML or from a bare
     * context.
     */
    private EtPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, @LayoutRes int layoutId) {
        super(context, attrs, defStyleAttr);
        this.layoutId = layoutId;
        if (layoutId != 0) {
            // The inflated views are attached straight to this view, so a view holder's
            // initView(this) can find them later.
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        // Each callback given to the error manager is bound to this view, so its decisions come
        // back as calls on this view.
        errorManager = new ErrorManager(
            new PlayerActionRef(this, 1),
            new PlayerRetryAction(this),
            new PlayerErrorHandler(this),
            new PlayerReloadAction(this),
            new PlayerActionRef(this, 0)
        );
        // The Kotlin function type needs Unit.INSTANCE as its result; the adapter passes each
        // recognised gesture to handleGesture.
        gestureDispatcher = new EtGestureEventDispatcher(context, new GestureListenerAdapter(event -> {
            handleGesture(event);
            return kotlin.Unit.INSTANCE;
        }));
    }

    // region setup

    @NonNull
    public IEtPlayer getPlayer() {
        // A factory-made player goes through setPlayer, so its listeners, repeat mode and views
        // are wired exactly as for a player the caller supplies.
        if (player == null) {
            setPlayer(EtPlayerFactory.INSTANCE.newInstance(getContext()));
        }
        return player;
    }

    /** Plays on player from now on; a different player held before is released. */
    public void setPlayer(@NonNull IEtPlayer player) {
        // Without this check, setting the same player again would release the player that is about
        // to be used.
        if (this.player == player) return;
        if (this.player != null) {
            this.player.removeListener(playerListener);
            // The old player is released here, so a caller must not keep using it after handing
            // over a new one.
            this.player.release();
        }
        this.player = player;
        player.addListener(playerListener);
        player.addAdListener(new AdListenerAdapter(new PlayerActionRef(this, 2), new PlayerActionRef(this, 2), this));
        // The repeat mode lives in a field, so it can be set before any player exists and it
        // carries over to each new player.
        player.setRepeatMode(repeatMode);
        attachPlayerToViews();
        // The old state manager was built against the old player. Dropping it makes the next
        // getStateManager build a new one with this player.
        resetStateManager();
    }

    @NonNull
    public IControlViewHolder getViewHolder() {
        if (viewHolder == null) {
            setViewHolder(new DefaultControlViewHolder(getContext(), uiHandler));
        }
        return viewHolder;
    }

    /** Shows the player through holder from now on; it finds or builds its views in this view. */
    public void setViewHolder(@NonNull IControlViewHolder holder) {
        // The previous holder gives up its views before the new one takes over this view.
        if (viewHolder != null) viewHolder.release();
        viewHolder = holder;
        holder.initView(this);
        // Clicks on the holder's controls go to onComponentClick, which turns them into actions
        // and then tells componentCallback.
        holder.setComponentCallback(this::onComponentClick);
        EtSeekBar seekBar = holder.getSeekBar();
        if (seekBar != null) seekBar.setSeekBarListener(seekBarListener);
        EtQuickSettingView quickSettingView = holder.getQuickSettingView();
        if (quickSettingView != null) {
            // This passes whatever tracker is set at this moment, which may be null. A later
            // setGaTracker updates the quick setting view.
            quickSettingView.setGaTracker(gaTracker);
            quickSettingView.setSettingListener(settingListener);
        }
        attachPlayerToViews();
        resetStateManager();
    }

    @NonNull
    public IStateManager getStateManager() {
        if (stateManager == null) {
            // Building it may also build the default view holder and player through their getters.
            // The listener reads playerCallback on each change, so a callback set later still gets
            // the transitions.
            stateManager = new StateManager(getViewHolder(), getPlayer(), uiHandler);
            stateManager.setStateListener((previousState, state) -> {
                if (playerCallback != null) playerCallback.onPlayerStateChange(previousState, state);
            });
        }
        return stateManager;
    }

    @NonNull
    public ErrorManager getErrorManager() {
        return errorManager;
    }

    @NonNull
    public Handler getUiHandler() {
        return uiHandler;
    }

    @Override
    public void setComponentCallback(@Nullable IComponentCallback callback) {
        componentCallback = callback;
    }

    @Nullable
    public IPlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    @Override
    public void setPlayerCallback(@Nullable IPlayerCallback callback) {
        playerCallback = callback;
    }

    @Override
    public void setSeekBarCallback(@Nullable ISeekBarCallback callback) {
        seekBarCallback = callback;
    }

    public void setGaTracker(@Nullable IGaTracker gaTracker) {
        this.gaTracker = gaTracker;
        // A null tracker is not passed on, so the error manager keeps whichever one it had.
        if (gaTracker != null) errorManager.setGaTracker(gaTracker);
        EtQuickSettingView quickSettingView = viewHolder == null ? null : viewHolder.getQuickSettingView();
        if (quickSettingView != null) quickSettingView.setGaTracker(gaTracker);
    }

    public void setPvTracker(@Nullable IPvTracker pvTracker) {
        this.pvTracker = pvTracker;
    }

    public void setOrientationManager(@Nullable IOrientationManager orientationManager) {
        this.orientationManager = orientationManager;
    }

    public void setPreviewHelper(@Nullable IPreviewHelper previewHelper) {
        // A helper is released only when a different one replaces it. Its listener turns the
        // seek-bar preview on or off as thumbnail info arrives or fails, and ignores group-ready
        // events.
        if (this.previewHelper != null && this.previewHelper != previewHelper) this.previewHelper.release();
        this.previewHelper = previewHelper;
        if (previewHelper != null) {
            previewHelper.setListener(new IPreviewHelper.IListener() {
                @Override
                public void onInfoError() {
                    sendAction(new SetPreviewAvailable(false));
                }

                @Override
                public void onInfoUpdate() {
                    sendAction(new SetPreviewAvailable(true));
                }

                @Override
                public void onGroupReady(long from, long to) {
                }
            });
        }
    }

    /** Player.REPEAT_MODE_*: 2 plays the video over and over. */
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // With no player yet, the stored value is applied later in setPlayer.
        if (player != null) player.setRepeatMode(repeatMode);
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    /** Whether an adult video waits for the viewer's consent before it plays. */
    public boolean getRemindAdultContent() {
        return remindAdultContent;
    }

    public void setRemindAdultContent(boolean remindAdultContent) {
        this.remindAdultContent = remindAdultContent;
    }

    // endregion

    // region playback

    @Nullable
    public VideoSource getVideoSource() {
        return videoSource;
    }

    @Override
    public void setVideoSource(@Nullable VideoSource videoSource) {
        this.videoSource = videoSource;
        // A null source only stops playback. The per-source flags and trackers are left as they
        // were.
        if (videoSource == null) {
            stopPlayer();
            return;
        }
        // The flags and the old error are cleared before the check, because the check may start
        // the new source at once.
        resetStates();
        errorManager.checkVideoSource(videoSource);
    }

    @Override
    public void sendAction(Action action) {
        // Actions from callers and controls are dispatched first. Two kinds are then inspected to
        // keep this view's own state in step.
        getStateManager().dispatchAction(action, false);
        if (action instanceof SetAdultContent) {
            SetAdultContent adult = (SetAdultContent) action;
            // The viewer agreed to watch: play, or retry if the source had failed.
            if (!adult.isVisible() && adult.getCheckVideoError()) {
                errorManager.checkError(videoSource);
            }
        } else if (action instanceof SetController) {
            isControllerVisible = ((SetController) action).isVisible();
        }
    }

    /**
     * Used for actions this view raises itself from player and lifecycle events. They skip the
     * SetAdultContent and SetController handling in sendAction.
     */
    private void sendInternalAction(Action action) {
        getStateManager().dispatchAction(action, true);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPlayingAd() {
        return player != null && player.isPlayingAd();
    }

    public long getContentPosition() {
        // 0 while there is no player; otherwise the player's position in the main content, apart
        // from any ad.
        return player == null ? 0L : player.getContentPosition();
    }

    /** The length of the current media, or 0 while there is no player. */
    public long getDuration() {
        return player == null ? 0L : player.getDuration();
    }

    public void setFullscreenMode(boolean isFullscreen) {
        sendAction(isFullscreen ? EnterFullScreen.INSTANCE : LeaveFullScreen.INSTANCE);
    }

    /** Stops playback and leaves the player idle. */
    public void stopPlayer() {
        // The progress loop stops before the player does, so no tick reads a stopped player.
        uiHandler.removeCallbacks(progressRunnable);
        if (player != null) player.stop();
        // Stop is dispatched even without a player. Going through getStateManager, this can build
        // the default player and view holder.
        sendInternalAction(Stop.INSTANCE);
    }

    /** Clears what the last source left: error, start flag, trackers. */
    public void resetStates() {
        isStarted = false;
        isContentStarted = false;
        errorManager.resetError();
        // init is called on the page-view tracker so the previous source's percent levels do not
        // carry over.
        if (pvTracker != null) pvTracker.init();
        sendInternalAction(HideError.INSTANCE);
    }

    /** The source passed its check: load it. */
    public void handlePrepare() {
        // The field is copied once, so the rest of the method works on one source even if the
        // field changes meanwhile.
        VideoSource source = videoSource;
        if (source == null) return;
        IEtPlayer player = getPlayer();
        // The ad container is attached again before each load, matching what attachPlayerToViews
        // does when player or holder change.
        if (viewHolder != null && viewHolder.getAdUiContainer() instanceof EtAdViewGroup) {
            player.setAdContainer((EtAdViewGroup) viewHolder.getAdUiContainer());
        }
        sendInternalAction(new SetCover(source.getCover()));
        sendInternalAction(new SetRankBadge(source.getRankBadgeRes()));
        // The live status is worked out for STATE_IDLE, because nothing is loaded for this source
        // yet.
        sendInternalAction(new SetLiveStatus(VideoSourceExtensionsKt.getLiveStatus(source, Player.STATE_IDLE)));
        // With the reminder shown, handlePlaybackState leaves the source prepared but paused when
        // it gets ready. Playback goes on only after sendAction gets a hidden SetAdultContent that
        // asks for the error check.
        if (isAdultReminding()) {
            sendInternalAction(new SetAdultContent(true, false));
        }
        // A player stopped on the source before this one is prepared again before it loads.
        sendInternalAction(new Prepare(false));
        // StartLoading goes out before the player gets the source, so the state machine is already
        // loading when the player reports READY.
        sendInternalAction(StartLoading.INSTANCE);
        player.setVideoSource(source);
        player.prepare(source);
        // Seek-bar thumbnails are fetched only for plain video sources, keyed by their URL.
        if (previewHelper != null && source.getVideoType() == VideoSource.VIDEO_TYPE_VIDEO) {
            previewHelper.fetchInfo(source.getUrl());
        }
    }

    /** The user asked to play and nothing is wrong: play. */
    public void handlePlay() {
        IEtPlayer player = getPlayer();
        // ENDED restarts from the beginning and IDLE loads the source first. In READY or BUFFERING
        // the player is only told to play.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0L);
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            handlePrepare();
        }
        // This goes through sendAction, so it is handled like any other caller-sent Play.
        sendAction(new Play(true, false, false));
    }

    /** The ad is over (or failed): go back to the video. */
    public void onAdErrorOrEnded() {
        sendInternalAction(StopAd.INSTANCE);
        // Resume follows StopAd, so the video goes on in the state the ad left.
        sendInternalAction(new Resume(false));
    }

    /** Playback failed for good with errorType (PlayerConst.EXCEPTION_*). */
    public void handleError(int errorType) {
        // The loop stops so the error screen is not overwritten by progress ticks.
        uiHandler.removeCallbacks(progressRunnable);
        // Without a player, the message is worked out as if the player were idle.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        String message = errorManager.getErrorMessage(videoSource, playbackState);
        sendInternalAction(new ShowError(errorType, message));
        // playerCallback hears of the error after the error screen action has been dispatched.
        if (playerCallback != null) playerCallback.onPlaybackError(errorType);
    }

    private boolean isAdultReminding() {
        // All three must hold. A source not marked adult never waits for consent, even when
        // reminders are on.
        return remindAdultContent && videoSource != null && videoSource.isAdultContent();
    }

    private void handlePlaybackState(int playbackState) {
        // The current state is read before acting, because the same player event means different
        // things in different states.
        State state = getStateManager().getCurrentState();
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // Buffering shows the loading state only while playing. Buffering in any other
                // state, such as paused, is ignored.
                if (state instanceof PlayState) sendInternalAction(StartLoading.INSTANCE);
                break;
            case Player.STATE_READY:
                if (state instanceof LoadingState) {
                    // Prepare then Resume moves the loaded source from loading to playing. Resume
                    // is held back while adult consent is pending.
                    sendInternalAction(new Prepare(false));
                    if (!isAdultReminding()) sendInternalAction(new Resume(false));
                }
                break;
            case Player.STATE_ENDED:
                uiHandler.removeCallbacks(progressRunnable);
                // The 100% progress event goes out only here, because updateProgress sends only
                // levels below 100.
                if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getProgress(videoSource, 100L));
                sendInternalAction(new Pause(false, true));
                if (playerCallback != null) playerCallback.onPlayerEnded();
                break;
            default:
                break;
        }
    }

    private void handleIsPlaying(boolean isPlaying) {
        // Removing before posting means repeated true calls never run two loops, and a false call
        // only stops the loop.
        uiHandler.removeCallbacks(progressRunnable);
        if (!isPlaying) return;
        uiHandler.post(progressRunnable);
        boolean isFirstPlay = !isStarted;
        isStarted = true;
        VideoSource source = videoSource;
        // While an ad plays this is skipped and isContentStarted stays false, so the content start
        // is counted on a later isPlaying(true) without an ad.
        if (!isContentStarted && source != null && !isPlayingAd()) {
            isContentStarted = true;
            if (pvTracker != null) pvTracker.sendPvEvent(new HitPlayPv(source.getId(), source.getVideoType()));
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(source, GaAction.Play.INSTANCE, null, false));
        }
        if (playerCallback != null) playerCallback.onPlayerStarted(isFirstPlay);
    }

    private void updateProgress() {
        IEtPlayer player = this.player;
        VideoSource source = videoSource;
        // Ads and sources with no known length skip the tick. A zero or negative duration would
        // make the percentage meaningless.
        if (player == null || source == null || player.isPlayingAd()) return;
        long duration = player.getDuration();
        if (duration <= 0L) return;
        long position = player.getCurrentPosition();
        // For example, 30000 ms of 120000 ms gives 0.25. min caps it at 1 when the position runs
        // past the reported duration.
        float percent = Math.min(1f, (float) position / duration);
        // The position is saved on each tick, so the player keeps an up-to-date resume point.
        player.setLastPlayPosition(position);
        sendInternalAction(new SetProgress(percent, position, duration, player.getBufferedPercentage()));
        if (pvTracker != null) {
            // getPercentLevel is asked before setLastPercent records this tick's percent. A null
            // level means there is no level to report on this tick.
            Long level = pvTracker.getPercentLevel(percent);
            if (level != null && gaTracker != null && level < 100L) {
                gaTracker.sendGaEvent(GaEvent.Companion.getProgress(source, level));
            }
            pvTracker.sendPvEvent(new HitPv(source.getId(), percent));
            pvTracker.setLastPercent(percent);
        }
    }

    // endregion

    // region controls

    private void onComponentClick(Component component) {
        if (component instanceof Component.Play) {
            // A selected play button means the video was playing, so a click pauses. Otherwise the
            // error manager, not handlePlay, decides how to start, so a failed or unchecked source
            // goes through the same check as a new one.
            if (((Component.Play) component).isSelected()) {
                sendAction(new Pause(true, false));
                if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, GaAction.Pause.INSTANCE, null, false));
            } else {
                errorManager.checkError(videoSource);
            }
        } else if (component instanceof Component.Fullscreen) {
            boolean isFullscreen = ((Component.Fullscreen) component).isSelected();
            sendAction(isFullscreen ? EnterFullScreen.INSTANCE : LeaveFullScreen.INSTANCE);
            // Full screen turns the screen to the landscape the device was last held in; leaving it is the frame's.
            if (isFullscreen && orientationManager != null) orientationManager.requestChangeScreen(orientationManager.getToggleOrientation());
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, new GaAction.FullScreen(isFullscreen), null, false));
        } else if (component instanceof Component.Sound) {
            // The click passes the button's old state. If it was selected, isSoundOn is false,
            // SetSound(true) is sent, the event records Sound(false), and the callback gets
            // Sound(false).
            boolean isSoundOn = !((Component.Sound) component).isSelected();
            sendAction(new SetSound(!isSoundOn));
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, new GaAction.Sound(isSoundOn), null, false));
            // The callback is given the component with its new state, not the one that was
            // clicked.
            component = new Component.Sound(isSoundOn);
        } else if (component instanceof Component.Danmaku) {
            // Toggled like sound: the new state is the opposite of the clicked one, and that new
            // state is sent, tracked and passed on.
            boolean isOn = !((Component.Danmaku) component).isSelected();
            sendAction(new SetDanmakuSelected(isOn));
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, new GaAction.Danmaku(isOn), null, false));
            component = new Component.Danmaku(isOn);
        } else if (component instanceof Component.Share) {
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, GaAction.Share.INSTANCE, null, false));
        }
        // componentCallback hears of every click, after this view has handled it, including clicks
        // on components this view does not handle.
        if (componentCallback != null) componentCallback.onComponentClick(component);
    }

    private final EtSeekBar.SeekBarListener seekBarListener = new EtSeekBar.SeekBarListener() {
        @Override
        public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean isFromUser) {
            // Changes made by code, such as progress ticks, are ignored. Only drags move the time
            // label and preview.
            if (!isFromUser) return;
            long duration = player == null ? 0L : player.getDuration();
            if (duration > 0L) {
                // Multiplying before dividing keeps long precision. For example, with 120000 ms
                // and the bar at half its maximum, the label shows the 60000 ms position.
                long position = duration * progress / PlayerConst.SEEK_BAR_MAX_RANGE;
                String time = DefaultControlViewHolder.formatTime(position);
                sendAction(new SetSeekBarTime(time));
                if (previewHelper != null) {
                    // Thumbnails are keyed by whole seconds. The group for that second is asked to
                    // load before its bitmap is read, and the bitmap is whatever the helper
                    // returns for that second.
                    long sec = position / 1000L;
                    previewHelper.loadGroup(sec);
                    Bitmap bitmap = previewHelper.getBitmap((int) sec);
                    sendAction(new SetPreview(bitmap, time));
                }
            }
            // The seek bar callback is told of every user change, even when the duration is
            // unknown.
            if (seekBarCallback != null) seekBarCallback.onSeekBarProgressChange(progress, true);
        }

        @Override
        public void onStartTrackingTouch(@NonNull SeekBar seekBar) {
            sendAction(new SetSeekBarDragging(true));
            if (seekBarCallback != null) seekBarCallback.onSeekBarStart();
        }

        @Override
        public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
            IEtPlayer player = EtPlayerView.this.player;
            if (player != null && player.getDuration() > 0L) {
                // The player seeks only when the drag ends. While dragging, only the label and
                // preview follow the thumb.
                player.seekTo(player.getDuration() * seekBar.getProgress() / PlayerConst.SEEK_BAR_MAX_RANGE);
            }
            sendAction(new SetSeekBarDragging(false));
            if (gaTracker != null) gaTracker.sendGaEvent(GaEvent.Companion.getNormal(videoSource, GaAction.Seek.INSTANCE, null, false));
            if (seekBarCallback != null) seekBarCallback.onSeekBarEnd();
        }
    };

    private final EtQuickSettingView.ISettingListener settingListener = new EtQuickSettingView.ISettingListener() {
        @Override
        public void onSettingChanged(@NonNull EtQuickSettingView.SettingMode setting) {
            // Only the seek swipe is handled here. Other quick settings are left to the quick
            // setting view.
            if (!(setting instanceof EtQuickSettingView.SettingMode.Progress)) return;
            IEtPlayer player = EtPlayerView.this.player;
            if (player == null || player.getDuration() <= 0L) return;
            // The swipe is anchored at its first event. Later events add their distance to this
            // anchor, not to the previous target.
            if (gestureStartPosition < 0L) gestureStartPosition = player.getCurrentPosition();
            // One centimetre of swipe moves the video by a minute.
            float distance = ((EtQuickSettingView.SettingMode.Progress) setting).getDistance();
            float moveCm = EtUnitUtils.INSTANCE.px2cm(distance, getResources().getDisplayMetrics().xdpi);
            long target = gestureStartPosition + (long) (moveCm * PlayerConst.CM_PER_MIN);
            // The target is kept between 0 and the duration. For example, with 120000 ms and a
            // target of 30000, the seek bar gets a quarter of its maximum range.
            target = Math.max(0L, Math.min(target, player.getDuration()));
            sendAction(new SetGestureProgress((int) (target * PlayerConst.SEEK_BAR_MAX_RANGE / player.getDuration())));
        }

        @Override
        public void onViewMeasured(int width, int height) {
        }
    };

    private void handleGesture(EtGestureEventDispatcher.GestureEvent event) {
        if (event instanceof EtGestureEventDispatcher.GestureEvent.Click) {
            // A tap toggles the controls even when gestures are off or an ad is playing.
            sendAction(new SetController(!isControllerVisible));
            return;
        }
        // Swipes are ignored while gestures are off or an ad plays.
        if (!gestureEnabled || isPlayingAd()) return;
        sendAction(new ProcessGestureEvent(event));
        // The seek bar is told the gesture has ended only if a seek swipe set an anchor. The
        // anchor is cleared first, so the next swipe starts from the playback position.
        if (event instanceof EtGestureEventDispatcher.GestureEvent.Finish && gestureStartPosition >= 0L) {
            gestureStartPosition = -1L;
            sendAction(new SetGestureProgress(EtSeekBar.GESTURE_FINISH));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views handle touches first. This view gets only the touches
        // that no child consumes.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // What the dispatcher returns decides whether this view keeps getting the rest of the
        // touch stream.
        return gestureDispatcher.onTouchEvent(event);
    }

    // endregion

    // region lifecycle

    public void onStart() {
        // Playback resumes here only if onStop found the player auto-playing. The flag is cleared
        // first, so a later start does not resume again.
        if (resumeOnStart) {
            resumeOnStart = false;
            sendInternalAction(new Resume(false));
        }
    }

    public void onResume() {
        IEtDanmakuView danmakuView = viewHolder == null ? null : viewHolder.getDanmakuView();
        // Danmaku and the player both resume on every resume, whatever state they were left in.
        if (danmakuView != null) danmakuView.resume();
        sendInternalAction(new Resume(false));
    }

    public void onPause() {
        // onPause clears the flag, and onStop, which follows it, sets it again from the auto-play
        // setting.
        resumeOnStart = false;
        IEtDanmakuView danmakuView = viewHolder == null ? null : viewHolder.getDanmakuView();
        if (danmakuView != null) danmakuView.pause();
        // The content position is saved before pausing, so an ad's position never becomes the
        // resume point.
        if (player != null) player.setLastPlayPosition(player.getContentPosition());
        sendInternalAction(new Pause(false, false));
    }

    public void onStop() {
        // The flag is set before the pause is dispatched, so it records whether the player
        // auto-plays at this stop.
        resumeOnStart = player != null && player.isAutoPlay();
        sendInternalAction(new Pause(false, false));
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onStop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The owner's destruction releases the player, the state manager and the views.
        release();
    }

    @Override
    public void release() {
        // Destroy is dispatched while the player still exists, then the state manager and player
        // are dropped. Their fields become null, so a later getter builds new ones.
        uiHandler.removeCallbacks(progressRunnable);
        if (stateManager != null) {
            stateManager.dispatchAction(Destroy.INSTANCE, true);
            stateManager.release();
            stateManager = null;
        }
        if (player != null) {
            // The listener comes off before release, so the dying player cannot trigger actions on
            // a state manager that has been released.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        // The preview helper and view holder are released but stay set, so a later call on this
        // view still finds them.
        if (previewHelper != null) previewHelper.release();
        if (viewHolder != null) viewHolder.release();
    }

    // endregion

    private void attachPlayerToViews() {
        // This is called from both setPlayer and setViewHolder, and it does nothing until both
        // exist. The second of the two calls does the attaching.
        if (player == null || viewHolder == null) return;
        VideoTextureView displayView = viewHolder.getDisplayView();
        if (displayView != null) player.setVideoTextureView(displayView);
        View adUi = viewHolder.getAdUiContainer();
        if (adUi instanceof EtAdViewGroup) player.setAdContainer((EtAdViewGroup) adUi);
    }

    private void resetStateManager() {
        // The state manager is only dropped here, not rebuilt. The next getStateManager builds one
        // for the current player and view holder.
        if (stateManager != null) {
            stateManager.release();
            stateManager = null;
        }
    }
}
